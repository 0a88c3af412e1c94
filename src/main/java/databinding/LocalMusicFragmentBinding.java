// Hand-written data binding for res/layout/local_music_fragment.xml (no binding generator runs here).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.bridelin.jdmusicplayer.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Data binding for the local-music screen. It exposes the view pager, the tab layout and the
 * refresh layout, and every data-binding hook is a stub, so it holds no variables.
 */
public class LocalMusicFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager lmfViewPager;
    @NonNull
    public final TabLayout ayTabLayout;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    private LocalMusicFragmentBinding(@NonNull View rootView) {
        // Zero local fields, so no observable is tracked, which is why onFieldChange can return
        // false.
        super((Object) null, rootView, 0);
        this.lmfViewPager = rootView.findViewById(R.id.lmf_view_pager);
        this.ayTabLayout = rootView.findViewById(R.id.ay_tab_layout);
        // The refresh layout is looked up by id rather than taken as the root, so it may sit
        // anywhere below the root.
        this.swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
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

    @NonNull
    public static LocalMusicFragmentBinding bind(@NonNull View rootView) {
        return new LocalMusicFragmentBinding(rootView);
    }

    @NonNull
    public static LocalMusicFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent: the view comes back detached and without parent-made
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocalMusicFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.local_music_fragment, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }
}
