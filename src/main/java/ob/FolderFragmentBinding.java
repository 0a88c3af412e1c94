// Hand-written data binding for res/layout/folder_fragment.xml (no binding generator runs here).
package ob;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.bridelin.jdmusicplayer.R;
import databinding.GoBackHeaderBinding;
import databinding.RecyclerLayoutBinding;

/**
 * Implements plain ViewBinding, not ViewDataBinding, so getRoot is the only method it must
 * provide. All the fields are set once in the constructor and never change.
 */
public class FolderFragmentBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RecyclerLayoutBinding folderList;
    @NonNull
    public final RecyclerLayoutBinding songList;
    @NonNull
    public final GoBackHeaderBinding backHeader;
    @NonNull
    public final View contentLayout;
    @NonNull
    public final View emptyView;

    /**
     * Private, so instances come only from bind or inflate. The two lists and the header are each
     * handed to their nested binding's bind, starting from the view found here by its id.
     */
    private FolderFragmentBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.folderList = RecyclerLayoutBinding.bind(rootView.findViewById(R.id.folder_list));
        this.songList = RecyclerLayoutBinding.bind(rootView.findViewById(R.id.song_list));
        this.backHeader = GoBackHeaderBinding.bind(rootView.findViewById(R.id.back_header));
        // These are kept as plain View, so only View members such as visibility are reachable on
        // them without a cast.
        this.contentLayout = rootView.findViewById(R.id.content_layout);
        this.emptyView = rootView.findViewById(R.id.empty_view);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FolderFragmentBinding bind(@NonNull View rootView) {
        return new FolderFragmentBinding(rootView);
    }

    /**
     * Inflates with no parent, so root gets no layout params from a parent and is not attached
     * anywhere.
     */
    @NonNull
    public static FolderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FolderFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates detached, then adds root to parent only when attachToParent is true and
        // parent is not null. Any other case returns the view unattached.
        View root = inflater.inflate(R.layout.folder_fragment, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }
}
