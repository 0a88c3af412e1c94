// Hand-written data binding for res/layout/favorite_fragment.xml (no binding generator runs here).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.bridelin.jdmusicplayer.R;

/**
 * Plain view binding for the favorites screen. Its only resolved child is the included recycler
 * layout, which is wrapped in its own nested binding.
 */
public class FavoriteFragmentBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RecyclerLayoutBinding recyclerLayout;

    private FavoriteFragmentBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // The include is found by id beneath the given root and bound at once, so its views are
        // ready as soon as this binding is.
        this.recyclerLayout = RecyclerLayoutBinding.bind(rootView.findViewById(R.id.recycler_layout));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FavoriteFragmentBinding bind(@NonNull View rootView) {
        return new FavoriteFragmentBinding(rootView);
    }

    @NonNull
    public static FavoriteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root's XML layout parameters are
        // ignored.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FavoriteFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.favorite_fragment, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }
}
