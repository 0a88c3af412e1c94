package app.ixralio.callbacks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.SaveFileListModel;

import java.util.ArrayList;

/**
 * ListView adapter that shows each save-file option as a row with its name and icon. It reuses
 * recycled row views, with a holder stored in each view's tag.
 */
public final class SaveFileAdapter extends BaseAdapter {
    /**
     * The adapter keeps the caller's list itself, and getCount and getView read it live.
     */
    public ArrayList<SaveFileListModel> items;
    public LayoutInflater layoutInflater;

    public final class ViewHolder {
        public ImageView iconView;
        public TextView typeText;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int i) {
        // Row IDs are just positions, so they do not stay stable if the list is reordered.
        return (long) i;
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    public SaveFileAdapter(Context context, ArrayList<SaveFileListModel> arrayList) {
        this.items = arrayList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A row is inflated and its child views looked up only when no recycled view is offered.
        // Later calls read the holder from the tag, so both children are found once per row view.
        if (view == null) {
            view = this.layoutInflater.inflate(R.layout.save_file_type_adapter_list_row, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.typeText = (TextView) view.findViewById(R.id.sftalr_type_txt);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.sftalr_icon_img);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        SaveFileListModel saveFileListModel = (SaveFileListModel) this.items.get(i);
        // Every call rebinds both text and icon, so a recycled row never shows the previous item's
        // values.
        viewHolder.typeText.setText(saveFileListModel.name);
        viewHolder.iconView.setImageDrawable(saveFileListModel.icon);
        return view;
    }
}
