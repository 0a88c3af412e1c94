/*
 * Binds the main activity's drawer layout: the root drawer, the background image and overlay, the
 * nested app-bar binding, the navigation view and its menu list. The one piece of state is the
 * current song. setMusicItem stores it and writes its title and artist straight into the content
 * views reached through appBarMainLay, rather than through executeBindings, which does nothing.
 * The constructor tags the root via setRootTag so the binding can be looked up from the view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.database.MusicItem;
import com.google.android.material.navigation.NavigationView;

/**
 * Binding of activity_main: the drawer (its list in navView), the background picture and the
 * app bar with its content (appBarMainLay). The musicItem variable is the song shown in the
 * player bar.
 */
public class MainActivityBinding extends ViewDataBinding {
    public final DrawerLayout drawerLayout;
    public final ImageView backgroundImage;
    public final View backgroundOverlay;
    public final AppBarMainBinding appBarMainLay;
    public final NavigationView navView;
    public final RecyclerView menuItemsRecyleView;

    private MusicItem mMusicItem;

    private MainActivityBinding(View root) {
        super((Object) null, root, 0);
        // The inflated root must be a DrawerLayout, or this cast throws ClassCastException.
        drawerLayout = (DrawerLayout) root;
        backgroundImage = root.findViewById(R.id.background_image);
        backgroundOverlay = root.findViewById(R.id.background_overlay);
        appBarMainLay = AppBarMainBinding.bind(root.findViewById(R.id.app_bar_main_lay));
        navView = root.findViewById(R.id.nav_view);
        menuItemsRecyleView = root.findViewById(R.id.menu_items_recyle_view);
        setRootTag(root);
    }

    public static MainActivityBinding bind(View root) {
        return new MainActivityBinding(root);
    }

    public static MainActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MainActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public MusicItem getMusicItem() {
        // Null until setMusicItem is first called.
        return mMusicItem;
    }

    /** Shows the song's title and artist in the player bar. */
    public void setMusicItem(MusicItem musicItem) {
        // A null item clears both texts instead of leaving the last song shown.
        mMusicItem = musicItem;
        ContentMainBinding content = appBarMainLay.contentMainLay;
        content.songTitle.setText(musicItem != null ? musicItem.getTitle() : null);
        content.songArtist.setText(musicItem != null ? musicItem.getArtist() : null);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Always false, so the song can only be set through setMusicItem and not by variable id.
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
