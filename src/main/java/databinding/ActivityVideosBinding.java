/*
 * Wraps an activity_videos tree: an album-art background, a go-back header, a folder list and a
 * song list each in its own container, an empty view and a loading layout. The public constructor
 * resolves every view once by id and nests bindings for the included layouts; inflate and bind
 * both end there. No variables are declared, so the data-binding hooks do nothing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bridelin.jdmusicplayer.R;

/**
 * Hand-written binding of layout activity_videos (no data-binding generator runs here).
 */
public class ActivityVideosBinding extends ViewDataBinding {

    /** The background art behind the lists. */
    public static class AlbumArtLayout {
        @NonNull public final ImageView albumArt;

        /**
         * Searches only within the included layout's root, so album_art need only be unique inside
         * that include.
         */
        AlbumArtLayout(View root) {
            albumArt = root.findViewById(R.id.album_art);
        }
    }

    @NonNull public final AlbumArtLayout albumArtLayout;
    @NonNull public final GoBackHeaderBinding goBackLayout;
    @NonNull public final View listContainer;
    @NonNull public final View foldersContainer;
    @NonNull public final View songsContainer;
    @NonNull public final RecyclerLayoutBinding foldersListLayout;
    @NonNull public final RecyclerLayoutBinding songsListLayout;
    @NonNull public final View emptyView;
    @NonNull public final LayoutLoadingBinding loadingLayout;

    /**
     * Each id is looked up once here; a layout without one of these ids leaves that field null.
     */
    public ActivityVideosBinding(@NonNull View root) {
        // No binding component and zero local fields, so onFieldChange has nothing to observe.
        super((Object) null, root, 0);
        albumArtLayout = new AlbumArtLayout(root.findViewById(R.id.album_art_layout));
        goBackLayout = GoBackHeaderBinding.bind(root.findViewById(R.id.go_back_layout));
        listContainer = root.findViewById(R.id.list_container);
        foldersContainer = root.findViewById(R.id.folders_container);
        songsContainer = root.findViewById(R.id.songs_container);
        foldersListLayout = RecyclerLayoutBinding.bind(root.findViewById(R.id.folders_list_layout));
        songsListLayout = RecyclerLayoutBinding.bind(root.findViewById(R.id.songs_list_layout));
        emptyView = root.findViewById(R.id.empty_view);
        loadingLayout = LayoutLoadingBinding.bind(root.findViewById(R.id.loading_layout));
    }

    @NonNull
    public static ActivityVideosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attach false gives the root the parent's layout
        // parameters. It is added only when attachToParent is true and a parent was given.
        View root = inflater.inflate(R.layout.activity_videos, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideosBinding bind(@NonNull View view) {
        return new ActivityVideosBinding(view);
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
