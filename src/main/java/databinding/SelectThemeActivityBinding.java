/*
 * Binds the theme selection screen: the included toolbar is wrapped in its own binding and the
 * colour list is found directly, both once, in the constructor. The binding is set as the root's
 * tag via setRootTag, and the data-binding hooks hold no variables or pending work.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bridelin.jdmusicplayer.R;

/**
 * Binding of activity_select_theme: the toolbar (toolbarLayout) and the theme colour grid (astLangRecView).
 */
public class SelectThemeActivityBinding extends ViewDataBinding {
    public final ToolbarLayoutBinding toolbarLayout;
    public final RecyclerView astLangRecView;

    private SelectThemeActivityBinding(View root) {
        super((Object) null, root, 0);
        toolbarLayout = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbar_layout));
        astLangRecView = root.findViewById(R.id.ast_lang_rec_view);
        setRootTag(root);
    }

    public static SelectThemeActivityBinding bind(View root) {
        return new SelectThemeActivityBinding(root);
    }

    public static SelectThemeActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so parent layout params apply; it is added only when
        // attachToParent is true and parent is non-null.
        View root = inflater.inflate(R.layout.activity_select_theme, parent, false);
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
