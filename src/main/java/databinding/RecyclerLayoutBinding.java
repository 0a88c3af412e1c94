// Hand-written data binding for res/layout/recycler_layout.xml (no binding generator runs here).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bridelin.jdmusicplayer.R;

/**
 * View binding for a layout whose only required child is a RecyclerView. The other bindings in
 * this package wrap their included lists with it.
 */
public class RecyclerLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private, so instances come only from bind, which has already checked that the RecyclerView
     * exists.
     */
    private RecyclerLayoutBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerLayoutBinding bind(@NonNull View rootView) {
        // View.findViewById checks the root itself first, so a root that is itself recycler_view
        // also satisfies this lookup.
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        // Fails fast with a named message. For example, binding a view without recycler_view
        // throws "Missing required view with ID: recycler_view" instead of leaving a null field.
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: recycler_view");
        }
        return new RecyclerLayoutBinding(rootView, recyclerView);
    }

    @NonNull
    public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.recycler_layout, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }
}
