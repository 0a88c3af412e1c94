package binders

import android.database.Cursor
import android.provider.ContactsContract
import android.view.View
import android.widget.SimpleCursorAdapter

/**
 * Binds the contact row's icons: the ringtone icon shows when the contact has its own ringtone,
 * the star when the contact is starred. Other columns (the name) are bound as text by the adapter.
 */
class ContactViewBinder(private val kind: Int) : SimpleCursorAdapter.ViewBinder {

    override fun setViewValue(view: View, cursor: Cursor, columnIndex: Int): Boolean {
        val name = cursor.getColumnName(columnIndex)
        val value = cursor.getString(columnIndex)
        if (name == ContactsContract.Contacts.CUSTOM_RINGTONE) {
            view.visibility = if (value != null && value.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            return true
        }
        if (name == ContactsContract.Contacts.STARRED) {
            view.visibility = if (value == "1") View.VISIBLE else View.INVISIBLE
            return true
        }
        return false
    }
}
