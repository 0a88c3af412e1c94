/*
 * Runs music playback as a started service that owns one MediaPlayer and shows a foreground
 * notification, while a static playlist and currentIndex decide which song plays. There are two
 * load paths: playAt prepares asynchronously and starts only in onPrepared once audio focus is
 * granted, while loadAndPlay prepares synchronously and starts at once. dispatchAction picks
 * loadAndPlay while something is playing and playAt otherwise. The navigation methods (next,
 * previous, shuffle and the repeat-mode handling on completion) always change currentIndex first
 * and then dispatch. Notification buttons send intents back into onStartCommand, which maps them
 * onto the same methods, and shutdown releases the player, effects, audio focus and receivers
 * before stopping the service.
 */
package com.bridelin.jdmusicplayer.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bridelin.jdmusicplayer.ExitActivity;
import com.bridelin.jdmusicplayer.PlayerActivity;
import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.model.Song;
import com.bridelin.jdmusicplayer.constants.ImageConfig;
import com.bridelin.jdmusicplayer.constants.PlaybackAction;
import com.bridelin.jdmusicplayer.listener.LoadingListener;
import com.bridelin.jdmusicplayer.listener.PlaybackCallback;
import com.bridelin.jdmusicplayer.listener.RefreshListener;
import com.bridelin.jdmusicplayer.listener.SongListener;
import com.bridelin.jdmusicplayer.receiver.HeadPhoneControl;
import com.bridelin.jdmusicplayer.receiver.NoisyReceiver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForegroundService extends Service implements ComponentCallbacks2, AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    /**
     * Read by the focus-gain handler to decide whether to resume; in this class only shutdown
     * writes it, setting it false.
     */
    public static boolean running;
    public static String className = "com.bridelin.jdmusicplayer.utils.ForegroundService";
    /**
     * Assigned in onStartCommand, so getInstance returns null until the first start command;
     * initEqualizer reaches the player through it.
     */
    private static ForegroundService instance;
    /**
     * Static and shared by every method; navigation updates it before dispatchAction, and playAt
     * reads the song at its index argument without changing it.
     */
    private static int currentIndex = 0;
    /**
     * Holds the caller's list reference as assigned, not a copy, so addSong and removeSong also
     * change the list the caller passed in.
     */
    private static ArrayList<Song> playlist;
    private static CountDownTimer sleepTimer;
    private static String channelId, channelName;
    private static String cachedKey;
    MediaPlayer mediaPlayer;
    private PlaybackCallback playbackCallback;
    private SongListener songListener;
    /**
     * Set by playAt and loadAndPlay; addSong compares against it to tell whether a duplicate is
     * the song now playing.
     */
    private String currentUrl;
    //Paused status
    private boolean paused;
    private LoadingListener loadingListener;
    private RefreshListener refreshListener;
    /**
     * Counts consecutive failed playAt attempts; cleared once a data source is accepted, and
     * skipping stops when it reaches 5.
     */
    private int errorCount;
    private NoisyReceiver noisyReceiver;
    private AudioManager audioManager;
    private ComponentName mediaButtonReceiver;
    private Equalizer equalizer;
    private BassBoost bassBoost = null;
    private boolean notifiedReady = false;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    private AudioManager audioService;
    private NotificationManager notificationManager;
    /**
     * Set only on a transient focus loss while playing, and cleared by startPlayback, so only that
     * kind of pause is resumed on a later gain.
     */
    private boolean resumeOnFocus = false;    // indicates whether it was paused by AudioFocus

    /**
     * Same as playRandomNext but reports PREVIOUNS; the size check also stops dispatch on an empty
     * list, where randomIndex gives 0 and 0 < 0 fails.
     */
    private void playRandomPrevious() {

        currentIndex = randomIndex();
        if (currentIndex < playlist.size()) {
            dispatchAction(PlaybackAction.PREVIOUNS);
        }
    }

    /**
     * Keeps the AudioManager and listener in fields so shutdown can abandon focus with the same
     * listener; returns the request result, which callers compare with AUDIOFOCUS_REQUEST_GRANTED.
     */
    private int requestAudioFocus() {

        audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        focusListener = this;
        return audioService.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Called only from onPrepared and resume, after focus has been granted, to start the prepared
     * player and bring UI, notification and receivers up to date.
     */
    private void startPlayback() {
        mediaPlayer.start();
        // Cleared here so a focus gain after a user-started playback does not call resume again.
        resumeOnFocus = false;
        // Creates the equalizer and bass boost once per service, on the player's audio session,
        // the first time playback starts.
        initEqualizer();
        paused = false;
        //Send message to update play/pause button
        if (playbackCallback != null) {
            playbackCallback.onPlaybackAction(PlaybackAction.START);
        }
        if (refreshListener != null) {
            refreshListener.refresh();
        }

        // Runs after paused is cleared and the player has started, because the notification picks
        // its play or pause icon from isPlaying.
        updateNotification();

        //Registering Noisy Receiver (when headphones are unplugged)
        if (noisyReceiver == null) {
            // The null check registers the noisy receiver only once; shutdown unregisters it and
            // sets it back to null so a later start registers it again.
            noisyReceiver = new NoisyReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
            registerReceiver(noisyReceiver, intentFilter);
        }

        // Media button registration is repeated on every start with a new ComponentName for the
        // same receiver class.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mediaButtonReceiver = new ComponentName(this, HeadPhoneControl.HeadPhoneControlReceiver.class);
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
    }

    /**
     * Returns a uniform index in [0, size), for example 0 to 4 for five songs; a null, invalid or
     * empty playlist, or any exception, yields 0.
     */
    private int randomIndex() {

        int size = 0;

        try {

            if (AppUtils.getInstance().isValid(playlist) && playlist.size() > 0) {
                size = playlist.size();
            }

            if (size > 0) {
                return new Random().nextInt(size);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static ForegroundService getInstance() {
        return instance;
    }

    /**
     * Called only on API 26 and higher, where a notification needs a channel; the channel is low
     * importance, so updates make no sound.
     */
    private void createChannel(NotificationManager notificationManager) {

        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * selectedItem 2 means play next and 4 means add to queue, as passed by addToPlayNext and
     * addToQueue. Songs match by URL, and nothing happens unless the player is playing.
     */
    private void addSong(Context context, Song s, int selectedItem) {

        if (AppUtils.getInstance().isValid(instance) && AppUtils.getInstance().isValid(s) && AppUtils.getInstance().isValid(context) && AppUtils.getInstance().isValid(playlist)) {

            if (instance.isPlaying()) {

                boolean isAlreadyExist = false;
                int index = -1;

                for (int i = 0; i < playlist.size(); i++) {

                    if (playlist.get(i).getUrl().equals(s.getUrl())) {
                        index = i;
                        isAlreadyExist = true;
                        break;
                    }
                }

                if (isAlreadyExist) {

                    // A request for the song that is already playing only shows a toast and leaves
                    // the list unchanged.
                    if (currentUrl.equals(playlist.get(index).getUrl())) {
                        AppUtils.getInstance().showToast(context, context.getString(R.string.song_is_already_running));

                    } else {

                        switch (selectedItem) {
                            case 2: // play next

                                // Example: [A,B,C,D] with currentIndex 2 (C), adding A: removing A
                                // gives [B,C,D] and currentIndex 1, still C; nextPosition 2 then
                                // gives [B,C,A,D].
                                playlist.remove(index);
                                if (index < currentIndex) {
                                    currentIndex--;
                                }
                                int nextPosition = currentIndex + 1;

                                // A position past the end puts the song at index 0; a position
                                // equal to the size still inserts at the end.
                                if (playlist.size() < nextPosition) {
                                    playlist.add(0, s);
                                } else {
                                    playlist.add(nextPosition, s);
                                }
                                AppUtils.getInstance().showToast(context, context.getString(R.string.successfully_added_in_play_next));
                                break;

                            case 4: // add in queue
                                AppUtils.getInstance().showToast(context, context.getString(R.string.this_song_is_already_exist_in_running_playlist));
                                break;
                        }
                    }

                } else {

                    switch (selectedItem) {
                        case 2: // play next

                            // Inserts directly after the current song; when the current song is
                            // last, currentIndex + 1 equals the size and the song is appended.
                            playlist.add(currentIndex + 1, s);
                            AppUtils.getInstance().showToast(context, context.getString(R.string.successfully_added_in_play_next));
                            break;

                        case 4: // add in queue

                            playlist.add(s);
                            AppUtils.getInstance().showToast(context, getString(R.string.successfully_added_in_queue));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Callers must set currentIndex first. While playing, the synchronous path loads the song and
     * passes action to the listeners. Otherwise playAt ignores action and starts in onPrepared
     * after focus is granted.
     */
    private void dispatchAction(PlaybackAction action) {

        if (isPlaying()) {
            loadAndPlay(action);
        } else {
            playAt(currentIndex);
        }
    }

    /**
     * Prepares on the calling thread and starts immediately without asking for audio focus or
     * registering receivers, so it relies on the state that the earlier startPlayback set up.
     */
    private void loadAndPlay(PlaybackAction action) {

        if (currentIndex < playlist.size()) {

            // Missing permissions end the whole service rather than only skipping this song.
            if (PermissionChecker.hasPermission(this, PermissionChecker.PERMISSIONS)) {

                currentUrl = playlist.get(currentIndex).getUrl();

                if (AppUtils.getInstance().isValid(currentUrl)) {

                    Uri uri = Uri.parse(currentUrl);
                    if (AppUtils.getInstance().isValid(uri)) {

                        if (mediaPlayer == null) {
                            mediaPlayer = createMediaPlayer();
                        }

                        //send message to update progress bar
                        if (loadingListener != null) {
                            // false is sent before loading and true after the player starts, the
                            // same order that playAt and onPrepared use.
                            loadingListener.onLoadingChanged(false);
                        }

                        if (mediaPlayer != null) {

                            // reset returns the player to the idle state, which setDataSource
                            // requires even if the player was playing.
                            mediaPlayer.reset();
                            try {
                                mediaPlayer.setDataSource(this, uri);
                                mediaPlayer.prepare();

                            } catch (IOException e) {
                                e.printStackTrace();
                                // A song that cannot be prepared is skipped through playNext;
                                // errorCount is not changed on this path.
                                playNext();
                                return;
                            }

                            mediaPlayer.start();
                            initEqualizer();
                            updateNotification();

                            if (loadingListener != null) {
                                loadingListener.onLoadingChanged(true);
                            }

                            // NO_CALL_UPDATE, used by setPlaylistAndPlay, suppresses both the
                            // callback and the refresh; every other action reaches both listeners.
                            if (playbackCallback != null && action != PlaybackAction.NO_CALL_UPDATE) {
                                playbackCallback.onPlaybackAction(action);
                            }

                            if (refreshListener != null && action != PlaybackAction.NO_CALL_UPDATE) {
                                refreshListener.refresh();
                            }
                        }
                    }
                }

            } else {
                shutdown();
            }
        }
    }

    /**
     * Builds the player notification and keeps the service in the foreground
     */
    private void updateNotification() {

        // Using RemoteViews to bind custom layouts into Notification
        RemoteViews views = new RemoteViews(this.getPackageName(), R.layout.status_bar);

        // Intent
        Intent notificationIntent = new Intent(this, PlayerActivity.class);
        // SINGLE_TOP with CLEAR_TOP brings back an existing PlayerActivity instead of stacking a
        // new copy when the notification is tapped.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);

        // Previous intent
        Intent previousIntent = new Intent(this, ForegroundService.class);
        previousIntent.setAction("com.bridelin.jdmusicplayer.foregroundservice.action.prev");
        // The four service PendingIntents share request code 0 but carry different actions, so
        // they stay distinct; onStartCommand matches the same action strings.
        PendingIntent ppreviousIntent = PendingIntent.getService(this, 0,
                previousIntent, 0);

        // Play intent
        Intent playIntent = new Intent(this, ForegroundService.class);
        playIntent.setAction("com.bridelin.jdmusicplayer.foregroundservice.action.play");
        PendingIntent pplayIntent = PendingIntent.getService(this, 0,
                playIntent, 0);

        // Next intent
        Intent nextIntent = new Intent(this, ForegroundService.class);
        nextIntent.setAction("com.bridelin.jdmusicplayer.foregroundservice.action.next");
        PendingIntent pnextIntent = PendingIntent.getService(this, 0,
                nextIntent, 0);

        // Close intent (shuts down the service)
        Intent closeIntent = new Intent(this, ForegroundService.class);
        closeIntent.setAction("com.bridelin.jdmusicplayer.foregroundservice.action.stopforeground");
        PendingIntent pcloseIntent = PendingIntent.getService(this, 0,
                closeIntent, 0);

        views.setOnClickPendingIntent(R.id.status_bar_play, pplayIntent);
        views.setOnClickPendingIntent(R.id.status_bar_next, pnextIntent);
        views.setOnClickPendingIntent(R.id.status_bar_prev, ppreviousIntent);
        views.setOnClickPendingIntent(R.id.status_bar_collapse, pcloseIntent);

        // The icon reflects the player state at build time, which is why pause and startPlayback
        // change the state before calling this method.
        views.setImageViewResource(R.id.status_bar_play, isPlaying() ?
                R.drawable.ic_pause : R.drawable.ic_play_arrow);

        // getCurrentTitle gives an empty string when there is no current song, so the text is
        // never null.
        views.setTextViewText(R.id.status_bar_track_name, "" + getCurrentTitle());


        // The channel id comes from the app name string and is recomputed on every update;
        // createChannel uses the same value.
        channelId = getString(R.string.app_name);
        channelName = channelId + " notification";

        // Build the notification object with the remote view
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(notificationManager);
        }

        NotificationCompat.Builder noti = new NotificationCompat.Builder(this, channelId)
                .a(true)
                .a(R.mipmap.ic_launcher)
                .a(pendingIntent)
                .a(views);

        final Notification notification = noti.a();

        int NOTIFICATION_ID = 101;
        // The target posts the notification again under this id after the art loads, so the id
        // must match the one used in notify and startForeground.
        NotificationTarget simpleTarget = new NotificationTarget(this, R.id.status_bar_album_art, views, notification, NOTIFICATION_ID);

        // Posted at once without art; the image arrives later through the target.
        notificationManager.notify(NOTIFICATION_ID, notification);

        // getCurrentArtUrl may return null, and the validity check on the resulting Uri picks
        // between the art request and the placeholder-only request.
        Uri uri = AppUtils.getInstance().getImageUri(this, getCurrentArtUrl());
        int size = AppUtils.getInstance().getImageSize(this, ImageConfig.GLIDE_IMAGE_SIZE_LIST);

        if (AppUtils.getInstance().isValid(uri)) {

            Glide.b(this)
                    .f()
                    .apply(new RequestOptions()
                            .override(size, size)
                            .f()
                            .a(R.drawable.melody_tune_white)
                            .b(R.drawable.melody_tune_white))
                    .load(uri)
                    .into(simpleTarget);


        } else {

            // With no usable art, the placeholder drawable itself is loaded into the album art
            // slot.
            Glide.b(this)
                    .f()
                    .apply(new RequestOptions()
                            .f()
                            .a(R.drawable.melody_tune_white)
                            .b(R.drawable.melody_tune_white))
                    .load(Integer.valueOf(R.drawable.melody_tune_white))
                    .into(simpleTarget);
        }

        // Called on every update with the same id, which keeps the service in the foreground while
        // the notification changes.
        startForeground(NOTIFICATION_ID, notification);
    }

    /**
     * Returns an empty string when there is no playlist, when the index is out of range, or when
     * the song or its title is null.
     */
    private String getCurrentTitle() {

        if (playlist != null && playlist.size() > 0 && currentIndex < playlist.size()) {

            Song song = playlist.get(currentIndex);
            if (song != null && song.getTitle() != null) {

                return song.getTitle();
            }
        }

        return "";
    }

    /**
     * Also stores the player in the field. The partial wake lock keeps the CPU running with the
     * screen off, and a failure to set it is only printed. The prepared, completion and error
     * listeners are attached only in playAt.
     */
    private MediaPlayer createMediaPlayer() {

        mediaPlayer = new MediaPlayer();

        try {
            mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mediaPlayer;
    }

    /**
     * Repeat mode comes from preferences: 0 wraps, 1 reloads the same index, 2 stops at the end.
     * Example with three songs at index 2: mode 0 goes to index 0 with PLAY, and mode 2 pauses.
     */
    private void playNextByRepeat() {

        switch (getRepeatMode()) {

            case 0: // repeat all

                if (currentIndex < playlist.size() - 1) {

                    currentIndex++;
                    // Uses loadAndPlay directly rather than dispatchAction, because the player is
                    // no longer playing after completion and dispatchAction would take the
                    // asynchronous path.
                    loadAndPlay(PlaybackAction.NEXT);

                } else {
                    currentIndex = 0;
                    loadAndPlay(PlaybackAction.PLAY);
                }
                break;

            case 1: // repeat one
                loadAndPlay(PlaybackAction.PLAY);
                break;

            case 2: // no repeat

                if (currentIndex < playlist.size() - 1) {

                    currentIndex++;
                    loadAndPlay(PlaybackAction.NEXT);

                } else {

                    if (mediaPlayer == null) {

                        mediaPlayer = createMediaPlayer();
                    }
                    // Pauses the completed player and sets paused, so the play button takes the
                    // resume branch; PAUSE_AND_RESET_SEEKBAR tells the UI to reset its position.
                    mediaPlayer.pause();
                    paused = true;
                    updateNotification();

                    if (playbackCallback != null) {
                        playbackCallback.onPlaybackAction(PlaybackAction.PAUSE_AND_RESET_SEEKBAR);
                    }
                    if (refreshListener != null) {
                        refreshListener.refresh();
                    }
                }

                break;
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

        switch (focusChange) {

            case AudioManager.AUDIOFOCUS_GAIN:

                // resume playback
                if (mediaPlayer != null) {
                    // Restores full volume after a ducked period.
                    mediaPlayer.setVolume(1.0f, 1.0f);
                }

                // Resumes only when the pause came from a transient loss while the running flag is
                // set.
                if (ForegroundService.running && resumeOnFocus) {
                    resume();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:

                // Lost focus for an unbounded amount of time: pause, or stop if not playing
                if (mediaPlayer == null) {

                    mediaPlayer = createMediaPlayer();
                }

                // On a permanent loss a playing player is only paused, and resumeOnFocus stays
                // false so a later gain does not resume it. Otherwise the media buttons are
                // unregistered, focus is abandoned and the player is stopped, using the
                // audioManager assigned in startPlayback.
                if (mediaPlayer.isPlaying()) {
                    pause();
                } else {

                    // Unregister broadcast receiver
                    audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
                    // Abandon audio focus
                    audioManager.abandonAudioFocus(focusListener);
                    mediaPlayer.stop();
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:

                // Lost focus for a short time, but we have to stop
                // playback. We don't release the media player because playback
                // is likely to resume

                if (mediaPlayer == null) {

                    mediaPlayer = createMediaPlayer();
                }

                if (mediaPlayer.isPlaying()) {
                    // Set before pausing so that the next AUDIOFOCUS_GAIN resumes playback.
                    resumeOnFocus = true;
                    pause();
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:

                // Lost focus for a short time, but it's ok to keep playing
                // at an attenuated level
                if (mediaPlayer != null) {
                    // Lowers volume to 20% on both channels until focus returns.
                    mediaPlayer.setVolume(0.2f, 0.2f);
                }
                break;
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means the service cannot be bound and is used only through start commands
        // and getInstance.
        return null;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        // Shuffle takes priority over the repeat mode, so repeat-one has no effect while shuffle
        // is on; missing permissions shut the service down.
        if (PermissionChecker.hasPermission(this, PermissionChecker.PERMISSIONS)) {

            if (PrefsUtils.getInstance().isShuffleEnabled(this)) {
                playRandomNext();
                return;
            }
            playNextByRepeat();

        } else {
            shutdown();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Shutdown runs before the superclass teardown, and a failure in AppUtils.release is only
        // printed.
        shutdown();
        super.onDestroy();

        try {
            AppUtils.release(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {

        // Returning true marks the error as handled, which keeps MediaPlayer from also calling
        // onCompletion; the failed song is skipped.
        playNext();
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Reached only after prepareAsync in playAt. If focus is refused, the player stays
        // prepared but silent and the loading indicator has already been cleared.
        this.mediaPlayer = mediaPlayer;

        if (loadingListener != null) {
            loadingListener.onLoadingChanged(true);
        }

        if (requestAudioFocus() == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            startPlayback();
            // Records the current song, using its display name, once playback has actually
            // started.
            AppUtils.getInstance().trackPlayback(this, playlist.get(currentIndex).getDisplayName(), playlist.get(currentIndex));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Assigned on every command, before any action runs, so getInstance works from then on.
        instance = this;

        if (intent != null && intent.getAction() != null) {

            if (intent.getAction().equals("com.bridelin.jdmusicplayer.foregroundservice.action.startforeground")) {
                Log.i("ForegroundService", "Received Start Foreground Intent ");

            } else if (intent.getAction().equals("com.bridelin.jdmusicplayer.foregroundservice.action.prev")) {
                Log.i("ForegroundService", "Clicked Previous");
                playPrevious();

            } else if (intent.getAction().equals("com.bridelin.jdmusicplayer.foregroundservice.action.play")) {

                // The play button toggles: it pauses if playing, resumes if paused, and otherwise
                // prepares the current index from scratch.
                if (isPlaying()) {
                    pause();
                } else if (paused) {
                    resume();
                } else {
                    playAt(currentIndex);
                }

            } else if (intent.getAction().equals("com.bridelin.jdmusicplayer.foregroundservice.action.next")) {
                Log.i("ForegroundService", "Clicked Next");
                playNext();

            } else if (intent.getAction().equals("com.bridelin.jdmusicplayer.foregroundservice.action.stopforeground")) {
                shutdown();
            }
        }

        // START_STICKY lets the system restart the service after it is killed, and the restarted
        // call brings a null intent, which the null check above ignores.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {

        // When the app's task is swiped away, a playing service keeps running; otherwise it shuts
        // down.
        if (!isPlaying()) {
            super.onTaskRemoved(rootIntent);
            shutdown();
        }
    }

    /**
     * Track memory consumption
     */
    @Override
    public void onTrimMemory(int i) {

        // All three RUNNING levels log the TRIM_MEMORY_RUNNING_CRITICAL constant rather than i,
        // and start a new thread for the Glide call.
        switch (i) {

            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                AppUtils.getInstance().trackEvent(this, "Memory >>> critical low", String.valueOf(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL));

                //Clean glide cache
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.a(ForegroundService.this).g();
                    }
                }).start();

                break;

            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
            case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                AppUtils.getInstance().trackEvent(this, "Memory >>> low", String.valueOf(ComponentCallbacks2.TRIM_MEMORY_COMPLETE));
                break;

            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
                AppUtils.getInstance().trackEvent(this, "Memory >>> ", String.valueOf(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN));
                break;
        }
    }

    public void startSleepTimer(int hour, int minute, boolean reset) {

        long hr, min;
        // Converts to milliseconds: 1 hour 30 minutes gives 3,600,000 + 1,800,000 = 5,400,000 ms.
        hr = 1 * hour * 60 * 60 * 1000;
        min = 1 * minute * 60 * 1000;

        // When reset is true and a timer exists, it is cancelled and no new timer starts;
        // otherwise a new timer replaces the field.
        if (sleepTimer != null && reset) {
            sleepTimer.cancel();
            return;
        }

        // Ticks every second do nothing; only onFinish acts, by pausing playback.
        sleepTimer = new CountDownTimer(hr + min, 1000) { // adjust the milli seconds here

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                pause();
            }
        };

        sleepTimer.start();
    }

    public void addToPlayNext(Context context, Song s) {
        // Code 2 selects the play-next branch of addSong.
        addSong(context, s, 2);
    }

    public void notifySongAdded(Song song) {
        if (AppUtils.getInstance().isValid(songListener)) {
            songListener.onSongAdded(song);
        }
    }

    public void setSongListener(SongListener songListener) {
        this.songListener = songListener;
    }

    public void setPlaybackCallback(PlaybackCallback playbackCallback) {
        this.playbackCallback = playbackCallback;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setPlaylistAndPlay(ArrayList<Song> list, int index) {

        // The list must have more than index entries; the list reference is kept, and listener
        // updates are suppressed on the synchronous path.
        if (list != null && list.size() > index) {

            playlist = list;
            currentIndex = index;
            dispatchAction(PlaybackAction.NO_CALL_UPDATE);
        }
    }

    public void addToQueue(Context context, Song s) {
        // Code 4 selects the add-to-queue branch of addSong.
        addSong(context, s, 4);
    }

    public void removeSong(Song s) {

        // Acts only when s is the current song, matched by URL; removing any other song through
        // this method does nothing.
        if (AppUtils.getInstance().isValid(playlist) && playlist.size() > currentIndex && AppUtils.getInstance().isValid(s) && s.getUrl().equals(playlist.get(currentIndex).getUrl())) {

            playlist.remove(playlist.get(currentIndex));

            // The song that shifts into currentIndex is played next. Example: [A,B,C] at index 1,
            // removing B gives [A,C] and C plays; removing the last song leaves the index equal to
            // the size and nothing is dispatched.
            if (playlist != null && playlist.size() > currentIndex && currentIndex < playlist.size()) {

                if (isPlaying()) {
                    dispatchAction(PlaybackAction.NEXT);
                } else {
                    // When nothing is playing, dispatchAction goes through playAt, which ignores
                    // PAUSE and starts the new current song after it is prepared.
                    dispatchAction(PlaybackAction.PAUSE);
                }
            }
        }
    }

    /**
     * set playlist and play, notifying the listeners
     */
    public void setPlaylistAndUpdate(ArrayList<Song> list, int index) {

        if (list != null && list.size() > index) {

            playlist = list;
            currentIndex = index;
            // CALL_UPDATE lets the callback and refresh listeners fire when the synchronous path
            // is taken.
            dispatchAction(PlaybackAction.CALL_UPDATE);
        }
    }

    /**
     * is player playing
     */
    public boolean isPlaying() {

        // Creates a player when none exists, so a call after shutdown leaves a fresh idle player
        // behind; any exception from isPlaying yields false.
        if (mediaPlayer == null) {
            mediaPlayer = createMediaPlayer();
        }

        if (AppUtils.getInstance().isValid(mediaPlayer)) {

            try {
                return mediaPlayer.isPlaying();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * set playlist and index silently
     */
    public void setPlaylistSilently(ArrayList<Song> list, int index) {

        if (list != null && list.size() > index) {

            // Only replaces the list and index; nothing loads until a later play call.
            playlist = list;
            currentIndex = index;
        }
    }

    /**
     * is player paused
     */
    public boolean isPaused() {

        // Reports the paused flag, not the player's state.
        if (mediaPlayer == null) {

            mediaPlayer = createMediaPlayer();
        }
        return paused;
    }

    /**
     * mediaPlayer pause
     */
    public void pause() {

        // Shared by the play button, the sleep timer and focus loss; the notification is rebuilt
        // after the flag is set so it shows the play icon.
        if (mediaPlayer == null) {
            mediaPlayer = createMediaPlayer();
        }
        mediaPlayer.pause();
        paused = true;
        updateNotification();

        if (playbackCallback != null) {
            playbackCallback.onPlaybackAction(PlaybackAction.PAUSE);
        }

        if (refreshListener != null) {
            refreshListener.refresh();
        }
    }

    /**
     * mediaPlayer resume
     */
    public void resume() {

        if (mediaPlayer == null) {
            mediaPlayer = createMediaPlayer();
        }

        // If focus is denied nothing changes, and paused stays true.
        int result = requestAudioFocus();

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

            startPlayback();
        }
    }

    public void playNext() {

        // An empty or null playlist does nothing. Without shuffle the index advances, and the last
        // song wraps: with four songs, index 3 becomes 0.
        if (playlist != null && playlist.size() > 0) {

            if (PrefsUtils.getInstance().isShuffleEnabled(this)) {
                playRandomNext();

            } else if (currentIndex < playlist.size() - 1) {
                currentIndex++;
                dispatchAction(PlaybackAction.NEXT);

            } else if (currentIndex == playlist.size() - 1) {
                currentIndex = 0;
                dispatchAction(PlaybackAction.NEXT);
            }
        }
    }

    /**
     * Like the non-shuffle path of playNext, loads synchronously only while playing.
     */
    private void playRandomNext() {
        // May pick the index that is already playing, which then plays again.
        currentIndex = randomIndex();
        if (currentIndex < playlist.size()) {
            dispatchAction(PlaybackAction.NEXT);
        }
    }

    public void playAt(int index) {

        try {

            // Loads the song at index but leaves currentIndex as it is; every shown caller passes
            // currentIndex, which keeps the notification title and onPrepared on the same song.
            if (playlist != null && playlist.size() > 0 && index < playlist.size()) {

                currentUrl = playlist.get(index).getUrl();

                if (AppUtils.getInstance().isValid(currentUrl) && AppUtils.getInstance().isValid(Uri.parse(currentUrl))) {

                    Uri uri = Uri.parse(currentUrl);

                    if (mediaPlayer == null) {
                        mediaPlayer = createMediaPlayer();
                    }
                    //send message to update progress bar
                    if (loadingListener != null) {
                        loadingListener.onLoadingChanged(false);
                    }

                    mediaPlayer.reset();
                    // The stream type is set before setDataSource and prepare, the order
                    // MediaPlayer requires.
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setDataSource(this, uri);
                    // Errors are cleared only after a data source has been accepted, so the
                    // counter tracks consecutive failures.
                    resetErrorCount();
                    mediaPlayer.setOnPreparedListener(this);
                    mediaPlayer.setOnCompletionListener(this);
                    mediaPlayer.setOnErrorListener(this);
                    // Returns at once; playback begins in onPrepared, and failures arrive in
                    // onError.
                    mediaPlayer.prepareAsync();

                } else {
                    // An invalid URL counts as an error and skips ahead: the first four
                    // consecutive failures each call playNext, and the fifth stops the chain.
                    errorCount++;

                    if (errorCount < 5) {
                        playNext();
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            errorCount++;
            if (loadingListener != null) {
                // Clears the loading indicator because onPrepared will not be called for this
                // song.
                loadingListener.onLoadingChanged(true);
            }
            if (errorCount < 5) {
                playNext();
            }
        }
    }

    public void playPrevious() {

        // Without shuffle, index 0 wraps to the last song: with four songs, index 0 becomes 3.
        if (playlist != null && playlist.size() > 0) {

            if (PrefsUtils.getInstance().isShuffleEnabled(this)) {
                playRandomPrevious();

            } else if (currentIndex != 0) {
                currentIndex--;
                dispatchAction(PlaybackAction.PREVIOUNS);

            } else if (currentIndex == 0) {
                currentIndex = playlist.size() - 1;
                dispatchAction(PlaybackAction.PREVIOUNS);
            }
        }
    }

    /**
     * get playlist index
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    public ArrayList<Song> getPlaylist() {

        // Creates and stores an empty list when none exists, so callers never receive null.
        if (playlist == null) {
            playlist = new ArrayList<>();
        }
        return playlist;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public Song getCurrentSong() {

        // Returns null rather than throwing when the index is past the end.
        if (AppUtils.getInstance().isValid(playlist) && playlist.size() > 0 && playlist.size() > currentIndex) {
            return playlist.get(currentIndex);
        }
        return null;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public int getRepeatMode() {
        return PrefsUtils.getInstance().getRepeatMode(this);
    }

    public String getCurrentArtUrl() {

        if (playlist != null && playlist.size() > 0 && playlist.size() > currentIndex) {
            return playlist.get(currentIndex).getArtUrl();
        }
        return null;
    }

    /**
     * Stops and releases the player first, then releases the effects and abandons focus, clears
     * running, removes the notification and stops the service. Receiver cleanup is wrapped so a
     * failure there does not prevent ExitActivity from starting.
     */
    public void shutdown() {

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (equalizer != null) equalizer.release();
        if (bassBoost != null) bassBoost.release();

        if (audioService != null && focusListener != null) {
            audioService.abandonAudioFocus(focusListener);
        }

        running = false;
        //--stop notification
        stopForeground(true);

        //--stop foreground service
        stopSelf();

        try {

            if (noisyReceiver != null) {
                unregisterReceiver(noisyReceiver);
                // Set to null so that a later startPlayback registers the receiver again.
                noisyReceiver = null;
            }

            if (audioManager != null && mediaButtonReceiver != null) {
                audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        ExitActivity.start(this);
    }

    private void applySavedEqualizer() {

        // The preference holds a key; the loaded JSON object stores the band levels as an array
        // under that same key.
        String position = PrefsUtils.getInstance().getEqualizerPreset(this);

        if (AppUtils.getInstance().isValid(position)) {

            JSONObject jsonObject = AppUtils.getInstance().loadJson(this, position);

            if (AppUtils.getInstance().isValid(jsonObject)) {

                if (jsonObject.has(position)) {

                    JSONArray jsonArray = null;
                    try {
                        jsonArray = jsonObject.getJSONArray(position);
                        for (short i = 0; i < jsonArray.length(); i++) {

                            // Stored levels are offsets from the lowest band level: with a range
                            // of -1500 to 1500, a stored 1500 becomes 0.
                            int level = jsonArray.getInt(i);
                            level += equalizer.getBandLevelRange()[0];
                            equalizer.setBandLevel(i, (short) level);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

        } else {

            // Without a saved key, the first built-in preset is used when the device offers any.
            if (equalizer.getNumberOfPresets() > 0) {
                equalizer.usePreset((short) 0);
            }
        }
    }

    public Equalizer initEqualizer() {

        try {

            if (equalizer == null) {
                // Attached with priority 0 to the audio session of the player reached through
                // getInstance, so it needs onStartCommand to have run and a player to exist.
                equalizer = new Equalizer(0, ForegroundService.getInstance().getMediaPlayer().getAudioSessionId());
                equalizer.setEnabled(true);
                applySavedEqualizer();
            }

            // Saves the current equalizer settings only when none are saved yet.
            if (equalizer != null && !AppUtils.getInstance().isValid(PrefsUtils.getInstance().getSavedEqualizer(this))) {
                AppUtils.getInstance().saveEqualizer(this, equalizer);
            }

            if (bassBoost == null) {
                bassBoost = new BassBoost(0, ForegroundService.getInstance().getMediaPlayer().getAudioSessionId());
            }

            if (bassBoost != null) {

                // The strength from preferences is applied on every call, not only when the bass
                // boost is created.
                short bassBoostSettingBass = (short) PrefsUtils.getInstance().getBassBoostStrength(this);
                bassBoost.setStrength(bassBoostSettingBass);
            }

        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return equalizer;
    }

    public Equalizer getEqualizer() {
        return equalizer;
    }

    public BassBoost getBassBoost() {
        return bassBoost;
    }

    /**
     * Disables and releases the equalizer, then builds a new one on the current player's session,
     * which applies the saved settings again.
     */
    public void releaseEqualizer() {

        if (equalizer != null) {
            equalizer.setEnabled(false);
            equalizer.release();
            equalizer = null;
            initEqualizer();
        }
    }

    public void resetErrorCount() {
        errorCount = 0;
    }
}
