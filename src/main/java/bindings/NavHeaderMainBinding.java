/*
 * Keeps the drawer header's three views, each found once by id when bind is given the header's
 * root; inflate first creates that root from nav_header_main. The lookups are not checked, so a
 * missing id leaves its field null. Nothing here sets the views' text.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridelin.jdmusicplayer.R;

/**
 * Binding of nav_header_main, the drawer's header row: the app's name and version.
 */
public class NavHeaderMainBinding {
    public final View root;
    public final View navHeader;
    public final TextView appName;
    public final TextView version;

    private NavHeaderMainBinding(View root) {
        this.root = root;
        navHeader = root.findViewById(R.id.nav_header);
        appName = root.findViewById(R.id.app_name);
        version = root.findViewById(R.id.version);
    }

    public static NavHeaderMainBinding bind(View root) {
        return new NavHeaderMainBinding(root);
    }

    public static NavHeaderMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.nav_header_main, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public View getRoot() {
        return root;
    }
}
