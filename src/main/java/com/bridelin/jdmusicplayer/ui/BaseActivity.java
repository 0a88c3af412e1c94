/*
 * onStart binds PlayerMusicService through one ServiceConnection and onStop unbinds it, with
 * isServiceBound guarding both so the pair stays balanced across restarts. When the connection
 * arrives, the service, its player and three LiveData observers are set up before onPlayerBound
 * runs; musicService and player are cleared in onServiceDisconnected, not on unbind. Every
 * callback in this class is empty, so each screen overrides only what it needs. Locale, accent
 * colour and background art are read from the shared preferences file named by app_name, and the
 * dialog builders hand their state to listener objects through Ref holders.
 */
package com.bridelin.jdmusicplayer.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.dao.FolderItem;
import com.bridelin.jdmusicplayer.dao.MenuItem;
import com.bridelin.jdmusicplayer.database.MusicItem;
import com.bridelin.jdmusicplayer.enums.DialogTypeEnum;
import com.bridelin.jdmusicplayer.enums.PlayingRowPositionEnum;
import com.bridelin.jdmusicplayer.service.PlayerMusicService;
import com.bridelin.jdmusicplayer.view_model.ShareViewModel;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ui.listeners.AddToQueueClickListener;
import app.ui.listeners.ArtistSortClickListener;
import app.ui.listeners.DeleteClickListener;
import app.ui.listeners.DialogTypeClickListener;
import app.ui.listeners.DismissDialogClickListener;
import app.ui.listeners.DurationSortClickListener;
import app.ui.listeners.FavoriteClickListener;
import app.ui.listeners.ForwardOrPlaylistClickListener;
import app.ui.listeners.IsChangedCheckListener;
import app.ui.listeners.IxraLioClickListener;
import app.ui.listeners.MultiCallbackHandler;
import app.ui.listeners.MusicItemDialogClickListener;
import app.ui.listeners.NameSortClickListener;
import app.ui.listeners.PlaylistFoldersObserver;
import app.ui.listeners.PlaylistItemClickListener;
import app.ui.listeners.PlaylistMenuItemClickListener;
import app.ui.listeners.PopupMenuClickListener;
import app.ui.listeners.RewindOrDismissClickListener;
import app.ui.listeners.RingCutterClickListener;
import app.ui.listeners.SelectRadioClickListener;
import app.ui.listeners.SelectSortClickListener;
import app.ui.listeners.ShareClickListener;
import app.ui.listeners.SizeSortClickListener;
import app.ui.listeners.SizeSortRadioListener;
import app.ui.listeners.SortApplyClickListener;
import app.ui.listeners.SortRadioClickListener;
import app.ui.listeners.SortRadioClickListener2;
import app.ui.listeners.SwitchLiveDataObserver;
import callbacks.BackgroundDialogListener;
import callbacks.PlayingRowListener;
import databinding.AddToPlaylistBinding;
import events.EventDispatcher;
import kotlin.jvm.internal.Ref;
import menu.MenuActionListener;
import playback.PlaybackCallbacks;
import playlist.PlaylistFolderItem;

/**
 * Base of every screen: binds to PlayerMusicService while the screen is started and hands the
 * service's player, state and playing item to the screen (onPlayerBound, the playback and
 * playing-row callbacks), and holds the shared dialogs, toasts, colours and background art.
 */
public abstract class BaseActivity extends AppCompatActivity
        implements MenuActionListener, PlaybackCallbacks, PlayingRowListener {

    /** True while the service reports that its queue is playing (set by EventDispatcher kind 0). */
    public static boolean isBindingReady;

    /** Whether picture-in-picture may be used for videos. */
    public static boolean isPipEnabled = true;

    /** The item the service is playing, as last reported (MultiCallbackHandler kind 0). */
    public static MusicItem currentMusicItem;

    /**
     * Null before the first connection; it still holds the last service after onStop unbinds,
     * since only onServiceDisconnected clears it here.
     */
    public PlayerMusicService musicService;

    /**
     * The service's player, taken once per connection; null until then.
     */
    public ExoPlayer player;

    /** Receives the service's playback state changes; the screen itself. */
    public PlaybackCallbacks activityRef;

    /** Receives the playing-row changes; the screen itself. */
    public PlayingRowListener activityRefAlt;

    /**
     * True only while a bindService call succeeded and onStop has not yet undone it; it guards
     * both binding and unbinding.
     */
    private boolean isServiceBound;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Any other binder is ignored, leaving musicService and player as they were.
            if (!(binder instanceof PlayerMusicService.PlayerMusicServiceBinder)) {
                return;
            }
            PlayerMusicService service = ((PlayerMusicService.PlayerMusicServiceBinder) binder).getService();
            musicService = service;
            service.setCallback(BaseActivity.this);
            player = service.player();
            // Each onStart binds and connects again, and LiveData keeps lifecycle observers until
            // the owner is destroyed, so without this every restart would add another copy of all
            // three observers. It also drops any other observer this screen put on these two
            // LiveData.
            service.getPlaybackState().removeObservers(BaseActivity.this);
            service.getPlayingItem().removeObservers(BaseActivity.this);
            // EventDispatcher and SwitchLiveDataObserver both receive the playback state; LiveData
            // hands each the current value when it is added while the screen is active.
            service.getPlaybackState().observe(BaseActivity.this, new EventDispatcher(0, BaseActivity.this));
            service.getPlaybackState().observe(BaseActivity.this, new SwitchLiveDataObserver(0, BaseActivity.this));
            service.getPlayingItem().observe(BaseActivity.this, new MultiCallbackHandler(0, BaseActivity.this));
            // Called last, so an override finds musicService, player and the observers already in
            // place.
            onPlayerBound(player, service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // This happens when the service's process dies, not on unbind; isServiceBound stays
            // true, so onStop still unbinds.
            musicService = null;
            player = null;
        }
    };

    /**
     * Applies the language saved by SelectLanguageActivity ("custom_language") to every screen.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Read from the incoming context, as the activity's own resources do not exist yet; null
        // or "" leaves the system locale.
        String language = newBase.getSharedPreferences(newBase.getString(R.string.app_name), Context.MODE_PRIVATE)
                .getString("custom_language", null);
        if (!TextUtils.isEmpty(language)) {
            Locale locale = new Locale(language);
            // This also changes the default locale of the whole process, which affects formatting
            // elsewhere.
            Locale.setDefault(locale);
            // A copy, so the base context's configuration is not modified.
            Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
            configuration.setLocale(locale);
            newBase = newBase.createConfigurationContext(configuration);
        }
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both point at the screen itself; the service's callback is set separately on connection.
        activityRef = this;
        activityRefAlt = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh intent with no action; bindPlayerService drops the call when already bound.
        bindPlayerService(new Intent(this, PlayerMusicService.class));
    }

    @Override
    protected void onStop() {
        // The flag is cleared first so the next onStart binds again; unbinding only after a
        // successful bind avoids the IllegalArgumentException unbindService throws for an
        // unregistered connection.
        if (isServiceBound) {
            isServiceBound = false;
            unbindService(serviceConnection);
        }
        super.onStop();
    }

    /** Starts the service with this intent (a play request when it says so) and binds to it. */
    public void startAndBindService(Intent intent) {
        // Started as well as bound, so the service keeps running after this screen unbinds in
        // onStop; the intent reaches it through startService even when the bind below is skipped.
        startService(intent);
        bindPlayerService(intent);
    }

    private void bindPlayerService(Intent intent) {
        if (isServiceBound) {
            return;
        }
        // A copy, so the "is_binding" extra is not written into the caller's intent.
        Intent bindIntent = new Intent(intent);
        bindIntent.putExtra("is_binding", true);
        // bindService gives false when the service cannot be bound; the flag then stays false and
        // the next onStart tries again.
        isServiceBound = bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /** Called once the service is bound, with its player. */
    public void onPlayerBound(ExoPlayer player, PlayerMusicService service) {
    }

    @Override
    public void onQueueChanged() {
    }

    @Override
    public void onPlaybackReady() {
    }

    @Override
    public void onPlaybackStopped() {
    }

    @Override
    public void onPlaybackPaused() {
    }

    @Override
    public void end() {
    }

    @Override
    public void onPlayingRowChanged(PlayingRowPositionEnum playingRowPositionEnum) {
    }

    @Override
    public void onMenuItemSelected(MenuItem menuItem) {
    }

    public ShareViewModel getShareViewModel() {
        return new ViewModelProvider(this).get(ShareViewModel.class);
    }

    /** Continues the queue (after an ad closed). */
    public void resumePlayback() {
        // Does nothing before the connection, after a disconnect or with an empty queue; otherwise
        // playback continues once the player is ready.
        if (player != null && player.getMediaItemCount() > 0) {
            player.setPlayWhenReady(true);
        }
    }

    /** The toolbar's up arrow: the screens that have one override this. */
    public boolean handleBackNavigation() {
        // The default claims the up event without doing anything else.
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        return handleBackNavigation();
    }

    /** Uses the layout's toolbar (id toolbar) as the action bar, with an up arrow. */
    public void setupActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // getAccentColor gives a resource id, so it is resolved to a colour value here.
            toolbar.setBackgroundColor(ContextCompat.getColor(this, getAccentColor()));
        }
        // Runs even without a toolbar view, for an action bar the theme may supply.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Shows the item's album art in artView, or the chosen background (a picture, "background_image",
     * or built-in background "theme_position") when there is no item or the item has no art.
     * viewToAnimate fades in over the image; closeView hides it instead.
     */
    public void loadAlbumArt(ImageView artView, View viewToAnimate, boolean closeView, MusicItem cardView) {
        // Glide refuses to start a load for a destroyed activity, so the call is dropped then.
        if (artView == null || isDestroyed()) {
            return;
        }
        SharedPreferences preferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        String backgroundImage = preferences.getString("background_image", null);
        int themePosition = preferences.getInt("theme_position", 0);
        Object background;
        // A saved picture takes precedence over the built-in backgrounds.
        if (!TextUtils.isEmpty(backgroundImage)) {
            background = Uri.parse(backgroundImage);
        } else {
            // Built-in backgrounds are numbered from 1: theme_position 0 loads drawable bg1 and 2
            // loads bg3; a name with no drawable gives 0, and the primary dark colour is used
            // instead.
            int resId = getResources().getIdentifier("bg" + (themePosition + 1), "drawable", getPackageName());
            background = resId != 0 ? (Object) resId : (Object) R.color.colorPrimaryDark;
        }
        // If the album picture fails to load, the error request shows the same background; a null
        // or empty uri skips straight to it.
        if (cardView != null && !TextUtils.isEmpty(cardView.getAlbumImgUri())) {
            Glide.with(this).load(Uri.parse(cardView.getAlbumImgUri()))
                    .error(Glide.with(this).load(background))
                    .into(artView);
        } else {
            Glide.with(this).load(background).into(artView);
        }
        if (viewToAnimate != null) {
            // closeView wins over the fade.
            if (closeView) {
                viewToAnimate.setVisibility(View.GONE);
            } else {
                viewToAnimate.setVisibility(View.VISIBLE);
                // Alpha is reset to 0 first, so each call replays the 300 ms fade even on a view
                // already shown.
                viewToAnimate.setAlpha(0f);
                viewToAnimate.animate().alpha(1f).setDuration(300).start();
            }
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void logMessage(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * The theme colour picked in SelectThemeActivity ("custom_theme", a colour resource of that
     * name), else the app's accent colour. A colour resource id.
     */
    public int getAccentColor() {
        String theme = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
                .getString("custom_theme", null);
        if (!TextUtils.isEmpty(theme)) {
            // Lowercased with Locale.ROOT so the lookup does not depend on the device language:
            // "Red" looks for colour red, and a name with no such colour falls back to
            // colorAccent.
            int resId = getResources().getIdentifier(theme.toLowerCase(Locale.ROOT), "color", getPackageName());
            if (resId != 0) {
                return resId;
            }
        }
        return R.color.colorAccent;
    }

    /** A colour resource id. */
    public int getTextColor() {
        return R.color.colorPrimaryDark;
    }

    /** Bottom navigation: the selected tab in the theme colour, the others grey. */
    public void applyNavTint(BottomNavigationView bottomNavigationView) {
        if (bottomNavigationView == null) {
            return;
        }
        // States are matched in order: the checked state first, then the empty set as the
        // catch-all; reversed, every tab would be grey.
        int[][] states = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}};
        int[] colors = new int[]{ContextCompat.getColor(this, getAccentColor()), Color.GRAY};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        bottomNavigationView.setItemIconTintList(colorStateList);
        bottomNavigationView.setItemTextColor(colorStateList);
    }

    /** Unchecks every given radio button (the sort dialog's single choice). */
    public static void uncheckAll(RadioButton... radioButtons) {
        // A null array and null entries are skipped.
        if (radioButtons == null) {
            return;
        }
        for (RadioButton radioButton : radioButtons) {
            if (radioButton != null) {
                radioButton.setChecked(false);
            }
        }
    }

    /**
     * A confirm dialog: positive reports data, negative onDialogDismissed, and when
     * isShowNeutralButton a third button reports onNeutralBtnClick.
     */
    public void showConfirmDialog(String title, String message, String positiveText, String negativeText,
                                  boolean isShowNeutralButton, BackgroundDialogListener listener,
                                  DialogTypeEnum dialogTypeEnum, Object data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        // Back and outside touches do not close it, so it ends through one of its buttons.
        builder.setCancelable(false);
        // data must be a MusicItem or null; any other type throws ClassCastException while the
        // dialog is built.
        builder.setPositiveButton(positiveText, new MusicItemDialogClickListener(listener, dialogTypeEnum, (MusicItem) data));
        // listener must be non-null, as the negative button calls it directly.
        builder.setNegativeButton(negativeText, (dialog, which) -> listener.onDialogDismissed(dialog, dialogTypeEnum));
        if (isShowNeutralButton) {
            // Labelled with the platform's cancel text, whatever negativeText says.
            builder.setNeutralButton(getString(android.R.string.cancel),
                    new DialogTypeClickListener(listener, dialogTypeEnum));
        }
        builder.show();
    }

    /** The song menu of a row (favourite, playlist, queue, share, delete, cutter). */
    public void showMusicMenuPopup(View view, Integer position, MusicItem musicItem, boolean popUpMenuOptionFrom,
                                   BaseActivity activity) {
        // A closing screen gets no popup.
        if (musicItem == null || isFinishing()) {
            return;
        }
        View popupView = getLayoutInflater().inflate(R.layout.song_menu_popup_layout, null);
        // A holder, filled before the listeners are made, so all eight share the one popup.
        Ref.ObjectRef<PopupWindow> popup = new Ref.ObjectRef<>();
        // Focusable, so the popup takes input while shown.
        popup.element = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the popup close it.
        popup.element.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.element.setOutsideTouchable(true);
        // popUpMenuOptionFrom: the row belongs to a playlist, so the song can leave it.
        TextView playlistItem = popupView.findViewById(R.id.smp_playlist);
        // The same flag also goes to the playlist listener, so the label and that listener see one
        // value.
        playlistItem.setText(popUpMenuOptionFrom ? R.string.remove_from_playlist : R.string.local_add_to_playlist);
        popupView.findViewById(R.id.smp_favorite).setOnClickListener(
                new FavoriteClickListener(popup, this, activity, position, musicItem));
        playlistItem.setOnClickListener(
                new PlaylistMenuItemClickListener(popup, this, popUpMenuOptionFrom, activity, position, musicItem));
        popupView.findViewById(R.id.smp_add_to_queue).setOnClickListener(
                new AddToQueueClickListener((Ref.ObjectRef) popup, activity, position, musicItem));
        popupView.findViewById(R.id.smp_play_next).setOnClickListener(
                new PopupMenuClickListener(popup, activity, position, musicItem));
        popupView.findViewById(R.id.smp_share).setOnClickListener(
                new ShareClickListener(popup, activity, position, musicItem));
        popupView.findViewById(R.id.smp_delete).setOnClickListener(
                new DeleteClickListener(popup, this, activity, position, musicItem));
        popupView.findViewById(R.id.smp_ring_cutter).setOnClickListener(
                new RingCutterClickListener(popup, activity, position, musicItem));
        popupView.findViewById(R.id.smp_mp3_cutter).setOnClickListener(
                new IxraLioClickListener(popup, activity, position, musicItem));
        // Shown below the anchor view.
        popup.element.showAsDropDown(view);
    }

    /** The add-to-playlist dialog (new or existing playlist). */
    public void showAddToPlaylistDialog(MusicItem musicItem) {
        if (musicItem == null || isFinishing()) {
            return;
        }
        // Each holder is filled before the listeners that receive it are built; playlistFolders is
        // left empty and is handed only to the observer.
        Ref.ObjectRef<AddToPlaylistBinding> playlistBinding = new Ref.ObjectRef<>();
        playlistBinding.element = AddToPlaylistBinding.inflate(getLayoutInflater());
        Ref.ObjectRef<AlertDialog> showingDialog = new Ref.ObjectRef<>();
        showingDialog.element = new AlertDialog.Builder(this).setView(playlistBinding.element.getRoot()).create();
        Ref.ObjectRef<ArrayList<PlaylistFolderItem>> playlistFolders = new Ref.ObjectRef<>();
        // An existing playlist is picked from the list; a new one is named in the other layout.
        playlistBinding.element.recyclerPlaylists.setOnItemClickListener(
                new PlaylistItemClickListener(musicItem, this, playlistBinding, showingDialog));
        playlistBinding.element.newPlaylistButton.setOnClickListener(new ForwardOrPlaylistClickListener(0, playlistBinding));
        playlistBinding.element.saveButton.setOnClickListener(
                new PopupMenuClickListener(musicItem, this, playlistBinding, showingDialog));
        playlistBinding.element.listCancelButton.setOnClickListener(new DismissDialogClickListener(0, showingDialog));
        playlistBinding.element.cancelButton.setOnClickListener(new RewindOrDismissClickListener(0, showingDialog));
        // ViewModelProvider returns the same ShareViewModel on each call for this activity.
        LiveData<List<FolderItem>> playlists = getShareViewModel().getFolderList();
        PlaylistFoldersObserver playlistFoldersObserver = new PlaylistFoldersObserver(playlistFolders, playlistBinding, this);
        // With the activity as owner this observer would live until the screen is destroyed;
        // removing it on dismiss stops a closed dialog reacting to playlist changes and keeps
        // repeated dialogs from piling up observers.
        playlists.observe(this, playlistFoldersObserver);
        showingDialog.element.setOnDismissListener(dialog -> playlists.removeObserver(playlistFoldersObserver));
        showingDialog.element.show();
    }

    /** The sort dialog. */
    public void showSortingDialog() {
        if (isFinishing()) {
            return;
        }
        View dialogView = getLayoutInflater().inflate(R.layout.sort_dialog_layout, null);
        // Both start false; isChanged is shared by every option listener and the apply listener,
        // while isUpdate goes only to the apply listener.
        Ref.BooleanRef isChanged = new Ref.BooleanRef();
        Ref.BooleanRef isUpdate = new Ref.BooleanRef();
        Ref.ObjectRef<RadioButton> nameRad = new Ref.ObjectRef<>();
        Ref.ObjectRef<RadioButton> dateRad = new Ref.ObjectRef<>();
        Ref.ObjectRef<RadioButton> sizeRad = new Ref.ObjectRef<>();
        Ref.ObjectRef<RadioButton> durationRad = new Ref.ObjectRef<>();
        Ref.ObjectRef<RadioButton> artistRad = new Ref.ObjectRef<>();
        Ref.ObjectRef<CheckBox> descendingOrderChk = new Ref.ObjectRef<>();
        Ref.ObjectRef<AlertDialog> showingDialog = new Ref.ObjectRef<>();
        nameRad.element = dialogView.findViewById(R.id.sd_sort_by_name_rd);
        dateRad.element = dialogView.findViewById(R.id.sd_sort_by_date_rd);
        sizeRad.element = dialogView.findViewById(R.id.sd_sort_by_size_rd);
        durationRad.element = dialogView.findViewById(R.id.sd_sort_by_duration_rd);
        artistRad.element = dialogView.findViewById(R.id.sd_sort_by_artist_rd);
        descendingOrderChk.element = dialogView.findViewById(R.id.sd_descending_order_chk);

        // The saved choice ("sorting_by", "order_by") is checked when the dialog opens.
        SharedPreferences preferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        // A missing or unknown value checks the name option: "name" is the default, and a value
        // such as "title" matches none of the others.
        String sortingBy = preferences.getString("sorting_by", "name");
        RadioButton savedRadio = nameRad.element;
        if ("date".equals(sortingBy)) {
            savedRadio = dateRad.element;
        } else if ("size".equals(sortingBy)) {
            savedRadio = sizeRad.element;
        } else if ("duration".equals(sortingBy)) {
            savedRadio = durationRad.element;
        } else if ("artist".equals(sortingBy)) {
            savedRadio = artistRad.element;
        }
        savedRadio.setChecked(true);
        // Set before the checkbox listener is attached further down, so opening the dialog does
        // not mark isChanged.
        descendingOrderChk.element.setChecked(preferences.getBoolean("order_by", false));

        // Each option's row and its radio button check that option alone.
        dialogView.findViewById(R.id.sd_sort_by_name_lay).setOnClickListener(
                new NameSortClickListener(isChanged, nameRad, this, dateRad, sizeRad, durationRad, artistRad));
        nameRad.element.setOnClickListener(
                new SortRadioClickListener(isChanged, nameRad, this, sizeRad, dateRad, durationRad, artistRad, 0));
        SelectRadioClickListener dateListener =
                new SelectRadioClickListener(isChanged, dateRad, this, nameRad, sizeRad, durationRad, artistRad);
        dialogView.findViewById(R.id.sd_sort_by_date_lay).setOnClickListener(dateListener);
        dateRad.element.setOnClickListener(dateListener);
        dialogView.findViewById(R.id.sd_sort_by_size_lay).setOnClickListener(
                new SizeSortClickListener(isChanged, sizeRad, this, nameRad, durationRad, dateRad, artistRad));
        sizeRad.element.setOnClickListener(
                new SizeSortRadioListener(isChanged, sizeRad, this, nameRad, durationRad, dateRad, artistRad));
        dialogView.findViewById(R.id.sd_sort_by_duration_lay).setOnClickListener(
                new DurationSortClickListener(isChanged, durationRad, this, nameRad, sizeRad, dateRad, artistRad));
        durationRad.element.setOnClickListener(
                new SelectSortClickListener(isChanged, durationRad, this, nameRad, sizeRad, dateRad, artistRad));
        dialogView.findViewById(R.id.sd_sort_by_artist_lay).setOnClickListener(
                new ArtistSortClickListener(isChanged, artistRad, this, nameRad, dateRad, sizeRad, durationRad));
        artistRad.element.setOnClickListener(
                new SortRadioClickListener2(isChanged, artistRad, this, nameRad, dateRad, sizeRad, durationRad));
        descendingOrderChk.element.setOnCheckedChangeListener(new IsChangedCheckListener(isChanged));
        // Toggling fires the change listener, so a tap on the row marks isChanged like a tap on
        // the box.
        dialogView.findViewById(R.id.sd_descending_order_lay).setOnClickListener(v -> descendingOrderChk.element.toggle());

        // Created before the apply and cancel listeners, which take the holder that now holds it.
        showingDialog.element = new AlertDialog.Builder(this).setView(dialogView).create();
        dialogView.findViewById(R.id.sd_apply_btn).setOnClickListener(new SortApplyClickListener(nameRad, this, dateRad,
                durationRad, sizeRad, artistRad, descendingOrderChk, isUpdate, isChanged, showingDialog));
        dialogView.findViewById(R.id.sd_cancel_btn).setOnClickListener(new DismissDialogClickListener(0, showingDialog));
        showingDialog.element.show();
    }
}
