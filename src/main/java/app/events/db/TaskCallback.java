package app.events.db;

import android.media.AudioManager;
import android.view.View;

import androidx.lifecycle.t_2;

import async.PendingTask;
import async.TaskContinuation;
import async.TaskSource;

import analytics.PlayerEventListener;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.mediacodec.d_2;
import com.google.android.exoplayer2.n_2;
import com.google.android.exoplayer2.w_2;
import com.bridelin.jdmusicplayer.ui.MainActivity;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.equalizer.AnalogController;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.equalizer.EqualizerActivity;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.videos.VideosActivity;
import com.bridelin.jdmusicplayer.ui.pager.recent_added.RecentAddedFragment;
import com.bridelin.jdmusicplayer.alrerel.models.Items;
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse;
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.entertainment.AlreRelEntertainmentFragment;
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.news.NewsFragment;
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.styles.AlreRelStylesFragment;

import java.util.ArrayList;
import java.util.Objects;

import listeners.ListenerList;

import player.PlayerStateSnapshot;

import alrerel.EntertainmentViewModel;

/**
 * Shared callback object; {@code id} selects which handler runs where one interface
 * method serves several callers.
 */
public final class TaskCallback implements ListenerList.Notification, MediaCodecUtil.e_2, TaskContinuation, AnalogController.ChangeListener, t_2 {
    /**
     * Selects the branch in invoke and e. Each id expects a different target type, so a wrong
     * pairing fails with ClassCastException.
     */
    public final int id;
    public final Object target;

    public TaskCallback(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void invoke(Object obj) {
        // Any id other than 1 treats the argument as a PlayerEventListener and ignores target.
        switch (this.id) {
            case 1:
                PlayerStateSnapshot snapshot = (PlayerStateSnapshot) this.target;
                boolean active = snapshot.active;
                ((w_2.b_2) obj).u0(snapshot.status, active);
                return;
            default:
                ((PlayerEventListener) obj).onIdle();
                return;
        }
    }

    /** Scores a decoder: 1 if it supports the format, 0 if not, -1 if the query failed. */
    @Override
    public final int a(Object obj) {
        n_2 mediaFormat = (n_2) this.target;
        try {
            return ((d_2) obj).d(mediaFormat) ? 1 : 0;
        } catch (MediaCodecUtil.DecoderQueryException e) {
            return -1;
        }
    }

    @Override
    public final void onValueChanged(int i) {
        EqualizerActivity equalizerActivity = (EqualizerActivity) this.target;
        // Failures in the conversion or the volume call are printed and swallowed, so this
        // listener never throws back into the controller.
        try {
            int volume = equalizerActivity.progressToVolume(i);
            AudioManager audioManager = equalizerActivity.audioManager;
            if (audioManager != null) {
                // Stream 3 is the music stream. Flags 0 change the volume without showing the
                // system volume UI or playing a sound.
                audioManager.setStreamVolume(3, volume, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void e(Object obj) {
        switch (this.id) {
            case 0:
                // The Boolean argument is passed on as it is.
                MainActivity.onFlagChanged((MainActivity) this.target, (Boolean) obj);
                return;
            case 1:
                VideosActivity videosActivity = (VideosActivity) this.target;
                videosActivity.updateList(true);
                return;
            case 2:
                RecentAddedFragment recentAddedFragment = (RecentAddedFragment) this.target;
                recentAddedFragment.updateList(true);
                return;
            case 3:
                AlreRelEntertainmentFragment alreRelEntertainmentFragment = (AlreRelEntertainmentFragment) this.target;
                ArrayList videos = (ArrayList) obj;
                // An empty page makes the fragment load again with a null token instead of
                // appending anything.
                if (videos.size() == 0) {
                    alreRelEntertainmentFragment.loadVideos(null, true);
                    return;
                }
                EntertainmentViewModel entertainmentViewModel = alreRelEntertainmentFragment.viewModel;
                // The token for the next page is read from the last item of this page.
                entertainmentViewModel.nextPageToken = ((Items) videos.get(videos.size() - 1)).getNextPageToken();
                if (videos.size() > 0) {
                    alreRelEntertainmentFragment.lazyLoadingAdapter.addItems(videos, true);
                    View view = alreRelEntertainmentFragment.mBinding.progressLayout.progressView;
                    if (view != null) {
                        // 8 is View.GONE, so the progress view is hidden once items are added.
                        view.setVisibility(8);
                        return;
                    }
                    return;
                }
                return;
            case 4:
                NewsFragment newsFragment = (NewsFragment) this.target;
                NetworkResponse newsResponse = (NetworkResponse) obj;
                newsFragment.handleResponse(newsResponse, true);
                return;
            default:
                AlreRelStylesFragment alreRelStylesFragment = (AlreRelStylesFragment) this.target;
                NetworkResponse stylesResponse = (NetworkResponse) obj;
                alreRelStylesFragment.handleResponse(stylesResponse, true);
                return;
        }
    }

    /** Forwards the outcome of the finished task to the task source. */
    @Override
    public final Object proceed(PendingTask task) {
        // The target must be the TaskSource. Each call either completes it or fails it, never
        // both.
        TaskSource source = (TaskSource) this.target;
        if (task.succeeded()) {
            source.complete(task.result());
            return null;
        }
        Exception exception = task.failure();
        // A failed task must carry an exception. A null failure throws here instead of reaching
        // fail.
        Objects.requireNonNull(exception);
        source.fail(exception);
        return null;
    }
}
