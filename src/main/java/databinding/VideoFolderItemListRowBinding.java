/*
 * Binds one folder row whose root is a CardView. The constructor looks up the three child views
 * once, and setItem keeps the FolderItem and writes its name and video count straight into the
 * text views. The ViewDataBinding hooks accept no variables and schedule no work, so the row shows
 * data only through setItem. Both inflate and bind end in the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.dao.FolderItem;

/**
 * Hand-written binding of layout video_folder_item_list_row: a video folder with its name and video count.
 */
public class VideoFolderItemListRowBinding extends ViewDataBinding {

    @NonNull public final CardView cardView;
    @NonNull public final View container;
    @NonNull public final TextView folderNameText;
    @NonNull public final TextView folderCountText;
    @Nullable private FolderItem item;

    public VideoFolderItemListRowBinding(@NonNull View root) {
        super((Object) null, root, 0);
        // The root must be the CardView itself; binding any other root fails on this cast with a
        // ClassCastException.
        cardView = (CardView) root;
        container = root.findViewById(R.id.container);
        folderNameText = root.findViewById(R.id.folder_name_text);
        folderCountText = root.findViewById(R.id.folder_count_text);
    }

    @Nullable
    public FolderItem getItem() {
        return item;
    }

    public void setItem(@Nullable FolderItem item) {
        this.item = item;
        folderNameText.setText(item == null ? null : item.getFolder_name());
        // A null item or a null count blanks the count text. Otherwise the count fills the
        // video_folder_count format string: a count of 5 gives that string with 5 in its place.
        folderCountText.setText(item == null || item.getNoOfSong() == null ? null
                : getRoot().getContext().getString(R.string.video_folder_count, item.getNoOfSong()));
    }

    @NonNull
    public static VideoFolderItemListRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params that suit it. Attaching is done
        // by hand below, so a null parent simply means the root is not attached.
        View root = inflater.inflate(R.layout.video_folder_item_list_row, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoFolderItemListRowBinding bind(@NonNull View view) {
        return new VideoFolderItemListRowBinding(view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false tells callers that no variable id is handled; the item is set through
        // setItem instead.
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
