/*
 * Wraps the setting menu layout, exposing its menu container and its option view, both found once
 * in the constructor. A one-argument inflate covers the case with no parent, and the
 * three-argument form inflates and then optionally attaches. Every path ends in bind and the
 * constructor. The data-binding hooks are empty.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bridelin.jdmusicplayer.R;

/**
 * Hand-written binding of layout y_tube_setting_menu (no data-binding generator runs here).
 */
public class YTubeSettingMenuBinding extends ViewDataBinding {
    @NonNull public final View menuLayout;
    @NonNull public final View menuOption;

    public YTubeSettingMenuBinding(@NonNull View root) {
        super((Object) null, root, 0);
        menuLayout = root.findViewById(R.id.ytsm_menu_layout);
        menuOption = root.findViewById(R.id.ytsm_menu_option);
    }

    @NonNull
    public static YTubeSettingMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no parent layout params and is not attached, so the caller
        // must place the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YTubeSettingMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here. Attaching is done by hand below
        // when attachToParent is true and a parent was given.
        View root = inflater.inflate(R.layout.y_tube_setting_menu, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static YTubeSettingMenuBinding bind(@NonNull View view) {
        return new YTubeSettingMenuBinding(view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is refused, since this binding has none.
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
