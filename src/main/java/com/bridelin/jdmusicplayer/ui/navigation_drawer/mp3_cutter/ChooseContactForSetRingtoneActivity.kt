/*
 * Lists every contact from the contacts provider so the user can pick one for a ringtone, and
 * holds the ringtone URI that launched the screen. onCreate builds the list adapter and then
 * starts loader 0. onCreateLoader supplies the query, and onLoadFinished and onLoaderReset swap
 * the resulting cursor in and out of the adapter. The adapter must exist before the loader starts,
 * and the order of steps inside onCreate ensures this. Item clicks go to
 * ContactRingtoneClickListener, which receives this activity.
 */
package com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.ListView
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import binders.ContactViewBinder
import com.google.android.exoplayer2.ExoPlayer
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.service.PlayerMusicService
import com.bridelin.jdmusicplayer.ui.BaseActivity
import databinding.ChooseContactActivityBinding
import app.ixralio.callbacks.ContactRingtoneAdapter
import app.ixralio.callbacks.ContactRingtoneClickListener

/**
 * In this Activity, let the user choose a contact
 */
class ChooseContactForSetRingtoneActivity : BaseActivity(), LoaderManager.LoaderCallbacks<Cursor> {
    var binding: ChooseContactActivityBinding? = null
    var contactsList: ListView? = null
    @JvmField
    var contactsAdapter: ContactRingtoneAdapter? = null
    /**
     * Set from the launching intent's data in onCreate, and null when that intent carried no URI.
     */
    @JvmField
    var ringtoneUri: Uri? = null
    var searchView: SearchView? = null
    var searchMenuItem: MenuItem? = null
    @JvmField
    val TAG: String = "ChooseContactForSetRingtoneActivity"

    /**
     * Runs the normal back handling first, then returns whatever the base class reports.
     */
    override fun handleBackNavigation(): Boolean {
        onBackPressed()
        return super.handleBackNavigation()
    }

    /**
     * The non-null assertion holds because onCreate starts the loader only after contactsAdapter
     * is assigned; if setup threw before that point, no loader exists to reset. Passing null makes
     * the adapter drop its reference to the outgoing cursor.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {
        contactsAdapter!!.swapCursor(null)
    }

    /**
     * Called with each new result. A null cursor reaches the adapter unchanged, and the log then
     * reads "null contacts".
     */
    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        val cursor = data
        Log.v(TAG, """${cursor?.count} contacts""")
        contactsAdapter?.swapCursor(cursor)
    }

    override
    /**
     * {@inheritDoc}
     */
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ringtoneUri = intent.data


        /**
         * data-binding will take care of inflating this layout and setting content view
         */binding = DataBindingUtil
            .setContentView<ChooseContactActivityBinding>(this, R.layout.activity_choose_contact_for_set_ringtone)
        contactsList = binding?.contactsListView

        setupActionBar()
        loadAlbumArt(binding?.toolbarLayout?.toolbarImage, null, false, null)


        /**
         * Create an adapter that will control how every item is displayed
         */try {
            // Extract the columns from the contact table
            val fromColumns = arrayOf(
                    ContactsContract.Contacts.CUSTOM_RINGTONE,
                    ContactsContract.Contacts.STARRED,
                    ContactsContract.Contacts.DISPLAY_NAME)
            // Matched to fromColumns by index: CUSTOM_RINGTONE fills ccfrlrl_ring_img, STARRED
            // fills ccfrlrl_starred_img and DISPLAY_NAME fills ccfrlrl_display_name_txt. Both
            // arrays must therefore keep the same length and order.
            val toFields = intArrayOf(R.id.ccfrlrl_ring_img, R.id.ccfrlrl_starred_img, R.id.ccfrlrl_display_name_txt)
            val adapter = ContactRingtoneAdapter(this, fromColumns, toFields)
            contactsAdapter = adapter
            /**
             * Set the adapter for the list view
             */adapter.setViewBinder(ContactViewBinder(10))
            contactsList?.adapter = adapter
            contactsList?.onItemClickListener = ContactRingtoneClickListener(this)

            /**
             * initialize the loader, this will start background task to fetch contacts list, and will update the same in UI on main thread
             */LoaderManager.getInstance(this).initLoader(0, null, this)

        } catch (e: SecurityException) {
            // A SecurityException thrown anywhere in this setup is only logged. The screen stays
            // open with an empty list and no loader.
            Log.e(TAG, e.toString())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.choose_contact_menu, menu)
        // The cast throws if the menu item has no SearchView as its action view.
        searchView = menu.findItem(R.id.ccm_action_search_contact_view).actionView as SearchView
        searchMenuItem = menu.findItem(R.id.ccm_action_search_contact_view)
        searchView?.setQueryHint(resources.getString(R.string.search_contact_here))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    /**
     * Ignores id and args. The null selection, selection arguments and sort order fetch all
     * contacts in the provider's default order. The projection must contain every column named in
     * fromColumns, and it carries "_id" alongside them.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // Starts the query
        return CursorLoader(
                this,  // Context
                ContactsContract.Contacts.CONTENT_URI,
                arrayOf("_id", ContactsContract.Contacts.CUSTOM_RINGTONE, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract
                        .Contacts.LAST_TIME_CONTACTED, ContactsContract.Contacts.STARRED, ContactsContract.Contacts.TIMES_CONTACTED),
                null, null, null)
    }

    override fun onPlayerBound(player: ExoPlayer, playerMusicService: PlayerMusicService) {
        //no use
    }

    companion object {
        const val DEFAULT_CONTACT_FLAG = 0
    }
}
