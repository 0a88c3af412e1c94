/*
 * Wraps a local_video_fragment view tree and exposes its pull-to-refresh root, the folder header,
 * the folder and song containers and two nested list bindings as final fields. Both inflate paths
 * end in bind, which only calls the constructor, so every lookup happens once, there. The
 * data-binding hooks are stubs that report no variables, no observed fields and nothing pending.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bridelin.jdmusicplayer.R;

/**
 * Hand-written binding of layout local_video_fragment (no data-binding generator runs here).
 */
public class FragmentLocalVideoBinding extends ViewDataBinding {

    @NonNull public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull public final GoBackHeaderBinding folderHeader;
    @NonNull public final View folderContainer;
    @NonNull public final View songsContainer;
    @NonNull public final RecyclerLayoutBinding folderListLayout;
    @NonNull public final RecyclerLayoutBinding songListLayout;

    public FragmentLocalVideoBinding(@NonNull View root) {
        // No binding component and zero local fields, so nothing is observed, which matches
        // onFieldChange returning false.
        super((Object) null, root, 0);
        // The root itself must be a SwipeRefreshLayout, or this cast throws ClassCastException.
        swipeRefreshLayout = (SwipeRefreshLayout) root;
        // If the include id is absent, findViewById returns null and the nested bind throws
        // NullPointerException when it searches inside it.
        folderHeader = GoBackHeaderBinding.bind(root.findViewById(R.id.folder_header));
        folderContainer = root.findViewById(R.id.folder_container);
        songsContainer = root.findViewById(R.id.songs_container);
        folderListLayout = RecyclerLayoutBinding.bind(root.findViewById(R.id.folder_list_layout));
        songListLayout = RecyclerLayoutBinding.bind(root.findViewById(R.id.song_list_layout));
    }

    @NonNull
    public static FragmentLocalVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for that
        // parent without adding the view. It is added below only when attachToParent is true and a
        // parent exists.
        View root = inflater.inflate(R.layout.local_video_fragment, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLocalVideoBinding bind(@NonNull View view) {
        return new FragmentLocalVideoBinding(view);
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
