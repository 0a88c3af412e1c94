package events;

import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.exoplayer2.w_2;
import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.enums.MusicPlayEnum;
import com.bridelin.jdmusicplayer.enums.PlayingRowPositionEnum;
import com.bridelin.jdmusicplayer.service.PlayerMusicService;
import com.bridelin.jdmusicplayer.ui.BaseActivity;
import com.bridelin.jdmusicplayer.ui.MainActivity;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.sound_file.SoundFile;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.theme.SelectThemeActivity;
import com.bridelin.jdmusicplayer.ui.navigation_fragment.local_music.video.LocalVideoFragment;
import com.bridelin.jdmusicplayer.ui.pager.favorite.FavoriteFragment;
import com.bridelin.jdmusicplayer.ui.pager.songs.SongsFragment;
import com.bridelin.jdmusicplayer.alrerel.models.Items;
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse;
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.education.YouTubeEducationFragment;
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.music.AlreRelMusicFragment;
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.sports.AlreRelSportsFragment;

import databinding.EducationFragmentBinding;

import app.ixralio.callbacks.TimeDisplayUpdater;

import playback.PlaybackCallbacks;
import playback.PlayingRowCallbacks;

import themes.ThemeAdapter;

import viewmodel.EducationViewModel;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import n6.c0_2;

import na.h0_2;

import app.events.db.y_2;

import u4.z_2;

import ud.f_2;

/**
 * Each instance serves one callback role, chosen by type; target must be of the class that role
 * casts to, or the cast throws ClassCastException. Type values mean different things in onChanged,
 * invoke and execute.
 */
public final class EventDispatcher implements r4.a_2.a_3, y_2.a_2, n6.l_2.a_2, a5.a_2.d_2, db.a_2.a_3, i8.a_2,
        SoundFile.ProgressListener, Observer {
    // Selects which of the merged callback bodies runs for the shared methods.
    public final int type;
    public final Object target;

    public EventDispatcher(final int type, final Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Multiplying before dividing keeps precision: n = 1,500,000 with e = 8,000 gives 12,000,
     * whereas dividing first would give 8,000. The bounds passed alongside are 0 and p2.j - 1.
     */
    @Override
    public long a(final long n) {
        final a5.p p2 = (a5.p) this.target;
        return c0_2.h(n * p2.e / 1000000L, 0L, p2.j - 1L);
    }

    /**
     * Reads each row as an int id in column 0 and a string in column 1, and records it with the
     * MAX_RETRIES_REACHED reason. An empty cursor records nothing; the result is always null.
     */
    @Override
    public final Object apply(final Object o) {
        final y_2 eventStore = (y_2) this.target;
        final Cursor cursor = (Cursor) o;
        final g4.b_2 c = y_2.C;
        while (cursor.moveToNext()) {
            final int int1 = cursor.getInt(0);
            final String string = cursor.getString(1);
            eventStore.h(int1, LogEventDropped.Reason.MAX_RETRIES_REACHED, string);
        }
        return null;
    }

    /**
     * Stores whatever the provider yields into proxy.b. The cast fails if the provider supplies
     * any type other than ka.a_2.
     */
    @Override
    public void c(final db.b_2 provider) {
        final ka.c_2 proxy = (ka.c_2) this.target;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        proxy.b.set((ka.a_2) provider.get());
    }

    /**
     * Type 0 to 7 pick a specific screen; any other type falls through to the sports fragment
     * branch.
     */
    @Override
    public void onChanged(final Object o) {
        switch (this.type) {
            case 0: {
                final BaseActivity baseActivity = (BaseActivity) this.target;
                final MusicPlayEnum musicPlayEnum = (MusicPlayEnum) o;
                f_2.f(baseActivity, "this$0");
                f_2.f(musicPlayEnum, "playingItem");
                // Branches follow the declaration order of MusicPlayEnum constants, so reordering
                // that enum changes which branch runs.
                switch (musicPlayEnum.ordinal()) {
                    case 0: {
                        final PlaybackCallbacks activityRef = baseActivity.activityRef;
                        if (activityRef != null) {
                            activityRef.onQueueChanged();
                        }
                        // isBindingReady is static, so this flag is shared by every BaseActivity
                        // instance. Only this branch sets it true; every other handled state
                        // clears it.
                        BaseActivity.isBindingReady = true;
                        final PlayingRowCallbacks activityRefAlt = baseActivity.activityRefAlt;
                        if (activityRefAlt != null) {
                            activityRefAlt.onPlayingRowChanged(PlayingRowPositionEnum.PLAY);
                        }
                        break;
                    }
                    case 1: {
                        final PlaybackCallbacks activityRef = baseActivity.activityRef;
                        if (activityRef != null) {
                            activityRef.onPlaybackReady();
                        }
                        BaseActivity.isBindingReady = false;
                        break;
                    }
                    case 2: {
                        final PlaybackCallbacks activityRef = baseActivity.activityRef;
                        if (activityRef != null) {
                            activityRef.onPlaybackStopped();
                        }
                        BaseActivity.isBindingReady = false;
                        final PlayingRowCallbacks activityRefAlt = baseActivity.activityRefAlt;
                        if (activityRefAlt != null) {
                            activityRefAlt.onPlayingRowChanged(PlayingRowPositionEnum.PAUSE);
                        }
                        break;
                    }
                    case 3: {
                        final PlaybackCallbacks activityRef = baseActivity.activityRef;
                        if (activityRef != null) {
                            activityRef.end();
                        }
                        BaseActivity.isBindingReady = false;
                        final PlayingRowCallbacks activityRefAlt = baseActivity.activityRefAlt;
                        if (activityRefAlt != null) {
                            activityRefAlt.onPlayingRowChanged(PlayingRowPositionEnum.NEXT);
                        }
                        break;
                    }
                    case 4: {
                        // A missing service skips both service steps, but the MainActivity launch
                        // below still happens.
                        final PlayerMusicService musicService = baseActivity.musicService;
                        if (musicService != null) {
                            musicService.callback = null;
                        }
                        if (musicService != null) {
                            musicService.playingItem.k(null);
                        }
                        final Intent intent = new Intent(baseActivity, MainActivity.class);
                        intent.setFlags(67108864);
                        intent.putExtra("EXIT", true);
                        baseActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        baseActivity.startActivity(intent);
                        break;
                    }
                    case 5: {
                        final PlaybackCallbacks activityRef = baseActivity.activityRef;
                        if (activityRef != null) {
                            activityRef.onPlaybackPaused();
                        }
                        BaseActivity.isBindingReady = false;
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            case 1: {
                MainActivity.onSongsLoaded((MainActivity) this.target, (ArrayList) o);
                return;
            }
            case 2: {
                final SelectThemeActivity selectThemeActivity = (SelectThemeActivity) this.target;
                final ArrayList list = (ArrayList) o;
                final int defaultThemeFlag = SelectThemeActivity.DEFAULT_THEME_FLAG;
                f_2.f(selectThemeActivity, "this$0");
                final RecyclerView themeRecyclerView = selectThemeActivity.themeRecyclerView;
                if (themeRecyclerView == null) {
                    f_2.m("mRecyclerView");
                    // throw null raises a NullPointerException if the call above returns.
                    throw null;
                }
                f_2.e(list, "themeList");
                themeRecyclerView.setAdapter(new ThemeAdapter(selectThemeActivity, list, selectThemeActivity));
                return;
            }
            case 3: {
                final LocalVideoFragment localVideoFragment = (LocalVideoFragment) this.target;
                final ArrayList list = (ArrayList) o;
                LocalVideoFragment.showSongsList(localVideoFragment);
                return;
            }
            case 4: {
                final FavoriteFragment favoriteFragment = (FavoriteFragment) this.target;
                final ArrayList list = (ArrayList) o;
                final int startIndex = FavoriteFragment.START_INDEX;
                f_2.f(favoriteFragment, "this$0");
                favoriteFragment.refreshAdapter(true);
                return;
            }
            case 5: {
                final SongsFragment songsFragment = (SongsFragment) this.target;
                final ArrayList list = (ArrayList) o;
                final int startIndex = SongsFragment.START_INDEX;
                f_2.f(songsFragment, "this$0");
                songsFragment.refreshList(true);
                return;
            }
            case 6: {
                final YouTubeEducationFragment youTubeEducationFragment = (YouTubeEducationFragment) this.target;
                final ArrayList list = (ArrayList) o;
                final int startIndex = YouTubeEducationFragment.START_INDEX;
                f_2.f(youTubeEducationFragment, "this$0");
                // An empty page calls loadVideos with a null argument instead of touching the view
                // model.
                if (list.size() == 0) {
                    youTubeEducationFragment.loadVideos(null, true);
                } else {
                    final EducationViewModel viewModel = youTubeEducationFragment.viewModel;
                    if (viewModel == null) {
                        f_2.m("viewModel");
                        throw null;
                    }
                    // The next page token is taken from the last item of the received page.
                    viewModel.nextPageToken = ((Items) list.get(list.size() - 1)).getNextPageToken();
                    if (list.size() > 0) {
                        youTubeEducationFragment.adapter.addItems(list, true);
                        final EducationFragmentBinding binding = youTubeEducationFragment.binding;
                        if (binding == null) {
                            f_2.m("mBinding");
                            throw null;
                        }
                        binding.progressLayout.progressBar.setVisibility(8);
                    }
                }
                return;
            }
            case 7: {
                final AlreRelMusicFragment alrerelMusicFragment = (AlreRelMusicFragment) this.target;
                final NetworkResponse networkResponse = (NetworkResponse) o;
                final int value = AlreRelMusicFragment.START_INDEX;
                f_2.f(alrerelMusicFragment, "this$0");
                f_2.e(networkResponse, "alreRelDataRes");
                alrerelMusicFragment.handleVideosResponse(networkResponse, true);
                return;
            }
            default: {
                final AlreRelSportsFragment alrerelSportsFragment = (AlreRelSportsFragment) this.target;
                final NetworkResponse networkResponse = (NetworkResponse) o;
                final int value = AlreRelSportsFragment.INITIAL_VALUE;
                f_2.f(alrerelSportsFragment, "this$0");
                f_2.e(networkResponse, "alreRelDataRes");
                alrerelSportsFragment.handleResponse(networkResponse, true);
                return;
            }
        }
    }

    /**
     * Updates closer together than the throttle are dropped, not queued: loadingProgress keeps its
     * old value and lastProgressUpdateTime does not advance. With the last update at 100, a call
     * at 105 is skipped and one at 106 posts. The return value is keepLoading on every call,
     * throttled or not.
     */
    @Override
    public boolean reportProgress(final double progress) {
        final IxraLioActivity ixraLioActivity = (IxraLioActivity) this.target;
        final int startIndex = IxraLioActivity.START_INDEX;
        f_2.f(ixraLioActivity, "this$0");
        final long now = IxraLioActivity.getCurrentTimeMillis();
        // Throttle UI updates to at most one every 5 ms.
        if (now - ixraLioActivity.lastProgressUpdateTime > 5L) {
            ixraLioActivity.loadingProgress = progress;
            ixraLioActivity.runOnUiThread(new TimeDisplayUpdater(ixraLioActivity, 0));
            ixraLioActivity.lastProgressUpdateTime = now;
        }
        return ixraLioActivity.keepLoading;
    }

    /**
     * Ignores the task and only releases one count on the latch; always returns null.
     */
    @Override
    public Object h(final i8.g_2 task) {
        final CountDownLatch latch = (CountDownLatch) this.target;
        final ExecutorService executor = h0_2.a;
        latch.countDown();
        return null;
    }

    /**
     * Types 3 and 4 have their own target classes; every other type casts target to k_2.
     */
    @Override
    public void invoke(final Object o) {
        final int type = this.type;
        if (type == 3) {
            ((w_2.b_2) o).M0(com.google.android.exoplayer2.k_2.t0((z_2) this.target));
        } else if (type == 4) {
            final com.google.android.exoplayer2.r value = (com.google.android.exoplayer2.r) this.target;
            final int h = com.google.android.exoplayer2.k_2.H;
            ((w_2.b_2) o).Q(value);
        } else {
            ((w_2.b_2) o).Q(((com.google.android.exoplayer2.k_2) this.target).C);
        }
    }

    /**
     * Type 0 expects a q4.d_2 target; any other type expects q4.c_2.
     */
    @Override
    public Object execute() {
        final int type = this.type;
        if (type == 0) {
            return ((q4.d_2) this.target).f();
        }
        return ((q4.c_2) this.target).d();
    }
}
