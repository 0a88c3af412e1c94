/*
 * Lists every song from SongRepository in a RecyclerView so that one can be picked for the MP3
 * cutter or the ringtone maker. onCreate loads the songs, builds a SongsAdapter only when at least
 * one song exists, and wires the RecyclerView only when that adapter exists. Text typed in the
 * search view goes to the adapter's filter. When a song is selected, the ActivityType read from
 * the launching intent decides the editor mode in which AppUtils.openEditor opens the song's path.
 */
package com.bridelin.jdmusicplayer.mp3_cutter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.data.SongRepository;
import com.bridelin.jdmusicplayer.model.Song;
import com.bridelin.jdmusicplayer.utils.ActivityNavigator;
import com.bridelin.jdmusicplayer.utils.AppUtils;
import com.bridelin.jdmusicplayer.utils.BaseActivity;

import java.util.ArrayList;

/**
 * Songs list for Mp3 Cutter and Ringtone Maker
 */
public class IxraLioSongsActivity extends BaseActivity implements SearchView.OnQueryTextListener, View.OnFocusChangeListener {

    private static final String TAG = IxraLioSongsActivity.class.getSimpleName();
    private IxraLioSongsActivity activity;

    private RecyclerView songsRecyclerView;
    private ArrayList<Song> songs;
    /**
     * Null when the repository returns no songs; both setupRecyclerView and onQueryTextChange
     * check for that before using it.
     */
    private SongsAdapter songsAdapter;
    private SearchView searchView;
    private MenuItem searchMenuItem;
    private int filterLength;

    private void bindRecyclerView() {
        songsRecyclerView = findViewById(R.id.crv_r_view);
    }

    private void setupRecyclerView(){

        // With no adapter, the RecyclerView gets neither an adapter nor a layout manager, so an
        // empty library leaves it blank.
        if(AppUtils.getInstance().isNotNull(songsAdapter)){

            // setHasFixedSize(true) tells the RecyclerView that its own size does not depend on
            // the adapter's content, so it can skip relayouts when items change.
            songsRecyclerView.setHasFixedSize(true);
            songsRecyclerView.setAdapter(songsAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
            songsRecyclerView.setLayoutManager(linearLayoutManager);
            songsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }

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

    /**
     * Callback for Selected Song
     * @param song selected song
     */
    public void onSongSelected(Song song){

        // A null song, or a song whose path is null, is ignored.
        if((AppUtils.getInstance().isNotNull(song))&&(AppUtils.getInstance().isNotNull(song.getPath()))){

            Intent selectSongIntent=getIntent();
            // The mode is read from the intent that started this activity, so the caller decides
            // it at launch.
            ActivityType activityType=ActivityType.fromIntent(selectSongIntent);

            switch (activityType){

                // MP3_CUTTER passes true and RINGTONE_MAKER passes false as the last openEditor
                // argument; any other type does nothing.
                case MP3_CUTTER:
                    AppUtils.getInstance().openEditor(activity,song.getPath(),true);
                    break;

                case RINGTONE_MAKER:
                    AppUtils.getInstance().openEditor(activity,song.getPath(),false);
                    break;

                default:
                    break;
            }

        }

    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }


    @Override
    public boolean onQueryTextChange(String s) {
        filterLength = s.length();
        if((AppUtils.getInstance().isNotNull(songsAdapter))&&(AppUtils.getInstance().isNotNull(songsAdapter.getFilter()))&&(AppUtils.getInstance().isNotNull(songsAdapter.getFilter()))){
            // The adapter's Filter runs the filtering in the background and publishes the results
            // back to the adapter.
            songsAdapter.getFilter().filter(s);
        }
        return false;
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Fetch Songs and Set Adapter
     */
    public void loadSongs(){

        // Runs before setupRecyclerView in onCreate, which depends on the adapter created here.
        songs=SongRepository.getInstance(activity).getAllSongs();

        if(AppUtils.getInstance().isNotNull(songs)&&songs.size()>0){
            // Glide.with(this) ties image requests to this activity's lifecycle.
            songsAdapter=new SongsAdapter(Glide.with(this),activity,songs);
        }

    }


    @Override
    public void onBackPressed() {
        ActivityNavigator.goBack(activity);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        setContentView(R.layout.activity_mp3_cutter_songs);
        setupToolbar();
        // Order matters: the view is bound first, loadSongs then creates the adapter that
        // setupRecyclerView attaches, and the background call below needs the bound view.
        bindRecyclerView();
        loadSongs();
        setupRecyclerView();

        AppUtils.getInstance().applyBackground(this, (ImageView) findViewById(R.id.bil_main_img), songsRecyclerView, getResources(), R.drawable.bg);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.mp3_cutter_song_menu, menu);

        searchView = (SearchView) menu.findItem(R.id.mcsm_action_search_song_view).getActionView();
        searchMenuItem = menu.findItem(R.id.mcsm_action_search_song_view);
        searchView.setQueryHint(getResources().getString(R.string.search_song_here));
        searchView.setOnQueryTextFocusChangeListener(this);
        searchView.setOnQueryTextListener(this);

        return true;
    }


    @Override
    public void onFocusChange(View view, boolean b) {

        // When search loses focus, the action view collapses and the query is cleared without
        // submitting, which passes an empty string to the adapter's filter.
        if (!b) {
            searchMenuItem.collapseActionView();
            searchView.setQuery("", false);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }


}
