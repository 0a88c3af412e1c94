/*
 * Runs the now-playing screen of a music player whose playback lives in ForegroundService: the
 * activity reads the service's MediaPlayer, song list and current song, and sends play, pause,
 * skip, seek, delete and cutter requests back to it. On creation it registers itself with the
 * service as playback callback and loading listener, and each onPlaybackAction call resets the
 * seek bar, reloads cover art when the song may have changed, re-reads the current song and list,
 * and restarts a 100 ms Handler tick that copies the player's position into the seek bar and time
 * labels. The screen switches between an album view (blurred background, rotating CD image) and a
 * searchable RecyclerView playlist, and the options menu is rebuilt to match. Repeat, shuffle and
 * visualizer choice come from PrefsUtils, and favourite or playlist edits are returned to the
 * caller as result extras when back is pressed; onDestroy clears the service callbacks and stops
 * the tick.
 */
package com.bridelin.jdmusicplayer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bridelin.jdmusicplayer.a.SongAdapter;
import com.bridelin.jdmusicplayer.b.Song;
import com.bridelin.jdmusicplayer.c.SongRepository;
import com.bridelin.jdmusicplayer.d.DialogType;
import com.bridelin.jdmusicplayer.d.ImageConfig;
import com.bridelin.jdmusicplayer.d.MenuAction;
import com.bridelin.jdmusicplayer.d.PlaybackAction;
import com.bridelin.jdmusicplayer.f.BackHandler;
import com.bridelin.jdmusicplayer.f.PlaybackCallback;
import com.bridelin.jdmusicplayer.f.DialogActionListener2;
import com.bridelin.jdmusicplayer.f.LoadingListener;
import com.bridelin.jdmusicplayer.utils.ActivityNavigator;
import com.bridelin.jdmusicplayer.utils.AppUtils;
import com.bridelin.jdmusicplayer.utils.BaseActivity;
import com.bridelin.jdmusicplayer.utils.BlurTransformation;
import com.bridelin.jdmusicplayer.utils.ForegroundService;
import com.bridelin.jdmusicplayer.utils.PermissionChecker;
import com.bridelin.jdmusicplayer.utils.PrefsUtils;
import com.bridelin.jdmusicplayer.utils.TimeUtils;
import com.bridelin.jdmusicplayer.visualizer.BarVisualizer;
import com.bridelin.jdmusicplayer.visualizer.CircleBarVisualizer;
import com.bridelin.jdmusicplayer.visualizer.CircleVisualizer;
import com.bridelin.jdmusicplayer.visualizer.LineBarVisualizer;
import com.bridelin.jdmusicplayer.visualizer.LineVisualizer;

import java.util.ArrayList;

public class PlayerActivity extends BaseActivity implements SearchView.OnQueryTextListener, View.OnClickListener,
        View.OnFocusChangeListener, SeekBar.OnSeekBarChangeListener, BackHandler, PlaybackCallback,
        DialogActionListener2, LoadingListener {

    private static final String TAG = "PlayerActivity";

    /**
     * Handler built with the activity on its construction thread; it carries progressRunnable, and
     * every caller of startProgressUpdates first removes pending ticks so at most one tick chain
     * is queued.
     */
    private Handler handler = new Handler();
    /**
     * Reference to the service's player, fetched again in syncWithService, onPlaybackAction and
     * onStopTrackingTouch; the tick only reads it and never fetches it itself.
     */
    private MediaPlayer mediaPlayer;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private TextView artistText;
    private SeekBar seekBar;
    private ImageView repeatButton;
    /**
     * Kept so onDestroy can dismiss the song-options popup opened from the settings menu item.
     */
    private PopupWindow settingsPopup;

    /**
     * Null until startCdRotation runs, which makes resumeRotation and pauseRotation no-ops before
     * then.
     */
    private Animation rotateAnimation;

    private SearchView searchView;
    private MenuItem searchMenuItem;

    /**
     * Cutter mode flag, set by the RING_CUTTER and MP3_CUTTER actions and read again when a
     * permission or settings result reopens the cutter, so it must hold its value across those
     * round trips.
     */
    private boolean isMp3Mode = false;
    /**
     * Position in songList of the highlighted song; highlightSong writes it and the scroll
     * runnable it posts reads it later on the view's queue.
     */
    private int currentIndex;

    // image loader
    private RequestManager glideRequests;
    /**
     * Pixel sizes for the Glide requests, filled in onCreate from ImageConfig right before the
     * first loadCoverArt; they stay zero until then.
     */
    private int blurSize, listImageSize, cdImageSize;


    // recycler view
    private LinearLayout listLayout;
    private LinearLayout albumLayout;
    private LinearLayout playLayout;
    /**
     * List obtained from the service in refreshPlaylist; selection flags are set directly on its
     * elements and the same list is handed to the adapter.
     */
    private ArrayList<Song> songList;
    private SongAdapter songAdapter;
    private RecyclerView playlistView;

    private int queryLength;

    // global context
    public PlayerActivity activity;

    // play things
    private ImageView shuffleButton;
    private ImageView previousButton;
    private ImageView playButton;
    private ImageView nextButton;

    private ImageView cdImage;
    private RelativeLayout cdLayout;

    private Song currentSong;
    /**
     * The first two flags become the extras of the result intent in onBackPressed. isListView is
     * flipped by togglePlaylistView; because onCreate calls that once with the flag false, the
     * album layout shows first and the flag is true while the album is visible.
     */
    private boolean playlistUpdated, favoriteUpdated, isListView = false;

    // visualizer
    private int visualizerType;
    /**
     * Only the view chosen by visualizerType, read from PrefsUtils in onCreate, is enabled,
     * disabled or released: 1 bar, 2 line-bar, 3 line, 4 circle, 5 circle-bar, and any other value
     * takes the default branch.
     */
    private LineVisualizer lineVisualizer;
    private LineBarVisualizer lineBarVisualizer;
    private BarVisualizer barVisualizer;
    private CircleVisualizer circleVisualizer;
    private CircleBarVisualizer circleBarVisualizer;

    /**
     * Refreshes songList from the service before swapping layouts. Switching to the list also
     * re-highlights the current song so the list is brought up to date with the playing track;
     * switching to the album leaves the list alone. updateMenuItems reads isListView, so once the
     * menu exists the caller must invalidate it afterwards, as onOptionsItemSelected does.
     */
    private void togglePlaylistView() {
        refreshPlaylist();
        if (isListView) {
            albumLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            isListView = false;

            if (AppUtils.getInstance().isNotNull(currentSong)) {
                highlightSong(currentSong.getId());
            }
        }
        else {
            albumLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
            isListView = true;
        }
    }

    /**
     * Builds the adapter only once and only when songList is present; if the service gave no list,
     * playlistView gets no adapter or layout manager, and the search filter and highlight code
     * skip their adapter work.
     */
    private void initPlaylist() {
        if (!AppUtils.getInstance().isNotNull(songAdapter) && AppUtils.getInstance().isNotNull(songList)) {
            songAdapter = new SongAdapter(Glide.a(this), activity, songList);
        }

        if (AppUtils.getInstance().isNotNull(songAdapter)) {
            playlistView.setHasFixedSize(true);
            playlistView.setAdapter(songAdapter);
            LinearLayoutManager LayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            playlistView.setLayoutManager(LayoutManager);
            playlistView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    // Refreshes seek bar and time labels every 100 ms while the service is alive
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // When the service instance is gone the chain ends without reposting; a null
                // player still reposts, so the tick keeps polling until a player appears.
                if (ForegroundService.getInstance() != null) {
                    if (mediaPlayer != null) {
                        long duration = mediaPlayer.getDuration();
                        long currentPosition = mediaPlayer.getCurrentPosition();
                        int progress = TimeUtils.getInstance().getProgressPercentage(currentPosition, duration);
                        seekBar.setProgress(progress);

                        totalTimeText.setText("" + TimeUtils.getInstance().formatTime(duration));
                        currentTimeText.setText("" + TimeUtils.getInstance().formatTime(currentPosition));
                    }
                    handler.postDelayed(this, 100);
                }
                else {
                    handler.removeCallbacks(progressRunnable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Writes the title of currentSong; with no current song the label keeps its previous text.
     */
    private void updateArtistText() {
        if (AppUtils.getInstance().isNotNull(currentSong)) {
            artistText.setText("" + currentSong.getTitle());
        }
    }

    /**
     * Releases only the view chosen by visualizerType; stopVisualizer calls it right after
     * disabling that same view.
     */
    private void releaseVisualizer() {
        switch (visualizerType) {
            case 1:
                if (AppUtils.getInstance().isNotNull((Object) barVisualizer)) {
                    barVisualizer.release();
                }
                break;
            case 2:
                if (AppUtils.getInstance().isNotNull((Object) lineBarVisualizer)) {
                    lineBarVisualizer.release();
                }
                break;
            case 3:
                if (AppUtils.getInstance().isNotNull((Object) lineVisualizer)) {
                    lineVisualizer.release();
                }
                break;
            case 4:
                if (AppUtils.getInstance().isNotNull((Object) circleVisualizer)) {
                    circleVisualizer.release();
                }
                break;
            case 5:
                if (AppUtils.getInstance().isNotNull((Object) circleBarVisualizer)) {
                    circleBarVisualizer.release();
                }
                break;
            default:
                if (AppUtils.getInstance().isNotNull((Object) lineVisualizer)) {
                    barVisualizer.release();
                }
                break;
        }
    }

    private void reserved() {
    }

    /**
     * Does nothing without the record-audio permission. Failures are printed and dropped so
     * onPause and onDestroy go on to their remaining steps.
     */
    private void stopVisualizer() {
        if (PermissionChecker.hasPermissions(this, PermissionChecker.RECORD_AUDIO_PERMISSIONS)) {
            try {
                setVisualizerEnabled(false);
                releaseVisualizer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a position in the adapter's filtered list back to the same song, matched by id, in the
     * full songList. Example: songList [A, B, C, D, E, F] filtered to [C, F] with selectedIndex 1
     * picks F and returns 5. A selectedIndex past the end of the filtered list, a null list or
     * song, or no id match returns 0, so the first song is chosen.
     */
    private int findSongIndex(int selectedIndex, ArrayList<Song> filteredList) {
        if (AppUtils.getInstance().isNotNull(filteredList) && filteredList.size() > selectedIndex) {
            Song selected = filteredList.get(selectedIndex);
            if (AppUtils.getInstance().isNotNull(selected) && AppUtils.getInstance().isNotNull(songList)) {
                for (int i = 0; i < songList.size(); i++) {
                    if (songList.get(i).getId().equals(selected.getId())) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * With no URI the bg drawable is loaded through AppUtils instead of a Glide request; with one,
     * the request is sized to blurSize in both dimensions and passed through BlurTransformation
     * before landing in the main background view.
     */
    private void loadBlurredBackground(Uri uri) {
        if (AppUtils.getInstance().isNotNull((Object) uri)) {
            glideRequests.a(uri)
                .a(new RequestOptions().a(blurSize, blurSize).f()
                    .a(new BlurTransformation(getApplicationContext(), 10))
                    .b(DiskCacheStrategy.b).b(true).a(R.drawable.bg).b(R.drawable.bg))
                .a(DrawableTransitionOptions.c())
                .a((ImageView) findViewById(R.id.bil_main_img));
        }
        else {
            AppUtils.getInstance().loadDefaultImage(this,
                (ImageView) findViewById(R.id.bil_main_img),
                null,
                getResources(), R.drawable.bg);
        }
    }

    /**
     * Runs on the UI thread and does nothing if the search, equalizer, playlist or settings item
     * is missing. While the album shows (isListView true) search is hidden, timer and equalizer
     * are shown and the playlist item gets the playlist icon; while the list shows, search
     * appears, timer and equalizer hide and the icon becomes the CD. Settings is visible in both.
     */
    private void updateMenuItems(final MenuItem searchMenuItem, final MenuItem timerMenuItem, final MenuItem equalizerMenuItem, final MenuItem playlistMenuItem, final MenuItem settingMenuItem) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.getInstance().isNotNull(playlistMenuItem) && AppUtils.getInstance().isNotNull(searchMenuItem) && AppUtils.getInstance().isNotNull(equalizerMenuItem) && AppUtils.getInstance().isNotNull(settingMenuItem)) {
                    if (isListView) {
                        searchMenuItem.setVisible(false);
                        timerMenuItem.setVisible(true);
                        equalizerMenuItem.setVisible(true);
                        playlistMenuItem.setIcon(R.drawable.ic_action_playlist_play);
                        settingMenuItem.setVisible(true);
                    } else {
                        searchMenuItem.setVisible(true);
                        timerMenuItem.setVisible(false);
                        equalizerMenuItem.setVisible(false);
                        playlistMenuItem.setIcon(R.drawable.ic_action_cd_rom);
                        settingMenuItem.setVisible(true);
                    }
                }
            }
        });
    }

    /**
     * Runs again after each invalidateOptionsMenu, so searchView and searchMenuItem are replaced
     * every time the playlist toggle fires. This activity listens both for focus changes, which
     * collapse the search, and for query text.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.player_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.pm_action_search_song_view);
        searchView = (SearchView) searchItem.getActionView();
        searchMenuItem = menu.findItem(R.id.pm_action_search_song_view);

        searchView.setQueryHint(getResources().getString(R.string.search_song_here));
        searchView.setOnQueryTextFocusChangeListener(this);
        searchView.setOnQueryTextListener(this);
        updateMenuItems(menu.findItem(R.id.pm_action_search_song_view),
            menu.findItem(R.id.pm_timer),
            menu.findItem(R.id.pm_equalizer),
            menu.findItem(R.id.pm_playlist),
            menu.findItem(R.id.pm_setting));
        return true;
    }

    /**
     * The equalizer screen opens only when the service exists and already holds an equalizer;
     * otherwise a toast asks for a song to be played. The timer case breaks instead of returning,
     * so it also reaches super.onOptionsItemSelected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.pm_equalizer:
                if (AppUtils.getInstance().isNotNull((Object) ForegroundService.getInstance()) && AppUtils.getInstance().isNotNull((Object) ForegroundService.getInstance().getEqualizer())) {
                    ActivityNavigator.launch(activity, EquizerActivity.class);
                } else {
                    AppUtils.getInstance().showToast(activity, getString(R.string.please_play_song_for_enable_equalizer));
                }
                return true;
            case R.id.pm_playlist:
                togglePlaylistView();
                invalidateOptionsMenu();
                return true;
            case R.id.pm_timer:
                showTimerDialog(getString(R.string.ok), getString(R.string.cancel), getString(R.string.delete), false);
                break;
            case R.id.pm_setting: {
                // The popup is anchored to the settings item's view and receives currentSong; it
                // is stored so onDestroy can dismiss it.
                View menuItemView = findViewById(R.id.pm_setting);
                settingsPopup = AppUtils.getInstance().showSongOptionsPopup(activity, menuItemView, activity.getResources(), this, currentSong, false);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Must run after setContentView and before anything touches these views; onCreate calls it
     * before togglePlaylistView, which reads albumLayout and listLayout.
     */
    private void bindViews() {
        playLayout = (LinearLayout) findViewById(R.id.ap_play_layout);
        albumLayout = (LinearLayout) findViewById(R.id.ap_album_lay);
        listLayout = (LinearLayout) findViewById(R.id.ap_list_lay);
        playlistView = (RecyclerView) findViewById(R.id.crv_r_view);
        shuffleButton = (ImageView) findViewById(R.id.pl_shuffle_img);
        previousButton = (ImageView) findViewById(R.id.pl_previous_img);
        playButton = (ImageView) findViewById(R.id.pl_play_img);
        nextButton = (ImageView) findViewById(R.id.pl_next_img);
        repeatButton = (ImageView) findViewById(R.id.pl_repleat_img);
        currentTimeText = (TextView) findViewById(R.id.ap_sduration_txt);
        totalTimeText = (TextView) findViewById(R.id.ap_eduration_txt);
        artistText = (TextView) findViewById(R.id.ap_playing_song_txt);
        seekBar = (SeekBar) findViewById(R.id.ap_seekbar);

        // All five transport buttons route to onClick, and the seek bar to the tracking callbacks
        // further down.
        previousButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        repeatButton.setOnClickListener(this);
        shuffleButton.setOnClickListener(this);

        shuffleButton.setVisibility(View.VISIBLE);
        repeatButton.setVisibility(View.VISIBLE);

        cdLayout = (RelativeLayout) findViewById(R.id.ap_cd_rl);
        cdImage = (ImageView) findViewById(R.id.ap_cd_bg_img);

        lineVisualizer = (LineVisualizer) findViewById(R.id.ap_line_visualizer);
        lineBarVisualizer = (LineBarVisualizer) findViewById(R.id.ap_line_bar_visualizer);
        barVisualizer = (BarVisualizer) findViewById(R.id.ap_bar_visualizer);
        circleVisualizer = (CircleVisualizer) findViewById(R.id.ap_circle_visualizer);
        circleBarVisualizer = (CircleBarVisualizer) findViewById(R.id.ap_circle_bar_visualizer);
    }

    /**
     * Playing pauses, paused resumes, and any other state restarts playback at the service's
     * current index. Nothing here changes the button icon or the seek bar.
     */
    private void togglePlayPause() {
        if (ForegroundService.getInstance() != null) {
            if (ForegroundService.getInstance().isPlaying()) {
                ForegroundService.getInstance().pause();
            } else if (ForegroundService.getInstance().isPaused()) {
                ForegroundService.getInstance().resume();
            } else {
                ForegroundService.getInstance().play(ForegroundService.getInstance().getCurrentIndex());
            }
        }
    }

    /**
     * Both skip helpers do nothing when the service instance is absent and leave the choice of
     * next or previous track to the service.
     */
    private void playNext() {
        if (ForegroundService.getInstance() != null) {
            ForegroundService.getInstance().playNext();
        }
    }

    private void playPrevious() {
        if (ForegroundService.getInstance() != null) {
            ForegroundService.getInstance().playPrevious();
        }
    }

    /**
     * Dereferences the service without checking it, so callers must know it exists; onCreate calls
     * this only inside its service check and only while playing. Pending ticks are removed, the
     * bar is set once at once so it does not sit at zero for the first 100 ms, then the tick
     * restarts and the play icon is redrawn.
     */
    private void syncWithService() {
        handler.removeCallbacks(progressRunnable);
        mediaPlayer = ForegroundService.getInstance().getMediaPlayer();
        if (mediaPlayer != null) {
            long duration = mediaPlayer.getDuration();
            int currentPosition = mediaPlayer.getCurrentPosition();
            int progress = TimeUtils.getInstance().getProgressPercentage(currentPosition, duration);
            seekBar.setProgress(progress);
            startProgressUpdates();
        }
        updatePlayButton();
    }

    /**
     * Loads the rotate animation and keeps it for resumeRotation and pauseRotation. onCreate calls
     * this whether or not a song is playing; the spin only follows play state once updateRotation
     * runs from onPlaybackAction.
     */
    private void startCdRotation() {
        new AnimationUtils();
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        cdImage.startAnimation(rotateAnimation);
    }

    /**
     * Reads the service's play state without a null check and starts or clears the CD spin to
     * match it.
     */
    private void updateRotation() {
        if (ForegroundService.getInstance().isPlaying()) {
            resumeRotation();
        }
        else {
            pauseRotation();
        }
    }

    /**
     * Both helpers act only after startCdRotation has loaded the animation; resume starts the same
     * animation object on the CD image again and pause clears it.
     */
    private void resumeRotation() {
        if (rotateAnimation != null) {
            cdImage.startAnimation(rotateAnimation);
        }
    }

    private void pauseRotation() {
        if (rotateAnimation != null) {
            cdImage.clearAnimation();
        }
    }

    /**
     * Finds the toolbar in the layout and styles it through AppUtils.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.ct_toolbar);
        a(toolbar);
        AppUtils.getInstance().styleToolbar(activity, toolbar);
        f().b(true);
        f().a(true);
    }

    /**
     * Ignores its query and returns false.
     */
    @Override
    public boolean a(String query) {
        return false;
    }

    /**
     * Records the query length and, when an adapter with a filter exists, passes the query to that
     * filter; always returns false.
     */
    @Override
    public boolean b(String query) {
        queryLength = query.length();
        if (AppUtils.getInstance().isNotNull(songAdapter) && AppUtils.getInstance().isNotNull(songAdapter.getFilter())) {
            songAdapter.getFilter().filter(query);
        }

        return false;
    }

    /**
     * The view is not used; only the song and the action go on to handleMenuAction.
     */
    @Override
    public void onMenuActionClick(View view, Song song, MenuAction action) {
        handleMenuAction(song, action);
    }

    /**
     * Handles one song-option action for the given song. Favourite and playlist-removal edits only
     * set flags here, and onBackPressed reports them to the caller. ADD_TO_PLAYLIST starts a
     * picker with request code 1, whose OK result sets playlistUpdated in onActivityResult.
     */
    public void handleMenuAction(final Song mMusicItem, MenuAction action) {
        final String songPath = mMusicItem.getPath();
        switch (action) {
            case FAVORITE:
                if (AppUtils.getInstance().isNotNull(mMusicItem)) {
                    AppUtils.getInstance().toggleFavorite(activity, mMusicItem.getId(), mMusicItem);
                    // Favourite state is read back after the toggle, so the toast describes the
                    // state the song ends up in.
                    if (AppUtils.getInstance().isFavorite(activity, mMusicItem)) {
                        AppUtils.getInstance().showToast(activity, getString(R.string.added_this_song_in_favorite_list_successfully));
                    } else {
                        AppUtils.getInstance().showToast(activity, getString(R.string.remove_this_song_from_favorite_list_successfully));
                    }
                    favoriteUpdated = true;
                }
                break;
            case ADD_TO_PLAYLIST:
                Intent startChoosePlaylistActivity = new Intent(activity, AddToPlayListActivity.class);
                startChoosePlaylistActivity.putExtra("musicItem", mMusicItem);
                ActivityNavigator.launchForResult(activity, startChoosePlaylistActivity, 1);
                break;
            case PLAY_NEXT:
                AppUtils.getInstance().playNext(activity, mMusicItem);
                break;
            case ADD_TO_QUEUE:
                AppUtils.getInstance().addToQueue(activity, mMusicItem);
                break;
            case REMOVE_FROM_PLAYLIST:
                if (AppUtils.getInstance().isNotNull(mMusicItem)) {
                    // Removal clears the song's playlist id and name, then writes the song back
                    // through SongRepository.
                    mMusicItem.clearPlaylistId();
                    mMusicItem.setPlaylistName("");
                    SongRepository.getInstance(activity).updateSong(mMusicItem);
                    playlistUpdated = true;
                }
                break;
            case SHARE:
                AppUtils.getInstance().shareSong(activity, songPath, mMusicItem.getTitle());
                break;
            case DELETE:
                showConfirmDialog(getString(R.string.are_you_sure), getString(R.string.delete_this_song), true, DialogType.DELETE_SONG_FRAGMENT_TYPE, mMusicItem);
                break;
            // RING_CUTTER opens the cutter for currentSong through the write-permission check in
            // cutCurrentSong, while MP3_CUTTER opens it directly on the chosen song's path.
            case RING_CUTTER:
                isMp3Mode = false;
                cutCurrentSong();
                break;
            case MP3_CUTTER:
                isMp3Mode = true;
                AppUtils.getInstance().openCutter(activity, mMusicItem.getPath(), isMp3Mode);
                break;
        }
    }

    /**
     * Yes/no dialog built with this activity as its listener, along with dialogType and the song,
     * which onPositiveClick later receives.
     */
    public void showConfirmDialog(String title, String message, boolean isShowNegativeButton, DialogType dialogType, Song musicItem) {
        showAlertDialog(title, message, getString(R.string.yes), getString(R.string.no), isShowNegativeButton, this, dialogType, musicItem);
    }

    /**
     * Maps repeat mode 0, 1 and 2 to three icons and three toast strings; any other stored value
     * leaves the icon as it was. Toasts appear only when isShowToast is true.
     */
    public void updateRepeatIcon(boolean isShowToast) {
        switch (PrefsUtils.getInstance().getRepeatMode(this)) {
            case 0:
                repeatButton.setImageResource(R.drawable.ic_repeat);
                if (isShowToast) {
                    AppUtils.getInstance().showToast(activity, getString(R.string.repeat_all_songs));
                }
                break;
            case 1:
                repeatButton.setImageResource(R.drawable.ic_repeat_one);
                if (isShowToast) {
                    AppUtils.getInstance().showToast(activity, getString(R.string.repeat_one_song));
                }
                break;
            case 2:
                repeatButton.setImageResource(R.drawable.ic_repeat_black);
                if (isShowToast) {
                    AppUtils.getInstance().showToast(activity, getString(R.string.play_all_songs));
                }
                break;
            default:
                break;
        }
    }


    /**
     * Takes a position in the list as currently filtered. searchMenuItem and searchView must
     * already exist, so this cannot run before onCreateOptionsMenu. The search is collapsed and
     * cleared and the keyboard hidden before the position is mapped back through findSongIndex.
     */
    public void playSongAt(int selectedIndex) {
        searchMenuItem.collapseActionView();
        searchView.setQuery("", false);
        AppUtils.getInstance().hideKeyboard((Context)activity);
        if (ForegroundService.getInstance() != null) {
            // Every selection flag is cleared before playing; only highlightSong sets them again.
            // Choosing the song whose id matches the service's current song starts nothing.
            // Otherwise this activity re-registers as callback and loading listener, then hands
            // the full list and mapped index to playSongs.
            if (ForegroundService.getInstance() != null && ForegroundService.isRunning && AppUtils.getInstance().isNotNull(songList)) {
                for (int i = 0; i < songList.size(); i++) {
                    songList.get(i).setSelected(false);
                }
                int newSelectedIndex = findSongIndex(selectedIndex, songAdapter.getFilteredList());
                if (!songList.get(newSelectedIndex).getId().equals(ForegroundService.getInstance().getCurrentSongId())) {
                    ForegroundService.getInstance().setPlaybackCallback((PlaybackCallback) this);
                    ForegroundService.getInstance().setLoadingListener((LoadingListener) this);
                    ForegroundService.getInstance().playSongs(songList, newSelectedIndex);
                }
            }
        }
    }

    /**
     * The argument is compared against song ids, not paths. Each flag is cleared and the matching
     * song's flag set, with currentIndex taking the last match; with no match currentIndex keeps
     * its earlier value.
     */
    public void highlightSong(String path) {
        if (path != null && songList != null) {
            for (int i = 0; i < songList.size(); i++) {
                songList.get(i).setSelected(false);
                if (path.equals(songList.get(i).getId())) {
                    songList.get(i).setSelected(true);
                    currentIndex = i;
                }
            }

            if (AppUtils.getInstance().isNotNull((Object) playlistView)) {
                try {
                    playlistView.clearFocus();
                    // The layout-manager call is posted so it runs from the view's queue rather
                    // than inside the current call, and it reads currentIndex at that time.
                    playlistView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (AppUtils.getInstance().isNotNull(playlistView.getLayoutManager())) {
                                playlistView.getLayoutManager().d(currentIndex);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The adapter is given songList again after the flags change.
            if (AppUtils.getInstance().isNotNull(songAdapter)) {
                songAdapter.setSongList(songList);
                songAdapter.e();
            }
        }
    }

    /**
     * With showToast true the stored shuffle flag is flipped, its icon set and the change
     * announced; with false, as from onCreate, the flag is only read. The icons are then redrawn
     * from the stored value: shuffle on shows the repeat icon also used for mode 2, shuffle off
     * restores the icon for the stored repeat mode.
     */
    public void toggleShuffle(boolean showToast) {
        boolean isShuffling = PrefsUtils.getInstance().isShuffleEnabled(this);

        if (showToast) {
            if (isShuffling) {
                shuffleButton.setImageResource(R.drawable.ic_shuffle_black);
                PrefsUtils.getInstance().setShuffleEnabled(this, false);
                AppUtils.getInstance().showToast(activity, getString(R.string.shuffle_off));
            } else {
                shuffleButton.setImageResource(R.drawable.ic_shuffle);
                PrefsUtils.getInstance().setShuffleEnabled(this, true);
                AppUtils.getInstance().showToast(activity, getString(R.string.shuffle_on));
            }
        }

        if (PrefsUtils.getInstance().isShuffleEnabled(this)) {
            shuffleButton.setImageResource(R.drawable.ic_shuffle);
            repeatButton.setImageResource(R.drawable.ic_repeat_black);
        } else {
            shuffleButton.setImageResource(R.drawable.ic_shuffle_black);
            updateRepeatIcon(false);
        }
    }

    /**
     * Only DELETE_SONG_FRAGMENT_TYPE acts; it dismisses the dialog and asks the service to delete
     * the song when both the song and the service exist.
     */
    @Override
    public void onPositiveClick(DialogInterface dialog, DialogType dialogType, Song musicItem) {
        switch (dialogType) {
            case DELETE_SONG_FRAGMENT_TYPE:
                dialog.dismiss();
                if (AppUtils.getInstance().isNotNull(musicItem) && AppUtils.getInstance().isNotNull((Object) ForegroundService.getInstance())) {
                    ForegroundService.getInstance().deleteSong(musicItem);
                }
                break;
        }
    }

    @Override
    public void onNegativeClick(DialogInterface dialog, DialogType dialogType) {
        dialog.dismiss();
    }

    /**
     * Enables or disables only the visualizer chosen by visualizerType.
     */
    @Override
    public void onVisualizerStateChanged(boolean onOff) {
        setVisualizerEnabled(onOff);
    }

    /**
     * Queues the first tick 100 ms ahead; each caller removes pending ticks first so two chains
     * never run at once.
     */
    public void startProgressUpdates() {
        handler.postDelayed(progressRunnable, 100);
    }

    /**
     * Reads the service's play state directly, so the service must exist; onCreate calls it only
     * inside its service check. With no bound button it does nothing.
     */
    public void updatePlayButton() {
        if (playButton != null) {
            if (ForegroundService.getInstance().isPlaying()) {
                playButton.setImageResource(R.drawable.ic_pause);
            } else {
                playButton.setImageResource(R.drawable.ic_play_arrow);
            }
        }
    }

    /**
     * Skipped while the activity is finishing or before glideRequests is set; the same cover URI
     * feeds both the blurred background and the CD image.
     */
    public void loadCoverArt() {
        if (!activity.isFinishing() && AppUtils.getInstance().isNotNull(glideRequests)) {
            Uri imagePath = AppUtils.getInstance().getCoverArtUri(activity);
            loadBlurredBackground(imagePath);
            loadCdImage(imagePath);
        }
    }

    /**
     * Without a cover URI the compact_disc drawable itself is loaded into the CD view, so the
     * previous song's cover does not stay there; with one, the request is sized to cdImageSize in
     * both dimensions.
     */
    private void loadCdImage(Uri imagePath) {
        if (AppUtils.getInstance().isNotNull((Object) imagePath)) {
            glideRequests.a(imagePath)
                .a(RequestOptions.a().a(cdImageSize, cdImageSize).b(DiskCacheStrategy.b).b(true)
                    .a(R.drawable.compact_disc).b(R.drawable.compact_disc))
                .a(DrawableTransitionOptions.c())
                .a(cdImage);
        }
        else {
            glideRequests.a(Integer.valueOf(R.drawable.compact_disc))
                .a(RequestOptions.a()
                    .a(R.drawable.compact_disc)
                    .b(R.drawable.compact_disc)).a(cdImage);
        }
    }

    // Toolbar up navigation behaves like the back button
    @Override
    public boolean g() {
        onBackPressed();
        return true;
    }

    /**
     * Cycles the stored mode 0 to 1, 1 to 2 and 2 back to 0; any other stored value is left
     * unchanged, and onClick then redraws the icon from whatever is stored.
     */
    public void cycleRepeatMode() {
        switch (PrefsUtils.getInstance().getRepeatMode(this)) {
            case 0:
                PrefsUtils.getInstance().setRepeatMode(this, 1);
                break;
            case 1:
                PrefsUtils.getInstance().setRepeatMode(this, 2);
                break;
            case 2:
                PrefsUtils.getInstance().setRepeatMode(this, 0);
                break;
        }
    }


    /**
     * Playback callback registered with the service. Pending ticks are removed first; every listed
     * action zeroes the seek bar, and NEXT, PREVIOUNS and CALL_UPDATE also reload the cover art
     * since the song may have changed, while PLAY and PAUSE_AND_RESET_SEEKBAR keep the art that is
     * showing.
     */
    @Override
    public void onPlaybackAction(PlaybackAction playbackAction) {
        handler.removeCallbacks(progressRunnable);

        switch (playbackAction) {
            case NEXT:
                resetSeekBar();
                loadCoverArt();
                break;

            case PREVIOUNS:
                resetSeekBar();
                loadCoverArt();
                break;

            case PLAY:
                resetSeekBar();
                break;

            case PAUSE_AND_RESET_SEEKBAR:
                resetSeekBar();
                break;
            case CALL_UPDATE:
                resetSeekBar();
                loadCoverArt();
                break;

            default:
                break;
        }
        // With a player present the tick restarts, so the zeroed bar picks up the real position on
        // the next tick; with none it stays at zero.
        mediaPlayer = ForegroundService.getInstance().getMediaPlayer();
        if (mediaPlayer != null) {
            int duration = mediaPlayer.getDuration();
            TimeUtils.getInstance().progressToPosition(seekBar.getProgress(), duration);

            startProgressUpdates();
        }

        // Re-reads the current song and list from the service before the UI refresh below, which
        // highlights by the new song's id.
        if (AppUtils.getInstance().isNotNull((Object) ForegroundService.getInstance())) {
            currentSong = ForegroundService.getInstance().getCurrentSong();
            refreshPlaylist();
        }

        // Button, CD spin, list highlight and title are then redrawn from the refreshed state.
        updatePlayButton();
        updateRotation();
        if (AppUtils.getInstance().isNotNull(currentSong)) {
            highlightSong(currentSong.getId());
        }
        updateArtistText();
    }

    public void resetSeekBar() {
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
    }

    /**
     * Keeps the previous list when the service is gone.
     */
    public void refreshPlaylist() {
        if (AppUtils.getInstance().isNotNull((Object) ForegroundService.getInstance())) {
            songList = ForegroundService.getInstance().getSongList();
        }
    }

    /**
     * Passes request code 101 with the write-permission check; onActivityResult and
     * onRequestPermissionsResult both answer that code by opening the cutter for currentSong,
     * using the isMp3Mode set beforehand.
     */
    public void cutCurrentSong() {
        boolean permissionGrantedForWriteExternalStorage = PermissionChecker.checkWritePermission(activity, 101);
        if (permissionGrantedForWriteExternalStorage) {
            AppUtils.getInstance().openCutter(activity, currentSong.getPath(), isMp3Mode);
        }
    }

    /**
     * Code 1 is the playlist picker and counts only with RESULT_OK. Code 101 reopens the cutter
     * when Settings.System.canWrite reports that the app may write system settings, whatever the
     * resultCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 1) {
            playlistUpdated = true;
            AppUtils.getInstance().showToast(activity, getString(R.string.added_to_playlist_successfully));
        }
        if (requestCode == 101) {
            if (Settings.System.canWrite(this)) {
                AppUtils.getInstance().openCutter(activity, currentSong.getPath(), isMp3Mode);
            }
        }
    }

    /**
     * A result is set only when a favourite or playlist change happened; the caller then gets
     * RESULT_OK with both flags, and otherwise no result is set here.
     */
    @Override
    public void onBackPressed() {
        if (playlistUpdated || favoriteUpdated) {
            Intent backDataIntent = new Intent();
            backDataIntent.putExtra("fav_list_update", favoriteUpdated);
            backDataIntent.putExtra("add_to_play_list_update", playlistUpdated);
            setResult(RESULT_OK, backDataIntent);
        }
        ActivityNavigator.finish(activity);
    }

    @Override
    public void onClick(View view) {
        // Repeat writes the next mode before updateRepeatIcon reads it back, so the icon and toast
        // show the new mode; the other buttons forward to the service helpers.
        switch (view.getId()) {
            case R.id.pl_repleat_img:
                cycleRepeatMode();
                updateRepeatIcon(true);
                break;
            case R.id.pl_shuffle_img:
                toggleShuffle(true);
                break;
            case R.id.pl_previous_img:
                playPrevious();
                break;
            case R.id.pl_next_img:
                playNext();
                break;
            case R.id.pl_play_img:
                togglePlayPause();
                break;
        }
    }

    /**
     * Order matters here: Glide and activity are set before anything uses them, views are bound
     * before togglePlaylistView and the toolbar, callbacks are registered with the service before
     * syncing, the repeat icon is drawn before toggleShuffle so shuffle-on can override it, and
     * image sizes are computed before the first cover load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        glideRequests = Glide.a(this);
        activity = this;
        playlistUpdated = false;
        favoriteUpdated = false;
        setContentView(R.layout.activity_player);
        if (AppUtils.getInstance().isNotNull((Object) ForegroundService.getInstance())) {
            currentSong = ForegroundService.getInstance().getCurrentSong();
        }
        else {
            onBackPressed();
        }
        visualizerType = PrefsUtils.getInstance().getVisualizerType(activity);
        bindViews();
        // Called with isListView still false, so the album layout shows and the flag becomes true.
        togglePlaylistView();
        initPlaylist();
        setupToolbar();


        // A playing service gets a full sync with the tick started; a paused or stopped one only
        // gets its play icon drawn, so the bar keeps its layout default.
        if (ForegroundService.getInstance() != null) {
            ForegroundService.getInstance().setPlaybackCallback((PlaybackCallback) this);
            ForegroundService.getInstance().setLoadingListener((LoadingListener) this);
            if (ForegroundService.getInstance().isPlaying()) {
                syncWithService();
            } else {
                updatePlayButton();
            }
        }

        updateRepeatIcon(false);
        toggleShuffle(false);


        AppUtils.getInstance().isNotNull((Object) playLayout);
        listImageSize = AppUtils.getInstance().getImageSize(activity, ImageConfig.GLIDE_IMAGE_SIZE_LIST);
        blurSize = AppUtils.getInstance().getImageSize(activity, ImageConfig.GLIDE_IMAGE_SIZE_BLUR_BG);
        cdImageSize = AppUtils.getInstance().getImageSize(activity, ImageConfig.GLIDE_IMAGE_SIZE_CD);
        loadCoverArt();
        startCdRotation();
        updateArtistText();
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed so its window does not outlive the activity. The tick is removed
        // and the service lets go of this screen, so neither touches destroyed views. Errors are
        // swallowed so super.onDestroy always runs.
        try {
            if (settingsPopup != null) {
                settingsPopup.dismiss();
            }
            if (ForegroundService.getInstance() != null) {
                ForegroundService.getInstance().setPlaybackCallback(null);
                ForegroundService.getInstance().setLoadingListener(null);
            }
            handler.removeCallbacks(progressRunnable);
            resetSeekBar();
            stopVisualizer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Losing focus collapses the search view and empties its query without submitting it.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        if (!b) {
            searchMenuItem.collapseActionView();
            searchView.setQuery("", false);
        }
    }


    /**
     * The visualizer is disabled and released whenever the screen is paused; nothing in onResume
     * turns it back on.
     */
    @Override
    public void onPause() {
        stopVisualizer();
        super.onPause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Code 101 opens the cutter for currentSong once the storage permissions are held, using the
     * isMp3Mode set by the action that asked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                boolean isGranted = PermissionChecker.hasPermissions(this, PermissionChecker.STORAGE_PERMISSIONS);
                if (isGranted) {
                    AppUtils.getInstance().openCutter(activity, currentSong.getPath(), isMp3Mode);
                }
                break;

            case 103:
                boolean isRecordAudioPermissionGranted = PermissionChecker.hasPermissions(this, PermissionChecker.RECORD_AUDIO_PERMISSIONS);
                if (isRecordAudioPermissionGranted) {
                    reserved();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reserved();
    }

    /**
     * Ticks stop while the thumb is dragged so the player's position does not overwrite the user's
     * drag.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressRunnable);
    }

    /**
     * On release the bar's progress is turned into a position in the current track through
     * TimeUtils and sought, then ticks resume; with no service or player nothing is sought and the
     * tick stays stopped.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressRunnable);
        mediaPlayer = ForegroundService.getInstance() != null ? ForegroundService.getInstance().getMediaPlayer() : null;
        if (mediaPlayer != null) {
            int duration = mediaPlayer.getDuration();
            int newPosition = TimeUtils.getInstance().progressToPosition(seekBar.getProgress(), duration);
            mediaPlayer.seekTo(newPosition);
            startProgressUpdates();
        }
    }

    /**
     * Same type switch as releaseVisualizer; only the view chosen by visualizerType is enabled or
     * disabled, and a missing view is skipped.
     */
    private void setVisualizerEnabled(boolean enabled) {
        switch (visualizerType) {
            case 1:
                if (AppUtils.getInstance().isNotNull((Object) barVisualizer)) {
                    barVisualizer.setEnabled(enabled);
                }
                break;
            case 2:
                if (AppUtils.getInstance().isNotNull((Object) lineBarVisualizer)) {
                    lineBarVisualizer.setEnabled(enabled);
                }
                break;
            case 3:
                if (AppUtils.getInstance().isNotNull((Object) lineVisualizer)) {
                    lineVisualizer.setEnabled(enabled);
                }
                break;
            case 4:
                if (AppUtils.getInstance().isNotNull((Object) circleVisualizer)) {
                    circleVisualizer.setEnabled(enabled);
                }
                break;
            case 5:
                if (AppUtils.getInstance().isNotNull((Object) circleBarVisualizer)) {
                    circleBarVisualizer.setEnabled(enabled);
                }
                break;
            default:
                if (AppUtils.getInstance().isNotNull((Object) lineVisualizer)) {
                    barVisualizer.setEnabled(enabled);
                }
                break;
        }
    }
}
