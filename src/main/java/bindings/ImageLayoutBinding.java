// Hand-written data binding for res/layout/image_layout.xml (no binding generator runs here).
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bridelin.jdmusicplayer.R;

/**
 * A ViewBinding over image_layout that holds its one ImageView.
 */
public class ImageLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView imageView;

    /**
     * Private, so every instance comes through bind and its check.
     */
    private ImageLayoutBinding(@NonNull View rootView, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageLayoutBinding bind(@NonNull View rootView) {
        // Unlike the other bindings in this package, bind checks the lookup and throws a
        // NullPointerException naming the id when image_view is absent. A binding that is returned
        // therefore always holds a non-null imageView.
        ImageView imageView = rootView.findViewById(R.id.image_view);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: image_view");
        }
        return new ImageLayoutBinding(rootView, imageView);
    }

    @NonNull
    public static ImageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The view is inflated against the parent to get its LayoutParams but is not attached. It
        // is added only when attachToParent is true and the parent is non-null.
        View root = inflater.inflate(R.layout.image_layout, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }
}
