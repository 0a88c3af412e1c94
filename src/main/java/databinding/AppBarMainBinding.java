/*
 * Holds the views of the app bar include: the constructor resolves the toolbar and wraps
 * content_main_lay in its own binding, and getRoot returns the view passed to bind.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.bridelin.jdmusicplayer.R;

/**
 * Binding of app_bar_main (included in activity_main): the toolbar and the content.
 */
public class AppBarMainBinding {
    public final View root;
    public final Toolbar toolbar;
    public final ContentMainBinding contentMainLay;

    private AppBarMainBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        contentMainLay = ContentMainBinding.bind(root.findViewById(R.id.content_main_lay));
    }

    public static AppBarMainBinding bind(View root) {
        return new AppBarMainBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
