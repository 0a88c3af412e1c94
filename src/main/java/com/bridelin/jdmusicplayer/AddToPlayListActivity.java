package com.bridelin.jdmusicplayer;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridelin.jdmusicplayer.adapters.PlaylistAdapter;
import com.bridelin.jdmusicplayer.database.SongRepository;
import com.bridelin.jdmusicplayer.models.Playlist;
import com.bridelin.jdmusicplayer.models.PlaylistEntry;
import com.bridelin.jdmusicplayer.models.Song;
import com.bridelin.jdmusicplayer.utils.AppUtils;
import com.bridelin.jdmusicplayer.utils.BaseDialogActivity;

import java.util.ArrayList;

/*
 * ##AddToPlayListActivity##
 * Lets the user add the song passed in the intent
 * to one of the saved playlists or to a new playlist name
 */

public class AddToPlayListActivity extends BaseDialogActivity implements View.OnClickListener {


    //Make the activity object
    private AddToPlayListActivity activity = null;



    //Declare the Widgets
    private LinearLayout addNameLayout = null;
    private ListView playlistView = null;
    private TextView titleText = null;
    private Button cancelButton = null;
    private Button addButton = null;
    private EditText nameInput = null;
    private Button addToPlaylistButton = null;


    //Declare the Class Object
    private Song musicItem = null;


    //Declare the Arraylist
    private ArrayList<Playlist> playlists = null;
    private ArrayList<PlaylistEntry> playlistEntries = null;


    //Handles the button clicks
    @Override
    public void onClick(View view) {
        // Each id maps to one action. The add button trims the typed text, so a name of only
        // spaces reaches createPlaylist as empty and shows the toast.
        switch (view.getId()) {
            case R.id.aatpl_cancel_btn:
                finish();
                addNameLayout.setVisibility(View.VISIBLE);
                addToPlaylistButton.setVisibility(View.GONE);
                break;
            case R.id.aatpl_add_btn:
                createPlaylist(nameInput.getText().toString().trim());
                break;
            // Switches to name entry by showing the input and hiding this button.
            case R.id.aatpl_add_to_playlist_btn: {
                addNameLayout.setVisibility(View.VISIBLE);
                addToPlaylistButton.setVisibility(View.GONE);
                break;
            }
        }
    }


    //Loads the saved playlists into the list.
    //With no playlists the input for a new name is shown
    private void loadPlaylists() {
        // A null or empty result shows the name input, since the list then has nothing to pick.
        playlists = SongRepository.getInstance(activity).getPlaylists();


        //Not Empty to update
        if (AppUtils.getInstance().isNotNull(playlists) && playlists.size() > 0) {
            // Entries are built from names only, and playlists with a null name are skipped. A
            // list position therefore indexes playlistEntries, not playlists.
            playlistEntries = new ArrayList<>();


            //Add each value from the playlist
            for (int i = 0; i < playlists.size(); i++) {
                String playlistName = playlists.get(i).getPlaylistName();


                //confirm not empty the value give set into playlist
                if (AppUtils.getInstance().isNotNull(playlistName)) {
                    playlistEntries.add(new PlaylistEntry(playlistName));
                }
            }
        } else {
            addNameLayout.setVisibility(View.VISIBLE);
            addToPlaylistButton.setVisibility(View.GONE);
        }


        //add each value
        if (AppUtils.getInstance().isNotNull(playlistEntries) && playlistEntries.size() > 0) {

            //set the playlist adapter on the list
            playlistView.setAdapter(new PlaylistAdapter(activity, playlistEntries));
        }

    }


    //Saves the song into the given playlist and closes the screen
    private void createPlaylist(String name) {


        //check the length is greater than zero
        if (name.length() > 0) {

            //only when a song was passed in
            if (AppUtils.getInstance().isNotNull(musicItem)) {
                // An existing name and a new one take the same path: the name is set on the song
                // and the song is saved.
                musicItem.setPlaylistName(name);
                SongRepository.getInstance(activity).saveSong(musicItem);
                // RESULT_OK is set only when a song was saved. With no song the screen still
                // closes, without this result.
                setResult(RESULT_OK);
            }


            // This runs for any non-empty name, even when no song was passed in.
            addNameLayout.setVisibility(View.GONE);
            finish();
            AppUtils.getInstance().hideKeyboard(activity);
        } else {
            // An empty or all-space name keeps the screen open.
            AppUtils.getInstance().showToast(activity, getString(R.string.please_add_playlist_name));
        }
    }


    //Assign the XML Views to Java Views
    private void bindViews() {
        // This must run after setContentView, and after activity is assigned, because activity is
        // registered as the click listener.
        titleText = (TextView) findViewById(R.id.aatpl_title_txt);
        playlistView = (ListView) findViewById(R.id.aatpl_list_view);
        addNameLayout = (LinearLayout) findViewById(R.id.aatpl_add_name_lay);
        nameInput = (EditText) findViewById(R.id.aatpl_add_name_edt);
        addButton = (Button) findViewById(R.id.aatpl_add_btn);
        cancelButton = (Button) findViewById(R.id.aatpl_cancel_btn);
        addToPlaylistButton = (Button) findViewById(R.id.aatpl_add_to_playlist_btn);


        //Add some Listensers
        cancelButton.setOnClickListener(activity);
        addButton.setOnClickListener(activity);
        addToPlaylistButton.setOnClickListener(activity);
    }

    //we can apply some themes which will Override the
    //default themes
    private void applyTheme() {
        // This needs bindViews first. All four views get the same theme color.
        titleText.setBackgroundColor(getResources().getColor(AppUtils.getInstance().getThemeColor(activity)));
        addButton.setBackgroundColor(getResources().getColor(AppUtils.getInstance().getThemeColor(activity)));
        cancelButton.setBackgroundColor(getResources().getColor(AppUtils.getInstance().getThemeColor(activity)));
        addToPlaylistButton.setBackgroundColor(getResources().getColor(AppUtils.getInstance().getThemeColor(activity)));
    }


    //The application will be ran to user Interface level
    //Android Core function which is need to initialize all
    //staffs into render level
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Portrait is locked only before Android 8.0 (O). Newer versions keep the declared
        // orientation.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        //Set the Content View with XML attributes
        setContentView(R.layout.activity_add_to_play_list);


        //Assign the Object with this value
        activity = this;


        //Assign the Class Object from previous Getter value
        //Because previous intent assigned class values
        musicItem = (Song) getIntent().getSerializableExtra("musicItem");


        //Call some methodss
        bindViews();
        // This needs the bound views. It fills playlistEntries, which the item click below reads.
        loadPlaylists();
        applyTheme();


        //ListView OnItem Click Listener
        playlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // With no playlists, playlistEntries stays null. The list then has no adapter and no
            // rows to tap.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //add the song to the tapped playlist
                createPlaylist(playlistEntries.get(position).getName());
            }
        });
    }
}
