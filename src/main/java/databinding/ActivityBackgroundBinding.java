/*
 * Wraps an inflated activity_background tree and resolves its three child views once, in the
 * private constructor, so callers reach them as final fields. inflate builds the tree and passes
 * it to bind, and bind wraps any existing tree; both end in that constructor, and the two included
 * layouts get their own nested bindings. The layout has no variables, so every ViewDataBinding
 * hook does nothing or returns false.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bridelin.jdmusicplayer.R;

/**
 * Binding of activity_background: the background picture (bgLayout), the built-in backgrounds (themeLayout) and the picture list (backgroundRecView).
 */
public class ActivityBackgroundBinding extends ViewDataBinding {
    public final BgLayoutBinding bgLayout;
    public final ThemeLayoutBinding themeLayout;
    public final RecyclerView backgroundRecView;

    private ActivityBackgroundBinding(View root) {
        // Null binding component and zero local fields, so no observable field is ever tracked.
        super((Object) null, root, 0);
        bgLayout = BgLayoutBinding.bind(root.findViewById(R.id.bg_layout));
        themeLayout = ThemeLayoutBinding.bind(root.findViewById(R.id.theme_layout));
        backgroundRecView = root.findViewById(R.id.background_rec_view);
        // Tags the root with this binding so a data-binding lookup on that view returns this
        // instance.
        setRootTag(root);
    }

    public static ActivityBackgroundBinding bind(View root) {
        return new ActivityBackgroundBinding(root);
    }

    public static ActivityBackgroundBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_background, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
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
