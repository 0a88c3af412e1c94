// Hand-written data binding for res/layout/add_to_playlist.xml (no binding generator runs here).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.bridelin.jdmusicplayer.R;

/**
 * Plain view binding with no data variables. It exposes an empty-state view, a list view group,
 * the playlists ListView, a name field and four buttons typed as plain View, so the layout may use
 * any widget class for the buttons.
 */
public class AddToPlaylistBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View emptyLayout;
    @NonNull
    public final View listLayout;
    @NonNull
    public final ListView recyclerPlaylists;
    @NonNull
    public final EditText nameEditText;
    @NonNull
    public final View newPlaylistButton;
    @NonNull
    public final View listCancelButton;
    @NonNull
    public final View saveButton;
    @NonNull
    public final View cancelButton;

    /**
     * All lookups run once against the given root and the fields are final, so binding another
     * tree needs a new instance from bind.
     */
    private AddToPlaylistBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.emptyLayout = rootView.findViewById(R.id.atp_empty_layout);
        this.listLayout = rootView.findViewById(R.id.atp_list_layout);
        this.recyclerPlaylists = rootView.findViewById(R.id.atp_recycler_playlists);
        this.nameEditText = rootView.findViewById(R.id.atp_name_edit_text);
        this.newPlaylistButton = rootView.findViewById(R.id.atp_new_playlist_btn);
        this.listCancelButton = rootView.findViewById(R.id.atp_list_cancel_btn);
        this.saveButton = rootView.findViewById(R.id.atp_save_btn);
        this.cancelButton = rootView.findViewById(R.id.atp_cancel_btn);
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the view passed to bind or created by inflate, which callers add to a window or
        // container.
        return rootView;
    }

    @NonNull
    public static AddToPlaylistBinding bind(@NonNull View rootView) {
        return new AddToPlaylistBinding(rootView);
    }

    @NonNull
    public static AddToPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent, so the root's XML layout parameters are
        // not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddToPlaylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout parameters only; attaching is done by hand afterwards.
        View root = inflater.inflate(R.layout.add_to_playlist, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }
}
