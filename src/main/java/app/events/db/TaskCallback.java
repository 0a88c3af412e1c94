/*
 * Routes UI callbacks to the app's screens. Progress changes from an equalizer dial set the media
 * volume. LiveData emissions are sent by id to the matching activity or fragment, which refreshes
 * or renders the observed value.
 */
package app.events.db;

import android.media.AudioManager;
import android.view.View;

import androidx.lifecycle.Observer;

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

import alrerel.EntertainmentViewModel;

/**
 * Shared callback object; {@code id} selects which handler runs where one interface
 * method serves several callers.
 */
public final class TaskCallback implements AnalogController.OnProgressChangedListener, Observer {
    /**
     * Selects the branch in onChanged. Each id expects a different target type, so a wrong
     * pairing fails with ClassCastException.
     */
    public final int id;
    /**
     * Cast to a concrete screen type only when a callback fires. onProgressChanged always needs an
     * EqualizerActivity, whatever the id.
     */
    public final Object target;

    public TaskCallback(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onProgressChanged(int i) {
        EqualizerActivity equalizerActivity = (EqualizerActivity) this.target;
        try {
            // Any exception from the conversion or the volume call is caught and printed, so a
            // dial movement never passes an error back to the controller.
            int volume = equalizerActivity.convertProgressToVolume(i);
            AudioManager audioManager = equalizerActivity.audioManager;
            if (audioManager != null) {
                // Stream 3 is the music stream, and flags 0 means no volume UI is shown. When
                // audioManager is null, the change is skipped silently.
                audioManager.setStreamVolume(3, volume, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.id) {
            case 0:
                // Id 0 expects the observed value to be a Boolean.
                MainActivity.onFlagChanged((MainActivity) this.target, (Boolean) obj);
                return;
            case 1:
                VideosActivity videosActivity = (VideosActivity) this.target;
                // The observed value is ignored, so every emission shows the header.
                videosActivity.showGoBackHeader(true);
                return;
            case 2:
                RecentAddedFragment recentAddedFragment = (RecentAddedFragment) this.target;
                // Every emission refreshes the list; the observed value itself is not used.
                recentAddedFragment.refreshList(true);
                return;
            case 3:
                AlreRelEntertainmentFragment alreRelEntertainmentFragment = (AlreRelEntertainmentFragment) this.target;
                ArrayList videos = (ArrayList) obj;
                // An empty page calls loadVideos(null, true) and returns before the last item is
                // read, because get(-1) would throw.
                if (videos.size() == 0) {
                    alreRelEntertainmentFragment.loadVideos(null, true);
                    return;
                }
                EntertainmentViewModel entertainmentViewModel = alreRelEntertainmentFragment.viewModel;
                // The next-page token comes from the last item. For example, with 3 items it is
                // read from videos.get(2).
                entertainmentViewModel.setNextPageToken(((Items) videos.get(videos.size() - 1)).getNextPageToken());
                if (videos.size() > 0) {
                    // Reached only with a non-empty list. The items are appended, and the loading
                    // spinner is hidden (8 is View.GONE) when the binding has one.
                    alreRelEntertainmentFragment.getAdapter().addItems(videos, true);
                    View view = alreRelEntertainmentFragment.binding.loadingLayout.progressView;
                    if (view != null) {
                        view.setVisibility(8);
                        return;
                    }
                    return;
                }
                return;
            case 4:
                NewsFragment newsFragment = (NewsFragment) this.target;
                NetworkResponse newsResponse = (NetworkResponse) obj;
                newsFragment.dataReceived(newsResponse, true);
                return;
            default:
                // Handles every id other than 0 to 4, so any unexpected id is treated as a styles
                // response.
                AlreRelStylesFragment alreRelStylesFragment = (AlreRelStylesFragment) this.target;
                NetworkResponse stylesResponse = (NetworkResponse) obj;
                alreRelStylesFragment.handleResponse(stylesResponse, true);
                return;
        }
    }
}
