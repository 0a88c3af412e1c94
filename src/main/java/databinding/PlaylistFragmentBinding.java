// Hand-written data binding for res/layout/playlist_fragment.xml (no binding generator runs here).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.bridelin.jdmusicplayer.R;

/**
 * View binding for the playlist screen: two nested list bindings, a header-style binding used for
 * the empty state, and the loading and content views, all found once in the private constructor.
 */
public class PlaylistFragmentBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RecyclerLayoutBinding playlistLayout;
    @NonNull
    public final RecyclerLayoutBinding songLayout;
    @NonNull
    public final GoBackHeaderBinding emptyState;
    @NonNull
    public final View loadingView;
    @NonNull
    public final View contentView;

    private PlaylistFragmentBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Both nested binds need their include ids present; a missing one hands null to
        // RecyclerLayoutBinding.bind, which then throws NullPointerException.
        this.playlistLayout = RecyclerLayoutBinding.bind(rootView.findViewById(R.id.playlist_layout));
        this.songLayout = RecyclerLayoutBinding.bind(rootView.findViewById(R.id.song_layout));
        // Reuses the go-back header binding, so empty_state's own root becomes backLayout and
        // title_text is searched under it.
        this.emptyState = GoBackHeaderBinding.bind(rootView.findViewById(R.id.empty_state));
        this.loadingView = rootView.findViewById(R.id.loading_view);
        this.contentView = rootView.findViewById(R.id.content_view);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaylistFragmentBinding bind(@NonNull View rootView) {
        return new PlaylistFragmentBinding(rootView);
    }

    @NonNull
    public static PlaylistFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaylistFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so the parent can shape its layout params; it is added to parent
        // only when requested and a parent exists.
        View root = inflater.inflate(R.layout.playlist_fragment, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }
}
