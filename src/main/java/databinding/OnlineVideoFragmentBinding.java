/*
 * Binds the online video screen by finding its view pager and tab layout once, in the public
 * constructor, which both inflate and bind reach. There are no data-binding variables or observed
 * fields, so the overridden hooks all report nothing to do.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.bridelin.jdmusicplayer.R;

/**
 * Hand-written binding of layout online_video_fragment (no data-binding generator runs here).
 */
public class OnlineVideoFragmentBinding extends ViewDataBinding {
    @NonNull public final ViewPager ayViewPager;
    @NonNull public final TabLayout ayTabLayout;

    public OnlineVideoFragmentBinding(@NonNull View root) {
        // Null binding component and zero local fields: nothing here is observed.
        super((Object) null, root, 0);
        ayViewPager = root.findViewById(R.id.ay_view_pager);
        ayTabLayout = root.findViewById(R.id.ay_tab_layout);
    }

    @NonNull
    public static OnlineVideoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attachToRoot is false. The view is attached
        // afterwards only for a non-null parent with attachToParent set, so attachToParent true
        // with a null parent returns it detached.
        View root = inflater.inflate(R.layout.online_video_fragment, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnlineVideoFragmentBinding bind(@NonNull View view) {
        return new OnlineVideoFragmentBinding(view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
