/*
 * Wraps the activity_alrerel_player tree of a video player screen: an autoplay switch and its
 * label, title and stats texts, a YouTubePlayerView, a full-screen frame, a video list and a
 * background image. The public constructor looks up every view by id once and wraps the image
 * include in the nested ImageLayout; inflate and bind both lead there. The layout has no
 * variables, so the data-binding hooks are all no-ops.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.bridelin.jdmusicplayer.R;

/**
 * Hand-written binding of layout activity_alrerel_player (no data-binding generator runs here).
 */
public class ActivityYtubePlayerBinding extends ViewDataBinding {

    /** The included loading layout. */
    public static class ImageLayout {
        @NonNull public final ImageView ivBackground;

        ImageLayout(View root) {
            // Searches only inside the included layout's root for the background ImageView.
            ivBackground = root.findViewById(R.id.aap_iv_background);
        }
    }

    @NonNull public final CompoundButton switchAutoPlay;
    @NonNull public final TextView tvAutoPlay;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvStats;
    @NonNull public final YouTubePlayerView youtubePlayerView;
    @NonNull public final FrameLayout flFullScreen;
    @NonNull public final RecyclerView rvVideos;
    @NonNull public final ImageLayout layoutImage;

    /**
     * These ids are resolved against the whole tree and findViewById returns the first match, so
     * each id must be unique within the inflated layout.
     */
    public ActivityYtubePlayerBinding(@NonNull View root) {
        super((Object) null, root, 0);
        switchAutoPlay = root.findViewById(R.id.aap_switch_auto_play);
        tvAutoPlay = root.findViewById(R.id.aap_tv_auto_play);
        tvTitle = root.findViewById(R.id.aap_tv_title);
        tvStats = root.findViewById(R.id.aap_tv_stats);
        youtubePlayerView = root.findViewById(R.id.aap_youtube_player_view);
        flFullScreen = root.findViewById(R.id.aap_fl_full_screen);
        rvVideos = root.findViewById(R.id.aap_rv_videos);
        layoutImage = new ImageLayout(root.findViewById(R.id.aap_layout_image));
    }

    @NonNull
    public static ActivityYtubePlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation; it is added to the parent afterwards only if
        // attachToParent is set and the parent is non-null.
        View root = inflater.inflate(R.layout.activity_alrerel_player, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityYtubePlayerBinding bind(@NonNull View view) {
        return new ActivityYtubePlayerBinding(view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
