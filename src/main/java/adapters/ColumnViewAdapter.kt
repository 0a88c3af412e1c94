package adapters

import android.content.Context
import android.widget.SimpleCursorAdapter
import com.bridelin.jdmusicplayer.R

/**
 * The contact list's cursor adapter: binds the cursor's columns (from) to the row's views (to)
 * in the contact row layout. It starts without a cursor; the loader swaps one in.
 */
open class ColumnViewAdapter(context: Context, from: Array<String>, to: IntArray) :
    SimpleCursorAdapter(context, R.layout.choose_contact_for_ringtone_list_row_layout, null, from, to, 0)
