/*
 * Wraps the root of the recently played video screen, which has just a RecyclerView inside a
 * SwipeRefreshLayout. Both are found once in the constructor. inflate creates the view tree and
 * hands it to bind, which only builds this object. The data-binding overrides accept no variables
 * and run no bindings.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.bridelin.jdmusicplayer.R;

/**
 * Hand-written binding of layout y_tube_recent_play_fragment (no data-binding generator runs here).
 */
public class YTubeRecentPlayFragmentBinding extends ViewDataBinding {
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final SwipeRefreshLayout swipeRefreshLayout;

    public YTubeRecentPlayFragmentBinding(@NonNull View root) {
        super((Object) null, root, 0);
        recyclerView = root.findViewById(R.id.recycler_view);
        // Both ids are looked up from the root, so they may sit at any depth of the layout.
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
    }

    @NonNull
    public static YTubeRecentPlayFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to give the root matching layout params. Attaching happens
        // below, and only when asked and the parent is not null.
        View root = inflater.inflate(R.layout.y_tube_recent_play_fragment, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static YTubeRecentPlayFragmentBinding bind(@NonNull View view) {
        return new YTubeRecentPlayFragmentBinding(view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist here, so each id is refused with false.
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
