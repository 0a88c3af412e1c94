/*
 * Keeps the four views of a navigation-drawer row, found once by id under the row's root, and the
 * item last shown. setItem stores the item and at once pushes its title, background icon and icon
 * into the views. No binding is deferred, so each call redraws the row straight away.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.dao.DrawerItem;

/**
 * Binding of drawer_item_layout, one row of the navigation drawer: its title and icon on a round
 * background, shown from the item variable.
 */
public class DrawerItemLayoutBinding {
    public final View root;
    public final View itemContainer;
    public final ImageView bgIcon;
    public final ImageView icon;
    public final TextView title;

    private DrawerItem mItem;

    private DrawerItemLayoutBinding(View root) {
        this.root = root;
        itemContainer = root.findViewById(R.id.item_container);
        bgIcon = root.findViewById(R.id.dil_bg_icon_img);
        icon = root.findViewById(R.id.dil_icon_img);
        title = root.findViewById(R.id.dil_title_txt);
    }

    public static DrawerItemLayoutBinding bind(View root) {
        return new DrawerItemLayoutBinding(root);
    }

    public static DrawerItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.drawer_item_layout, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public View getRoot() {
        return root;
    }

    public DrawerItem getItem() {
        return mItem;
    }

    /**
     * A null item clears the title and both images, so the previous item's content does not stay
     * visible, and getItem then returns null. The value from getIconRes is set as a drawable, the
     * same way as getBgIcon.
     */
    public void setItem(DrawerItem item) {
        mItem = item;
        title.setText(item != null ? item.getTitle() : null);
        bgIcon.setImageDrawable(item != null ? item.getBgIcon() : null);
        icon.setImageDrawable(item != null ? item.getIconRes() : null);
    }
}
