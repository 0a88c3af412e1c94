package databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridelin.jdmusicplayer.R;

/**
 * Binding of theme_layout (included as theme_layout): the list of built-in backgrounds.
 */
public class ThemeLayoutBinding {
    public final View root;
    public final RecyclerView themeRecView;

    private ThemeLayoutBinding(View root) {
        this.root = root;
        themeRecView = root.findViewById(R.id.theme_rec_view);
    }

    public static ThemeLayoutBinding bind(View root) {
        return new ThemeLayoutBinding(root);
    }
}
