// Hand-written data binding for res/layout/sort_setting_menu_popup_layout.xml (no binding generator runs here).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.bridelin.jdmusicplayer.R;

/**
 * View binding for the sort and display popup menu. It holds the container, the sort, grid/list
 * and shuffle options, and the texts and icon inside them, each found once by id in the private
 * constructor.
 */
public class SortSettingMenuPopupLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View popupMenuContainer;
    @NonNull
    public final View sortOption;
    @NonNull
    public final View gridListOption;
    @NonNull
    public final TextView gridListText;
    @NonNull
    public final ImageView gridListIcon;
    @NonNull
    public final View shuffleOption;
    @NonNull
    public final TextView shuffleText;

    private SortSettingMenuPopupLayoutBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Each lookup searches from the root. An id missing from the layout leaves its field null,
        // and a view of the wrong class throws ClassCastException at the assignment.
        this.popupMenuContainer = rootView.findViewById(R.id.popup_menu_container);
        this.sortOption = rootView.findViewById(R.id.sort_option);
        this.gridListOption = rootView.findViewById(R.id.grid_list_option);
        // The text and icon are held apart from their row, which gives direct access to the
        // grid/list label and icon.
        this.gridListText = rootView.findViewById(R.id.grid_list_text);
        this.gridListIcon = rootView.findViewById(R.id.grid_list_icon);
        this.shuffleOption = rootView.findViewById(R.id.shuffle_option);
        this.shuffleText = rootView.findViewById(R.id.shuffle_text);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SortSettingMenuPopupLayoutBinding bind(@NonNull View rootView) {
        return new SortSettingMenuPopupLayoutBinding(rootView);
    }

    @NonNull
    public static SortSettingMenuPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the popup root is returned detached and without parent-made layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SortSettingMenuPopupLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes layout params here; attaching happens below, and only when
        // attachToParent is set and the parent is non-null.
        View root = inflater.inflate(R.layout.sort_setting_menu_popup_layout, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }
}
