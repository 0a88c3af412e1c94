/*
 * Lists the device contacts so that one of them can be given the ringtone whose Uri arrives as the
 * launching intent's data. A CursorLoader with id 0 queries the contacts provider, and its cursor
 * goes to a SimpleCursorAdapter that shows each name plus ringtone and star icons, each icon
 * visible only when that contact has a custom ringtone or is starred. Typing in the search view
 * restarts the loader with a name filter, and losing focus clears it. Tapping a row moves the
 * adapter's cursor to that row, writes the ringtone Uri into that contact's CUSTOM_RINGTONE
 * column, shows a toast and closes.
 */
package com.bridelin.jdmusicplayer.mp3_cutter;

import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.utils.ActivityNavigator;
import com.bridelin.jdmusicplayer.utils.AppUtils;
import com.bridelin.jdmusicplayer.utils.BaseActivity;

/**
 * Choose Contact for Set Ringtone Class
 */
public class ChooseContactForSetRingtoneActivity extends BaseActivity implements SearchView.OnQueryTextListener, LoaderManager.LoaderCallbacks, View.OnFocusChangeListener {

    /**
     * Log tag, used when the adapter setup throws a SecurityException.
     */
    private static final String TAG = ChooseContactForSetRingtoneActivity.class.getSimpleName();

    private ChooseContactForSetRingtoneActivity activity;
    /**
     * Read from the intent data in onCreate; setRingtoneForContact stores its string form on the
     * chosen contact.
     */
    private Uri ringtoneUri;
    private SimpleCursorAdapter contactAdapter;
    private ListView contactListView;
    private SearchView searchView;
    private MenuItem searchMenuItem;
    private int filterLength;

    /**
     * Bind ListView
     */
    private void bindListView() {
        contactListView=(ListView)findViewById(R.id.accfsr_contact_lv);
    }


    /**
     * Setup Adapter
     */
    private void setupAdapter() {

        try {

            // The adapter starts with a null cursor, so rows appear only after onContactsLoaded
            // swaps in the loader's cursor. The from and to arrays pair by position:
            // CUSTOM_RINGTONE binds to the ring image, STARRED to the star image and DISPLAY_NAME
            // to the name text.
            contactAdapter = new SimpleCursorAdapter(
                    this,
                    R.layout.choose_contact_for_ringtone_list_row_layout,
                    null,
                    new String[]{ContactsContract.Contacts.CUSTOM_RINGTONE,
                            ContactsContract.Contacts.STARRED,
                            ContactsContract.Contacts.DISPLAY_NAME
                    }, //Takes out of cursor and binds
                    new int[]{ R.id.ccfrlrl_ring_img,
                            R.id.ccfrlrl_starred_img,
                            R.id.ccfrlrl_display_name_txt
                    }
                    ,
                    0
            )
            {
                @Override
                public View getView(final int position, final View convertView, final ViewGroup parent) {
                    // Current Row is inflated already, we just need to modify it to suit our needs
                    View view = super.getView(position, convertView, parent);
                    TextView displayName = view.findViewById(R.id.ccfrlrl_display_name_txt);
                    ImageView customRingtoneImg = view.findViewById(R.id.ccfrlrl_ring_img);
                    ImageView starredImg = view.findViewById(R.id.ccfrlrl_starred_img);

                    displayName.setTextAppearance(activity,R.style.white_font_16);

                    // These images are set after super.getView has run the view binder. The binder
                    // therefore decides only visibility, and the icons are always these two
                    // drawables.
                    customRingtoneImg.setImageResource(R.drawable.ic_ringtone);
                    starredImg.setImageResource(R.drawable.ic_favorite);

                    return view;
                }
            };


            contactAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
                @Override
                public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
                    // The binder is called once for each column in the from array and identifies
                    // the column by its name, not by its index.
                    String name = cursor.getColumnName(columnIndex);
                    String value = cursor.getString(columnIndex);

                    if (name.equals(ContactsContract.Contacts.CUSTOM_RINGTONE)) {
                        // For example, a contact whose CUSTOM_RINGTONE holds any non-empty string
                        // shows the ring icon, while null or "" hides it and keeps its space.
                        if (value != null && value.length() > 0) {
                            view.setVisibility(View.VISIBLE);
                        } else {
                            //If you do not want an image and just want the image alignment on your view, use INVISIBLE instead of GONE
                            view.setVisibility(View.INVISIBLE);
                        }
                        // Returning true marks the view as handled, so the adapter does not try to
                        // bind the ringtone string to the image itself.
                        return true;
                    }
                    if (name.equals(ContactsContract.Contacts.STARRED)) {
                        // The provider reports starred contacts with STARRED set to 1, read here
                        // as the string "1"; any other value hides the star.
                        if (value != null && value.equals("1")) {
                            view.setVisibility(View.VISIBLE);
                        } else {
                            view.setVisibility(View.INVISIBLE);
                        }
                        return true;
                    }
                    // Returning false leaves the display name column to the adapter's default
                    // binding, which sets the text.
                    return false;
                }
            });



            contactListView.setAdapter(contactAdapter);

            contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The shared cursor must be moved first, because setRingtoneForContact reads
                    // the id and name from whatever row the cursor is on.
                    contactAdapter.getCursor().moveToPosition(position);
                    setRingtoneForContact();
                }
            });

            // Loader id 0 with no arguments gives the unfiltered list; onQueryTextChange later
            // restarts the same id with a filter bundle.
            getLoaderManager().initLoader(0, null, this);

        }

        catch(SecurityException e){
            // A SecurityException during setup, for example when contacts access is not granted,
            // is only logged here.
            Log.e(TAG, e.toString());
        }
    }


    /**
     * Set Ringtone For Selected Contact
     */
    private void setRingtoneForContact() {

        Cursor c =  contactAdapter.getCursor();
        // The id becomes the last path segment of the contacts content Uri, so the update below
        // changes only that one contact.
        String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
        String name  = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
        Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id);
        ContentValues values = new ContentValues();
        // ringtoneUri has to be non-null at this point; it comes from the intent data read in
        // onCreate.
        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE,ringtoneUri.toString());
        getContentResolver().update(contactUri, values, null, null);

        // The toast shows the success text followed by a space and the chosen contact's display
        // name.
        String message = getResources().getText(R.string.success_contact_ringtone) + " " + name;
        AppUtils.getInstance().showToast(activity, message);
        finish();
    }


    /**
     Initialize Toolbar.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.ct_toolbar);
        setToolbar(toolbar);
        AppUtils.getInstance().applyToolbarColor(activity, toolbar);
        getSupportActionBar().b(true);
        getSupportActionBar().a(true);
    }


    public void onContactsLoaded(Loader<Cursor> loader, Cursor data) {
        // Reached through onLoadFinished each time a load finishes, whether it is the first load
        // or a filtered one.
        Log.v(TAG,data.getCount()+" contacts");
        // swapCursor replaces the old cursor without closing it, which leaves the closing of
        // cursors to the loader that created them.
        contactAdapter.swapCursor(data);
    }


    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false lets the search view handle submit in its default way, since filtering
        // already happens as the text changes.
        return false;
    }


    @Override
    public boolean onQueryTextChange(String s) {
        // For example, typing "ann" restarts loader 0 with filter "ann", and onCreateLoader turns
        // it into "%ann%". An empty string also restarts the loader, which then drops the
        // selection and lists all contacts.
        filterLength = s.length();
        Bundle args = new Bundle();
        args.putString("filter", s);
        getLoaderManager().restartLoader(0, args, this);
        return false;
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, so both ways back use
        // ActivityNavigator.goBack.
        onBackPressed();
        return true;
    }


    @Override
    public void onBackPressed() {
        ActivityNavigator.goBack(activity);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        setTitle(R.string.choose_contact_title);
        ringtoneUri = getIntent().getData();
        // The layout must be set before setupToolbar and bindListView look up views. bindListView
        // must also run before applyBackground and setupAdapter, which both use contactListView.
        setContentView(R.layout.activity_choose_contact_for_set_ringtone);
        setupToolbar();
        bindListView();

        AppUtils.getInstance().applyBackground(this, (ImageView) findViewById(R.id.bil_main_img), contactListView, getResources(), R.drawable.bg);

        setupAdapter();
    }


    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {

        String filter = null;
        String selection;
        String[] selectionArgs;

        // The bundle is null on the first load from initLoader, so filter stays null and the whole
        // list is queried.
        if (bundle != null) {

            filter = bundle.getString("filter");
        }

        if (filter != null && filter.length() > 0) {
            // Filter is passed as an argument, not concatenated into the query
            selection = "(DISPLAY_NAME LIKE ?)";
            // The filter "ann" becomes "%ann%", which matches any display name that contains it.
            selectionArgs = new String[]{"%" + filter + "%"};
        } else {
            selection = null;
            selectionArgs = null;
        }

        // Rows come starred first, then most often contacted, then most recently contacted, with
        // the name from A to Z as the last tiebreaker. _ID is in the projection because
        // setRingtoneForContact reads it, though no view shows it.
        return new CursorLoader(this, ContactsContract.Contacts.CONTENT_URI, new String[] {
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.CUSTOM_RINGTONE,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.LAST_TIME_CONTACTED,
                ContactsContract.Contacts.STARRED,
                ContactsContract.Contacts.TIMES_CONTACTED
        }, selection, selectionArgs, "STARRED DESC, TIMES_CONTACTED DESC, LAST_TIME_CONTACTED DESC, DISPLAY_NAME ASC");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.choose_contact_menu, menu);

        // Both the search view and its menu item are kept so that onFocusChange can collapse the
        // item and clear the text.
        searchView = (SearchView) menu.findItem(R.id.ccm_action_search_contact_view).getActionView();
        searchMenuItem = menu.findItem(R.id.ccm_action_search_contact_view);
        searchView.setQueryHint(getResources().getString(R.string.search_contact_here));
        searchView.setOnQueryTextFocusChangeListener(this);
        searchView.setOnQueryTextListener(this);

        return true;
    }


    @Override
    public void onFocusChange(View view, boolean b) {

        // When the search field loses focus, the action view collapses and the query is cleared
        // without submitting. Clearing fires onQueryTextChange with "", which reloads the full
        // list.
        if (!b) {
            searchMenuItem.collapseActionView();
            searchView.setQuery("", false);
        }
    }


    @Override
    public void onLoadFinished(Loader loader, Object o) {
        // The raw loader callbacks are cast to cursor types here, because the class implements
        // LoaderCallbacks without a type argument.
        onContactsLoaded((Loader<Cursor>) loader, (Cursor) o);
    }


    @Override
    public void onLoaderReset(Loader loader) {
        // Dropping the cursor on reset keeps the adapter from reading a cursor that the loader is
        // about to close.
        contactAdapter.swapCursor(null);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

}
