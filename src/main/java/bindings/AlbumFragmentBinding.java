// Hand-written data binding for res/layout/album_fragment.xml (no binding generator runs here).
package bindings;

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
 * A ViewBinding over album_fragment: two included recycler layouts, a go-back header and the two
 * list containers, all found once when bound.
 */
public class AlbumFragmentBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RecyclerLayoutBinding firstLay;
    @NonNull
    public final RecyclerLayoutBinding secondLay;
    @NonNull
    public final GoBackHeaderBinding back;
    @NonNull
    public final View albumListLay;
    @NonNull
    public final View songListLay;

    private AlbumFragmentBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Each include is found by its own id and wrapped by that binding's bind, so the nested
        // binding looks up its children inside that include only, not across the whole fragment.
        this.firstLay = RecyclerLayoutBinding.bind(rootView.findViewById(R.id.first_lay));
        this.secondLay = RecyclerLayoutBinding.bind(rootView.findViewById(R.id.second_lay));
        this.back = GoBackHeaderBinding.bind(rootView.findViewById(R.id.back));
        this.albumListLay = rootView.findViewById(R.id.album_list_lay);
        this.songListLay = rootView.findViewById(R.id.song_list_lay);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AlbumFragmentBinding bind(@NonNull View rootView) {
        return new AlbumFragmentBinding(rootView);
    }

    @NonNull
    public static AlbumFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the view gets no layout params from a container and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlbumFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent with attachToRoot false lets the parent turn the layout's
        // layout_ attributes into LayoutParams. The view is added only when attachToParent is true
        // and a parent exists; a null parent with attachToParent true leaves it unattached without
        // error.
        View root = inflater.inflate(R.layout.album_fragment, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }
}
