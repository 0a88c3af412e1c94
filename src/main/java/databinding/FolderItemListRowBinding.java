// Hand-written data binding for res/layout/folder_item_list_row.xml (no binding generator runs here).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.dao.FolderItem;

/**
 * View binding for one row of a folder list in list form. Compared with the grid cell it has no
 * content layout or play button, and it uses fil_ ids.
 */
public class FolderItemListRowBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final View itemLayout;
    @NonNull
    public final View folderIndicator;
    @NonNull
    public final View actionIcon;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView countText;

    /**
     * Lookups run once against the row root; the three fields typed as plain View may be any
     * widget class in the layout.
     */
    private FolderItemListRowBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.cardView = rootView.findViewById(R.id.fil_card_view);
        this.itemLayout = rootView.findViewById(R.id.fil_item_layout);
        this.folderIndicator = rootView.findViewById(R.id.fil_folder_indicator);
        this.actionIcon = rootView.findViewById(R.id.fil_action_icon);
        this.nameText = rootView.findViewById(R.id.fil_name_txt);
        this.countText = rootView.findViewById(R.id.fil_count_txt);
    }

    @NonNull
    @Override
    public View getRoot() {
        // The view passed to bind, used as the row's item view.
        return rootView;
    }

    @NonNull
    public static FolderItemListRowBinding bind(@NonNull View rootView) {
        return new FolderItemListRowBinding(rootView);
    }

    @NonNull
    public static FolderItemListRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root's XML layout parameters are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FolderItemListRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with the parent for layout parameters but never attaches during inflation; the
        // code below decides whether to attach.
        View root = inflater.inflate(R.layout.folder_item_list_row, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Shows the folder's (album's, playlist's) name and its number of songs. */
    public void setFolderItem(@Nullable FolderItem folderItem) {
        // A null item clears both texts, which keeps a reused row from showing stale values.
        nameText.setText(folderItem != null ? folderItem.getFolder_name() : null);
        countText.setText(folderItem != null ? folderItem.getNoOfSong() : null);
    }
}
