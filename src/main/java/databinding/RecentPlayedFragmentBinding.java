// Hand-written data binding for res/layout/recent_played_fragment.xml (no binding generator runs here).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bridelin.jdmusicplayer.R;

/**
 * Data binding for the recently-played screen, holding only the included list; the data-binding
 * hooks are stubs.
 */
public class RecentPlayedFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerLayoutBinding includedList;

    private RecentPlayedFragmentBinding(@NonNull View rootView) {
        // Zero local fields and no binding component, consistent with onFieldChange and
        // hasPendingBindings always returning false.
        super((Object) null, rootView, 0);
        // The include is found by its own id and then bound, which throws NullPointerException if
        // the include or its recycler_view is absent.
        this.includedList = RecyclerLayoutBinding.bind(rootView.findViewById(R.id.included_list));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Rejects every variable id by returning false.
        return false;
    }

    /**
     * Empty, so executePendingBindings has nothing to apply.
     */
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

    @NonNull
    public static RecentPlayedFragmentBinding bind(@NonNull View rootView) {
        return new RecentPlayedFragmentBinding(rootView);
    }

    @NonNull
    public static RecentPlayedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecentPlayedFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated against parent without attaching, then added only when attachToParent is set
        // and the parent is non-null.
        View root = inflater.inflate(R.layout.recent_played_fragment, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }
}
