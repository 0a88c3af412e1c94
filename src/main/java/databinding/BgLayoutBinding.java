package databinding;

import android.view.View;
import android.widget.ImageView;

import com.bridelin.jdmusicplayer.R;

/**
 * Binding of bg_layout (included as bg_layout): the picture behind a screen (the chosen background).
 */
public class BgLayoutBinding {
    public final View root;
    public final ImageView bgImage;

    private BgLayoutBinding(View root) {
        this.root = root;
        bgImage = root.findViewById(R.id.bg_image);
    }

    public static BgLayoutBinding bind(View root) {
        return new BgLayoutBinding(root);
    }
}
