/*
 * Holds the views of the content_main include. The private constructor resolves them once from the
 * given root, bind is the only way to create one, and the player controls get their own nested
 * binding.
 */
package databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;

import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.utils.MovableFloatingActionButton;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding of content_main (included in app_bar_main): banner, the bottom navigation's host, the
 * player bar with its controls, the bottom navigation and the feedback button.
 */
public class ContentMainBinding {
    /**
     * The root passed to bind; every lookup below searches only beneath it.
     */
    public final View root;
    /**
     * Typed as ViewGroup, as is playerControllLay, so the layout may use any container class for
     * them.
     */
    public final ViewGroup bannerContainer;
    public final FragmentContainerView cmFragmentContainerView;
    public final ViewGroup playerControllLay;
    public final TextView songTitle;
    public final TextView songArtist;
    public final PlayerControlsBinding playerControls;
    public final BottomNavigationView bottomNavigation;
    public final MovableFloatingActionButton fab;

    private ContentMainBinding(View root) {
        this.root = root;
        bannerContainer = root.findViewById(R.id.banner_container);
        cmFragmentContainerView = root.findViewById(R.id.cm_fragment_container_view);
        playerControllLay = root.findViewById(R.id.player_controll_lay);
        // The field names differ from the ids (pr_song_title_txt, pr_song_artist_txt); only the
        // ids have to match the layout.
        songTitle = root.findViewById(R.id.pr_song_title_txt);
        songArtist = root.findViewById(R.id.pr_song_artist_txt);
        playerControls = PlayerControlsBinding.bind(root.findViewById(R.id.player_controls));
        bottomNavigation = root.findViewById(R.id.bottom_navigation);
        fab = root.findViewById(R.id.fab);
    }

    public static ContentMainBinding bind(View root) {
        return new ContentMainBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
