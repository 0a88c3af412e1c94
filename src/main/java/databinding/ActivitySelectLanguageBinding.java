/*
 * Wraps an inflated activity_select_language tree. The private constructor looks up the background
 * picture's nested binding and the language RecyclerView once. inflate builds the tree without
 * attaching it, adds it to the parent only when asked and a parent exists, then passes it to bind.
 * The layout declares no variables, so every ViewDataBinding hook is empty or returns false.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bridelin.jdmusicplayer.R;

/**
 * Binding of activity_select_language: the background picture (bgLayout) and the language list (aslLangRecView).
 */
public class ActivitySelectLanguageBinding extends ViewDataBinding {
    public final BgLayoutBinding bgLayout;
    public final RecyclerView aslLangRecView;

    private ActivitySelectLanguageBinding(View root) {
        super((Object) null, root, 0);
        bgLayout = BgLayoutBinding.bind(root.findViewById(R.id.bg_layout));
        aslLangRecView = root.findViewById(R.id.asl_lang_rec_view);
        setRootTag(root);
    }

    public static ActivitySelectLanguageBinding bind(View root) {
        return new ActivitySelectLanguageBinding(root);
    }

    public static ActivitySelectLanguageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets matching layout parameters; attaching is done
        // by hand below.
        View root = inflater.inflate(R.layout.activity_select_language, parent, false);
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
