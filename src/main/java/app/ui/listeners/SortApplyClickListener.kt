/*
 * Applies the sort choices. It saves the checked sort field and the descending flag into the app's
 * shared preferences, sets the update flag, and posts true to the shared view model's backupDone
 * if a selection changed. Then it dismisses the dialog. Preferences are opened by the app_name
 * string with mode 0, and each write uses apply, so it is saved asynchronously.
 */
package app.ui.listeners

import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.ui.BaseActivity
import kotlin.jvm.internal.Ref

class SortApplyClickListener(
    val nameRad: Ref.ObjectRef<RadioButton?>,
    val context: BaseActivity,
    val dateRad: Ref.ObjectRef<RadioButton?>,
    val durationRad: Ref.ObjectRef<RadioButton?>,
    val sizeRad: Ref.ObjectRef<RadioButton?>,
    val artistRad: Ref.ObjectRef<RadioButton?>,
    val descendingOrderChk: Ref.ObjectRef<CheckBox?>,
    val isUpdate: Ref.BooleanRef,
    val isChanged: Ref.BooleanRef,
    val showingDialog: Ref.ObjectRef<AlertDialog?>
) : View.OnClickListener {
    override fun onClick(view : View?) {

        // store the selected sort field, falling back to "name"
        if (nameRad.element!!.isChecked) {
            context.getSharedPreferences(context.getString(R.string.app_name), 0)
                .edit().putString("sorting_by", "name").apply()
        } else if (dateRad.element!!.isChecked) {
            context.getSharedPreferences(context.getString(R.string.app_name), 0)
                .edit().putString("sorting_by", "date").apply()
        } else if (durationRad.element!!.isChecked) {
            context.getSharedPreferences(context.getString(R.string.app_name), 0)
                .edit().putString("sorting_by", "duration").apply()
        } else if (sizeRad.element!!.isChecked) {
            context.getSharedPreferences(context.getString(R.string.app_name), 0)
                .edit().putString("sorting_by", "size").apply()
        } else if (artistRad.element!!.isChecked) {
            context.getSharedPreferences(context.getString(R.string.app_name), 0)
                .edit().putString("sorting_by", "artist").apply()
        } else {
            context.getSharedPreferences(context.getString(R.string.app_name), 0)
                .edit().putString("sorting_by", "name").apply()
        }
        // Saved under order_by: a checked box stores true for descending, and an unchecked one
        // stores false.
        if (descendingOrderChk.element!!.isChecked) {
            context.getSharedPreferences(context.getString(R.string.app_name), 0)
                .edit().putBoolean("order_by", true).apply()
        } else {
            context.getSharedPreferences(context.getString(R.string.app_name), 0)
                .edit().putBoolean("order_by", false).apply()
        }
        isUpdate.element = true
        // isUpdate is raised on every apply, but backupDone is posted only when a select listener
        // set isChanged earlier.
        if (isChanged.element){

            context.getShareViewModel().backupDone.setValue(true)
        }

        showingDialog.element?.dismiss()
    }

}
