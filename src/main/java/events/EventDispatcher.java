/*
 * Adapts two callback interfaces to the app's screens: onChanged switches on type to hand each
 * observed value to one activity or fragment, and reportProgress feeds sound file progress to the
 * cutter activity. The playback branch maps a MusicPlayEnum to calls on BaseActivity's nullable
 * callback references and a static flag, except ordinal 4, which detaches the player service and
 * starts MainActivity. The list and network branches check their arguments and then ask the screen
 * to refresh, set an adapter or append a page of results.
 */
package events;

import android.content.Intent;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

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
import callbacks.PlayingRowListener;

import themes.ThemeAdapter;

import viewmodel.EducationViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each instance serves one callback role, chosen by type; target must be of the class that role
 * casts to, or the cast throws ClassCastException.
 */
public final class EventDispatcher implements SoundFile.ProgressListener, Observer {
    // Selects which of the merged callback bodies runs for the shared methods.
    public final int type;
    public final Object target;

    public EventDispatcher(final int type, final Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onChanged(final Object o) {
        // Types 0 to 7 each have a case; 8 and every other value, negatives included, run the
        // sports branch at the bottom.
        switch (this.type) {
            case 0: {
                final BaseActivity baseActivity = (BaseActivity) this.target;
                final MusicPlayEnum musicPlayEnum = (MusicPlayEnum) o;
                // Both checks throw before any flag or callback changes, so a null enum value
                // never reaches ordinal().
                Intrinsics.checkNotNullParameter(baseActivity, "this$0");
                Intrinsics.checkNotNullParameter(musicPlayEnum, "playingItem");
                // Branches follow MusicPlayEnum's declaration order through ordinal(), so
                // reordering or inserting constants changes which branch runs; ordinals above 5 do
                // nothing.
                switch (musicPlayEnum.ordinal()) {
                    case 0: {
                        final PlaybackCallbacks activityRef = baseActivity.activityRef;
                        // Either reference may be null; then only that call is skipped, and the
                        // flag below still changes.
                        if (activityRef != null) {
                            activityRef.onQueueChanged();
                        }
                        // isBindingReady is static and shared by every BaseActivity: only ordinal
                        // 0 sets it true, ordinals 1, 2, 3 and 5 clear it, and ordinal 4 leaves it
                        // as it was.
                        BaseActivity.isBindingReady = true;
                        // The row listener hears PLAY here, PAUSE for ordinal 2 and NEXT for
                        // ordinal 3; ordinals 1 and 5 don't notify it.
                        final PlayingRowListener activityRefAlt = baseActivity.activityRefAlt;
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
                        final PlayingRowListener activityRefAlt = baseActivity.activityRefAlt;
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
                        final PlayingRowListener activityRefAlt = baseActivity.activityRefAlt;
                        if (activityRefAlt != null) {
                            activityRefAlt.onPlayingRowChanged(PlayingRowPositionEnum.NEXT);
                        }
                        break;
                    }
                    case 4: {
                        // The service's callback is cleared and its playing item set to null
                        // before MainActivity starts; with no service bound, both steps are
                        // skipped but the activity still starts.
                        final PlayerMusicService musicService = baseActivity.musicService;
                        if (musicService != null) {
                            musicService.setCallback(null);
                        }
                        if (musicService != null) {
                            musicService.getPlayingItem().setValue(null);
                        }
                        final Intent intent = new Intent(baseActivity, MainActivity.class);
                        intent.setFlags(67108864);
                        // setFlags replaces any flags already on this new Intent, and EXIT is
                        // added as a boolean true extra.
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
                // No null checks run here; MainActivity.onSongsLoaded gets the activity and the
                // list exactly as they arrive.
                MainActivity.onSongsLoaded((MainActivity) this.target, (ArrayList) o);
                return;
            }
            case 2: {
                final SelectThemeActivity selectThemeActivity = (SelectThemeActivity) this.target;
                final ArrayList list = (ArrayList) o;
                final int defaultThemeFlag = SelectThemeActivity.DEFAULT_THEME_FLAG;
                Intrinsics.checkNotNullParameter(selectThemeActivity, "this$0");
                final RecyclerView themeRecyclerView = selectThemeActivity.mRecyclerView;
                // Reading mRecyclerView before it is assigned throws
                // UninitializedPropertyAccessException; the throw null after it is never reached,
                // because that call always throws.
                if (themeRecyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                    throw null;
                }
                // A null theme list throws here, before any new adapter replaces the current one.
                Intrinsics.checkNotNullExpressionValue(list, "themeList");
                themeRecyclerView.setAdapter(new ThemeAdapter(selectThemeActivity, list, selectThemeActivity));
                return;
            }
            case 3: {
                final LocalVideoFragment localVideoFragment = (LocalVideoFragment) this.target;
                final ArrayList list = (ArrayList) o;
                // Every emission, whatever the list holds, only calls showSongsView(true); the
                // favorite and songs cases below follow the same pattern with their own refresh
                // calls.
                localVideoFragment.showSongsView(true);
                return;
            }
            case 4: {
                final FavoriteFragment favoriteFragment = (FavoriteFragment) this.target;
                final ArrayList list = (ArrayList) o;
                final int startIndex = FavoriteFragment.START_INDEX;
                Intrinsics.checkNotNullParameter(favoriteFragment, "this$0");
                favoriteFragment.refreshAdapter(true);
                return;
            }
            case 5: {
                final SongsFragment songsFragment = (SongsFragment) this.target;
                final ArrayList list = (ArrayList) o;
                final int startIndex = SongsFragment.START_INDEX;
                Intrinsics.checkNotNullParameter(songsFragment, "this$0");
                songsFragment.refreshList(true);
                return;
            }
            case 6: {
                final YouTubeEducationFragment youTubeEducationFragment = (YouTubeEducationFragment) this.target;
                final ArrayList list = (ArrayList) o;
                final int startIndex = YouTubeEducationFragment.START_PAGE;
                Intrinsics.checkNotNullParameter(youTubeEducationFragment, "this$0");
                // An empty page takes this branch, which keeps the last-item lookup below from
                // calling get(-1).
                if (list.size() == 0) {
                    youTubeEducationFragment.loadVideos(null, true);
                } else {
                    final EducationViewModel viewModel = youTubeEducationFragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The next page token comes from the last item only: with 20 items, it is read
                    // from index 19.
                    viewModel.setNextPageToken(((Items) list.get(list.size() - 1)).getNextPageToken());
                    if (list.size() > 0) {
                        youTubeEducationFragment.getAdapter().addItems(list, true);
                        // If binding is unset, the exception comes after the items are already in
                        // the adapter, and the loading view is left as it was.
                        final EducationFragmentBinding binding = youTubeEducationFragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                            throw null;
                        }
                        binding.loadingLayout.loadingView.setVisibility(8);
                    }
                }
                return;
            }
            case 7: {
                final AlreRelMusicFragment alrerelMusicFragment = (AlreRelMusicFragment) this.target;
                final NetworkResponse networkResponse = (NetworkResponse) o;
                final int value = AlreRelMusicFragment.START_INDEX;
                Intrinsics.checkNotNullParameter(alrerelMusicFragment, "this$0");
                // Unlike the list cases, the response itself is null-checked before the fragment
                // handles it; the sports branch below does the same with its own handler.
                Intrinsics.checkNotNullExpressionValue(networkResponse, "alreRelDataRes");
                alrerelMusicFragment.handleVideosResponse(networkResponse, true);
                return;
            }
            default: {
                final AlreRelSportsFragment alrerelSportsFragment = (AlreRelSportsFragment) this.target;
                final NetworkResponse networkResponse = (NetworkResponse) o;
                final int value = AlreRelSportsFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(alrerelSportsFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(networkResponse, "alreRelDataRes");
                alrerelSportsFragment.handleResponse(networkResponse, true);
                return;
            }
        }
    }

    /**
     * The cutter's recording progress: progress is the seconds recorded so far, shown in the
     * recording dialog's timer. Updates closer together than the throttle are dropped, not queued:
     * timeSeconds keeps its old value and lastProgressUpdateTime does not advance. With the last
     * update at 100, a call at 105 is skipped and one at 106 posts. Recording goes on while its
     * dialog shows (isDialogShowing), throttled or not.
     */
    @Override
    public boolean reportProgress(final double progress) {
        final IxraLioActivity ixraLioActivity = (IxraLioActivity) this.target;
        final int startIndex = IxraLioActivity.START_INDEX;
        Intrinsics.checkNotNullParameter(ixraLioActivity, "this$0");
        // The timestamp is read once and used for both the comparison and the stored value, so
        // both see the same moment.
        final long now = IxraLioActivity.getCurrentTimeMillis();
        // Throttle UI updates to at most one every 5 ms.
        if (now - ixraLioActivity.lastProgressUpdateTime > 5L) {
            // timeSeconds is written before the runnable is posted, so it already holds this
            // call's progress when the posted TimeDisplayUpdater runs.
            ixraLioActivity.timeSeconds = progress;
            ixraLioActivity.runOnUiThread(new TimeDisplayUpdater(ixraLioActivity, 0));
            ixraLioActivity.lastProgressUpdateTime = now;
        }
        return ixraLioActivity.isDialogShowing;
    }
}
