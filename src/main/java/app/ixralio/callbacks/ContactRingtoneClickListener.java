/*
 * Sets the host activity's ringtoneUri as the custom ringtone of the contact clicked in the list.
 * The clicked position picks a row of the contacts adapter's cursor. That row's _id builds the
 * contact URI and its display_name goes into the confirmation. After the ContentResolver update
 * the message is logged and toasted, and the activity finishes.
 */
package app.ixralio.callbacks;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;

import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.ChooseContactForSetRingtoneActivity;
import com.bridelin.jdmusicplayer.utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;


public final class ContactRingtoneClickListener implements AdapterView.OnItemClickListener {
    public final ChooseContactForSetRingtoneActivity activity;

    public ContactRingtoneClickListener(ChooseContactForSetRingtoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ChooseContactForSetRingtoneActivity activity = this.activity;
        int tagId = ChooseContactForSetRingtoneActivity.DEFAULT_CONTACT_FLAG;
        Intrinsics.checkNotNullParameter(activity, "");
        ContactRingtoneAdapter contactsAdapter = activity.contactsAdapter;
        // A null contactsAdapter throws here, so clicks must not arrive before the adapter is set.
        Intrinsics.checkNotNull(contactsAdapter);
        Cursor cursor = contactsAdapter.getCursor();
        // The list position is used directly as the cursor row, so the list order must match the
        // cursor order.
        cursor.moveToPosition(position);
        String idStr = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        String nameStr = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
        Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, idStr);
        ContentValues cv = new ContentValues();
        // String.valueOf turns a null ringtoneUri into the text "null", and that text is what gets
        // stored.
        cv.put("custom_ringtone", String.valueOf(activity.ringtoneUri));
        // No selection is passed, so only the single contact addressed by the URI is updated.
        activity.getContentResolver().update(contactUri, cv, null, null);
        CharSequence successTextSlice = activity.getResources().getText(R.string.success_contact_ringtone);
        String message = successTextSlice + " " + nameStr;
        AppUtils utils = AppUtils.INSTANCE;
        String tag = activity.TAG;
        Intrinsics.checkNotNullExpressionValue(tag, "TAG");
        utils.getClass();
        AppUtils.log(tag, message);
        activity.showToast(String.valueOf(message));
        activity.finish();
    }
}
