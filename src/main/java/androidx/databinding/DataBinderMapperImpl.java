/*
 * Serves DataBindingUtil lookups from a static table keyed by layout resource id, filled once when
 * the class loads with one binding factory per layout. A lookup finds the factory for the id and
 * applies it to the inflated root view. An id with no entry gives null. Requests with several
 * views bind their first view, and the tag and BR-id lookups return fixed values.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.view.View;

import com.bridelin.jdmusicplayer.R;

/**
 * Maps a layout id to its hand-written binding for DataBindingUtil (no data-binding generator runs
 * in this build). One line per layout bound through DataBindingUtil.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /** Binds an inflated layout's root view. */
    public interface BindingFactory {
        /**
         * Each entry is a static bind method reference of a binding class that takes the root
         * view.
         */
        ViewDataBinding bind(View root);
    }

    /**
     * SparseArray keeps the int keys unboxed; putting one layout id twice keeps the later factory.
     */
    private static final SparseArray<BindingFactory> BINDINGS = new SparseArray<>();

    static {
        // The binding classes come from several packages; only the layout id decides which one a
        // lookup uses.
        BINDINGS.put(R.layout.activity_main, databinding.MainActivityBinding::bind);
        BINDINGS.put(R.layout.local_music_fragment, databinding.LocalMusicFragmentBinding::bind);
        BINDINGS.put(R.layout.recent_played_fragment, databinding.RecentPlayedFragmentBinding::bind);
        BINDINGS.put(R.layout.local_video_fragment, databinding.FragmentLocalVideoBinding::bind);
        BINDINGS.put(R.layout.video_folder_item_grid_row, databinding.VideoFolderItemGridRowBinding::bind);
        BINDINGS.put(R.layout.video_folder_item_list_row, databinding.VideoFolderItemListRowBinding::bind);
        BINDINGS.put(R.layout.activity_video_player, ob.ActivityVideoPlayerBinding::bind);
        BINDINGS.put(R.layout.activity_videos, databinding.ActivityVideosBinding::bind);
        BINDINGS.put(R.layout.online_video_fragment, databinding.OnlineVideoFragmentBinding::bind);
        BINDINGS.put(R.layout.y_tube_music_fragment, bindings.YTubeMusicFragmentBinding::bind);
        BINDINGS.put(R.layout.y_tube_entertainment_fragment, databinding.YTubeEntertainmentFragmentBinding::bind);
        BINDINGS.put(R.layout.y_tube_comedy_fragment, databinding.YTubeComedyFragmentBinding::bind);
        BINDINGS.put(R.layout.y_tube_news_fragment, databinding.YTubeNewsFragmentBinding::bind);
        BINDINGS.put(R.layout.y_tube_sports_fragment, ob.FragmentAlreRelSportsBinding::bind);
        BINDINGS.put(R.layout.y_tube_styles_fragment, com.bridelin.jdmusicplayer.databinding.AlreRelStylesFragmentBinding::bind);
        BINDINGS.put(R.layout.y_tube_education_fragment, databinding.EducationFragmentBinding::bind);
        BINDINGS.put(R.layout.y_tube_recent_play_fragment, databinding.YTubeRecentPlayFragmentBinding::bind);
        BINDINGS.put(R.layout.activity_alrerel_player, databinding.ActivityYtubePlayerBinding::bind);
        BINDINGS.put(R.layout.activity_player, databinding.ActivityPlayerBinding::bind);
        BINDINGS.put(R.layout.activity_equalizer, databinding.EqualizerLayoutBinding::bind);
        BINDINGS.put(R.layout.activity_mp3_cutter_songs, databinding.Mp3CutterSongsActivityBinding::bind);
        BINDINGS.put(R.layout.activity_choose_contact_for_set_ringtone, databinding.ChooseContactActivityBinding::bind);
        BINDINGS.put(R.layout.activity_background, databinding.ActivityBackgroundBinding::bind);
        BINDINGS.put(R.layout.activity_select_language, databinding.ActivitySelectLanguageBinding::bind);
        BINDINGS.put(R.layout.activity_select_theme, databinding.SelectThemeActivityBinding::bind);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The component argument is not passed to the factory.
        BindingFactory factory = BINDINGS.get(layoutId);
        return factory == null ? null : factory.bind(view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array gives null rather than an index error.
        if (views == null || views.length == 0) {
            return null;
        }
        // For a layout with several roots, only the first root is bound.
        return getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        // Any tag gives 0, so no layout is resolved from a tag here.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
