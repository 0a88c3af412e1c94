package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.bridelin.jdmusicplayer.R;

/**
 * Binding of toolbar_layout (included as toolbar_layout): the toolbar and the picture behind it
 * (the chosen background, loaded by BaseActivity.loadAlbumArt).
 */
public class ToolbarLayoutBinding {
    public final View root;
    public final Toolbar toolbar;
    public final ImageView toolbarImage;

    private ToolbarLayoutBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        toolbarImage = root.findViewById(R.id.toolbar_image);
    }

    public static ToolbarLayoutBinding bind(View root) {
        return new ToolbarLayoutBinding(root);
    }
}
