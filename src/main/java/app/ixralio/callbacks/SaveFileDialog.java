/*
 * Dialog with two layouts chosen by the ringtoneType ordinal. Ordinal 0 asks for a file name,
 * prefilled with baseName, and lists save file types. Ordinal 1 hides the name field, shows a
 * subtitle and lists the ways to assign the ringtone. Each list entry pairs a string-array label
 * with the drawable at the same index from a parallel icon array. Picking an entry appends its
 * label to the name field, loads the choice into replyMessage, sends it to that Message's target
 * and dismisses the dialog; the close icon only dismisses.
 */
package app.ixralio.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.RingToneEnum;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.SaveFileListModel;

import java.util.ArrayList;

import themes.SelectThemeViewModel;

public final class SaveFileDialog extends Dialog {
    /**
     * Stays null for any ordinal other than 0 or 1, and the list then gets no adapter.
     */
    public ArrayList<SaveFileListModel> fileTypes;
    public ListView fileTypeList;
    public EditText filenameEdit;
    /**
     * In both modes arg1 receives the picked position; obj is filled with the name field's text
     * only in mode 0.
     */
    public Message replyMessage;
    public RingToneEnum ringtoneType;
    public TextView subtitleView;
    public TextView titleView;
    public LinearLayout titleLayout;
    public String baseName;
    public View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            SaveFileDialog.this.dismiss();
        }
    };

    public SaveFileDialog(Context context, Resources resources, String baseName, Message replyMessage, RingToneEnum type) {
        super(context);
        this.ringtoneType = type;
        this.setContentView(R.layout.dialog_save_file);
        // A color of 0 is fully transparent, so only the layout's own background shows.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.titleLayout = (LinearLayout) this.findViewById(R.id.dsf_title_lay);
        this.filenameEdit = (EditText) this.findViewById(R.id.dsf_edit_filename_edt);
        this.titleView = (TextView) this.findViewById(R.id.dsf_title_tv);
        this.subtitleView = (TextView) this.findViewById(R.id.dsf_sub_title_tv);
        this.fileTypeList = (ListView) this.findViewById(R.id.dsf_save_file_type_lv);
        ((ImageView) this.findViewById(R.id.dsf_close_img)).setOnClickListener(this.dismissListener);
        // The context must also be a ViewModelStoreOwner, such as an activity, or this cast
        // throws.
        SelectThemeViewModel theme = new ViewModelProvider((ViewModelStoreOwner) context).get(SelectThemeViewModel.class);
        this.titleLayout.setBackgroundColor(resources.getColor(SelectThemeViewModel.getThemeColor(context)));
        int ordinal = this.ringtoneType.ordinal();
        String[] stringArray;
        TypedArray drawables;
        if (ordinal != 0) {
            if (ordinal == 1) {
                this.titleView.setText(R.string.assign_as);
                stringArray = context.getResources().getStringArray(R.array.assign_ringtone_as);
                drawables = context.getResources().obtainTypedArray(R.array.assign_ringtone_as_icon);
                ArrayList<SaveFileListModel> list = new ArrayList<SaveFileListModel>();

                // Labels and icons are matched by index, so the icon array needs at least as many
                // entries as the label array.
                for (int i = 0; i < stringArray.length; i++) {
                    list.add(new SaveFileListModel(stringArray[i], drawables.getDrawable(i)));
                }

                this.fileTypes = list;
                this.subtitleView.setText(R.string.your_ringtone);
                this.filenameEdit.setVisibility(View.GONE);
                this.subtitleView.setVisibility(View.VISIBLE);
            }
        } else {
            this.titleView.setText(resources.getString(R.string.file_save_title));
            stringArray = context.getResources().getStringArray(R.array.save_file_types);
            drawables = context.getResources().obtainTypedArray(R.array.save_file_type_icons);
            ArrayList<SaveFileListModel> list = new ArrayList<SaveFileListModel>();

            for (int i = 0; i < stringArray.length; i++) {
                list.add(new SaveFileListModel(stringArray[i], drawables.getDrawable(i)));
            }

            this.fileTypes = list;
            this.baseName = baseName;
            // Appending to a StringBuilder turns a null baseName into the text "null".
            this.filenameEdit.setText(new StringBuilder("").append(this.baseName).toString());
            this.filenameEdit.setVisibility(View.VISIBLE);
            this.subtitleView.setVisibility(View.GONE);
        }

        if (this.fileTypes != null && this.fileTypes.size() > 0) {
            this.fileTypeList.setAdapter(new SaveFileAdapter(context, this.fileTypes));
        }

        this.fileTypeList.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        // pos indexes fileTypes directly, which holds because the adapter was
                        // built from this same list.
                        String typeName = SaveFileDialog.this.fileTypes.get(pos).name;
                        // The label is appended in both modes, even when the field is hidden. For
                        // example, the text song and the label Alarm become song Alarm.
                        SaveFileDialog.this.filenameEdit.setText(SaveFileDialog.this.filenameEdit.getText() + " " + typeName);
                        switch (SaveFileDialog.this.ringtoneType.ordinal()) {
                            case 0:
                                // obj is the field's Editable as returned by getText, taken after
                                // the label was appended.
                                SaveFileDialog.this.replyMessage.obj = SaveFileDialog.this.filenameEdit.getText();
                                SaveFileDialog.this.replyMessage.arg1 = pos;
                                SaveFileDialog.this.replyMessage.sendToTarget();
                                SaveFileDialog.this.dismiss();
                                break;
                            case 1:
                                SaveFileDialog.this.replyMessage.arg1 = pos;
                                SaveFileDialog.this.replyMessage.sendToTarget();
                                SaveFileDialog.this.dismiss();
                        }
                    }
                }
        );
        // Assigned after the click listener is installed; the listener reads the field only when a
        // click happens, so it sees this value.
        this.replyMessage = replyMessage;
    }
}
