// Hand-written data binding for res/layout/folder_item_grid_row.xml (no binding generator runs here).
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
 * View binding for one grid cell of a folder list; it holds the cell's views and fills the cell's
 * two texts from a FolderItem through setFolderItem.
 */
public class FolderItemGridRowBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final View itemLayout;
    @NonNull
    public final View contentLayout;
    @NonNull
    public final View playlistPlayButton;
    @NonNull
    public final View folderIndicator;
    @NonNull
    public final View actionIcon;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView countText;

    /**
     * Each fig_ id is resolved once against the row root. The five fields typed as plain View
     * accept any widget class in the layout.
     */
    private FolderItemGridRowBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.cardView = rootView.findViewById(R.id.fig_card_view);
        this.itemLayout = rootView.findViewById(R.id.fig_item_layout);
        this.contentLayout = rootView.findViewById(R.id.fig_content_layout);
        this.playlistPlayButton = rootView.findViewById(R.id.fig_playlist_play_button);
        this.folderIndicator = rootView.findViewById(R.id.fig_folder_indicator);
        this.actionIcon = rootView.findViewById(R.id.fig_action_icon);
        this.nameText = rootView.findViewById(R.id.fig_name_txt);
        this.countText = rootView.findViewById(R.id.fig_count_txt);
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the view given to bind, which serves as the cell's item view.
        return rootView;
    }

    @NonNull
    public static FolderItemGridRowBinding bind(@NonNull View rootView) {
        return new FolderItemGridRowBinding(rootView);
    }

    @NonNull
    public static FolderItemGridRowBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent here, so the row's XML layout parameters are not applied; a list adapter can
        // call the three-argument form with its parent instead.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FolderItemGridRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout parameters only; the view is added to it by hand afterwards
        // when requested.
        View root = inflater.inflate(R.layout.folder_item_grid_row, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Shows the folder's (album's, playlist's) name and its number of songs. */
    public void setFolderItem(@Nullable FolderItem folderItem) {
        // Passing null clears both texts, so a recycled cell never keeps the previous folder's
        // name or count.
        nameText.setText(folderItem != null ? folderItem.getFolder_name() : null);
        countText.setText(folderItem != null ? folderItem.getNoOfSong() : null);
    }
}
