/*
 * Handles each value emitted to a LiveData observer in one of eight screen-specific branches,
 * picked by the int selector fixed at construction. Each branch casts the stored target and the
 * emitted value to the types it expects, so both must match the selector or the first emission
 * throws ClassCastException. Depending on the branch, it refreshes album art, re-sorts a video
 * list, rebuilds the playlist screen's layout and adapter, syncs the player screen to the playing
 * item, or passes a network response to a content fragment. Some branches write back into the
 * target's fields, such as the player's current item and the playlist's recycler view.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.dao.PlayingItemDao;
import com.bridelin.jdmusicplayer.database.MusicItem;
import com.bridelin.jdmusicplayer.enums.FolderAlbumPlayListEnum;
import com.bridelin.jdmusicplayer.enums.FragmentUpdateEnum;
import com.bridelin.jdmusicplayer.enums.MusicPlayEnum;
import com.bridelin.jdmusicplayer.ui.MainActivity;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.equalizer.EqualizerActivity;
import com.bridelin.jdmusicplayer.ui.navigation_fragment.local_music.video.LocalVideoFragment;
import com.bridelin.jdmusicplayer.ui.pager.playlist.PlaylistFragment;
import com.bridelin.jdmusicplayer.ui.pager.playlist.PlaylistViewModel;
import com.bridelin.jdmusicplayer.ui.player.PlayerActivity;
import com.bridelin.jdmusicplayer.utils.AppUtils;
import com.bridelin.jdmusicplayer.view_model.ShareViewModel;
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse;
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.education.YouTubeEducationFragment;
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.news.NewsFragment;
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.styles.AlreRelStylesFragment;

import adapters.BackgroundAdapter;
import app.folders.FolderAdapter;
import app.music.ui.SongAdapter;
import bindings.ImageLayoutBinding;
import databinding.GoBackHeaderBinding;
import databinding.PlaylistFragmentBinding;

import databinding.ActivityPlayerBinding;
import databinding.EqualizerLayoutBinding;

import java.util.ArrayList;

/**
 * Shared callback; {@link #type} selects which target and behaviour each invocation uses.
 */
public final class MultiCallback implements Observer {
    /**
     * Values 0 to 6 pick a dedicated case, and any other value, negative ones included, falls to
     * the default styles-fragment branch.
     */
    public final int type;
    /**
     * Held as Object and cast again on every call, so a mismatched target is only found when the
     * first value arrives, not at construction.
     */
    public final Object target;

    /**
     * type is the case selector in onChanged. target must be the class that case casts to, or a
     * ClassCastException follows.
     */
    public MultiCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onChanged(Object obj) {
        final int type = this.type;
        // Case 4 sets this to non-null when the play state's ordinal is 1 or 2, or when it has
        // already scrolled, and a non-null value there ends the callback before the fallback
        // scroll.
        kotlin.Unit scrollResult = null;
        switch (type) {
            case 0: {
                // The emitted value is cast to Boolean, so a non-Boolean throws, but its value
                // does not change the call: every emission runs the playing-row delete handler.
                MainActivity mainActivity = (MainActivity) this.target;
                Boolean bool = (Boolean) obj;
                MainActivity.onPlayingRowDelete(mainActivity);
                return;
            }
            case 1: {
                EqualizerActivity equalizerActivity = (EqualizerActivity) this.target;
                PlayingItemDao playingItemDao = (PlayingItemDao) obj;
                final int defaultIndex = EqualizerActivity.defaultIndex;
                // A null DAO, or a DAO without a music item, leaves the album art as it is, so
                // only a present item reaches loadAlbumArt.
                if (playingItemDao != null) {
                    MusicItem musicItem = playingItemDao.getMusicItem();
                    if (musicItem != null) {
                        EqualizerLayoutBinding equalizerLayoutBinding = equalizerActivity.binding;
                        ImageLayoutBinding imageLayoutBinding = equalizerLayoutBinding.imageLayout;
                        // A missing image layout passes a null image view instead of throwing
                        // here, and the third argument is false, unlike the true that the player
                        // case passes.
                        equalizerActivity.loadAlbumArt(imageLayoutBinding != null ? imageLayoutBinding.imageView : null,
                                null, false, musicItem);
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                LocalVideoFragment localVideoFragment = (LocalVideoFragment) this.target;
                // Unboxing throws NullPointerException if a null Boolean is emitted, and a false
                // value returns with no effect.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                final int defaultIndex = LocalVideoFragment.DEFAULT_INDEX;
                if (booleanValue) {
                    // The list is re-sorted first, and only after that is the shared backup-done
                    // value set back to false, so each true emission gives one refresh.
                    localVideoFragment.updateList(FragmentUpdateEnum.SORTING, null);
                    localVideoFragment.getShareViewModel().getBackupDone().setValue(Boolean.FALSE);
                    return;
                }
                return;
            }
            case 3: {
                PlaylistFragment playlistFragment = (PlaylistFragment) this.target;
                ArrayList arrayList = (ArrayList) obj;
                int defaultPosition = PlaylistFragment.DEFAULT_POSITION;
                // Nothing is rebuilt until the fragment holds its main activity, which the adapter
                // constructor receives, and every binding lookup below accepts a null binding.
                if (playlistFragment.mainActivity != null) {
                    PlaylistFragmentBinding binding = playlistFragment.binding;
                    View contentView = null;
                    View placeholderView = null;
                    if (binding != null) {
                        placeholderView = binding.loadingView;
                    }
                    if (placeholderView != null) {
                        placeholderView.setVisibility(8);
                    }
                    PlaylistFragmentBinding contentBinding = playlistFragment.binding;
                    if (contentBinding != null) {
                        contentView = contentBinding.contentView;
                    }
                    if (contentView != null) {
                        contentView.setVisibility(0);
                    }
                    PlaylistFragmentBinding progressBinding = playlistFragment.binding;
                    GoBackHeaderBinding progressLayout;
                    View view_Progress = null;
                    if (!(progressBinding == null || (progressLayout = progressBinding.emptyState) == null)) {
                        view_Progress = progressLayout.backLayout;
                    }
                    if (view_Progress != null) {
                        view_Progress.setVisibility(8);
                    }
                    RecyclerView recyclerView = playlistFragment.playlistRecyclerView;
                    if (recyclerView != null) {
                        recyclerView.setItemAnimator(null);
                    }
                    Context context = playlistFragment.getContext();
                    boolean isGrid;
                    // With no context the layout falls back to list mode, and otherwise the grid
                    // flag is read from the store named by the app-name string, defaulting to
                    // false.
                    if (context != null) {
                        SharedPreferences sharedPreferences = context.getSharedPreferences(
                                context.getString(R.string.app_name), 0);
                        isGrid = sharedPreferences.getBoolean("is_list_as_grid", false);
                    } else {
                        isGrid = false;
                    }
                    RecyclerView configuredView = playlistFragment.playlistRecyclerView;
                    AppUtils.optimizeRecyclerView(configuredView);
                    playlistFragment.playlistRecyclerView = configuredView;
                    if (configuredView != null) {
                        // Grid mode uses a vertical staggered grid with two spans, and list mode
                        // uses a LinearLayoutManager with its default vertical orientation.
                        configuredView.setLayoutManager(isGrid ? new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) : new LinearLayoutManager(context));
                    }
                    PlaylistViewModel playlistViewModel = playlistFragment.viewModel;
                    // A new adapter is built on every emission from the view model's folder list,
                    // tagged as a playlist and given the same grid flag chosen for the layout
                    // manager, so viewModel must be non-null here.
                    FolderAdapter folderAdapter = new FolderAdapter(playlistFragment.mainActivity, playlistViewModel.getFolderList(),
                            playlistFragment, isGrid, FolderAlbumPlayListEnum.PLAYLIST_ENUM);
                    RecyclerView targetView = playlistFragment.playlistRecyclerView;
                    if (targetView != null) {
                        targetView.setAdapter(folderAdapter);
                    }
                    return;
                }
                return;
            }
            case 4: {
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                PlayingItemDao playingItemDao = (PlayingItemDao) obj;
                final int defaultIndex = PlayerActivity.DEFAULT_INDEX;
                // The emitted DAO, which may be null, replaces the activity's stored item before
                // anything else, so every read below sees the new value.
                playerActivity.playingItemDao = playingItemDao;
                ActivityPlayerBinding playerBinding = playerActivity.binding;
                ImageLayoutBinding imageLayoutBinding;
                ImageView imageView = null;
                if (!(playerBinding == null || (imageLayoutBinding = playerBinding.imageLayout) == null)) {
                    imageView = imageLayoutBinding.imageView;
                }
                // Album art is requested even for a null DAO, and in that case the music item
                // argument is null too.
                playerActivity.loadAlbumArt(imageView, null, true, playingItemDao != null ? playingItemDao.getMusicItem() : null);
                PlayingItemDao currentItem = playerActivity.playingItemDao;
                RecyclerView recyclerView = playerActivity.recyclerView;
                BackgroundAdapter adapter = playerActivity.songAdapter;
                ActivityPlayerBinding binding = playerActivity.binding;
                // Everything after the art load needs a non-null playing item, and a null one ends
                // the callback here.
                if (currentItem != null) {
                    MusicItem musicItem = currentItem.getMusicItem();
                    if (musicItem != null) {
                        if (binding instanceof ActivityPlayerBinding) {
                            binding.setMusicItem(musicItem);
                        } else {
                            boolean isAlternate = (Object) binding instanceof ActivityPlayerBinding;
                        }
                    }
                    if (recyclerView != null) {
                        recyclerView.setItemAnimator(null);
                    }
                    // The playing row is redrawn, so its mark follows the song.
                    if (adapter instanceof BackgroundAdapter) {
                        Integer playingPosition = adapter.getPlayingPosition();
                        if (playingPosition != null) {
                            adapter.updateItem(playingPosition);
                        }
                    } else if ((Object) adapter instanceof SongAdapter) {
                        SongAdapter songAdapter = (SongAdapter) (Object) adapter;
                        songAdapter.notifyItemChanged(songAdapter.getItemCount());
                    }
                    // For example, position 5 with a play state of ordinal 0 scrolls to row 5,
                    // while ordinal 1 or 2 sets scrollResult and returns without scrolling, and a
                    // null play state skips that check and reaches the unconditional scroll below.
                    Number currentPosition = currentItem.getCurrentPosition();
                    if (currentPosition != null) {
                        int intValue = currentPosition.intValue();
                        MusicPlayEnum musicPlayEnum = currentItem.getMusicPlayEnum();
                        // Scroll to the current position unless the play state's ordinal is 1 or 2.
                        if (musicPlayEnum != null) {
                            int ordinal = musicPlayEnum.ordinal();
                            if (!(ordinal == 1 || ordinal == 2)) {
                                if (recyclerView != null) {
                                    recyclerView.scrollToPosition(intValue);
                                    scrollResult = kotlin.Unit.INSTANCE;
                                }
                            } else {
                                scrollResult = kotlin.Unit.INSTANCE;
                            }
                            // This is reached only with a non-null play state, and null here means
                            // the ordinal allowed scrolling but the recycler view was null, which
                            // the fallback below then finds null as well.
                            if (scrollResult != null) {
                                return;
                            }
                        }
                        if (recyclerView != null) {
                            recyclerView.scrollToPosition(intValue);
                            kotlin.Unit unit = kotlin.Unit.INSTANCE;
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 5: {
                YouTubeEducationFragment youTubeEducationFragment = (YouTubeEducationFragment) this.target;
                NetworkResponse networkResponse = (NetworkResponse) obj;
                final int startPage = YouTubeEducationFragment.START_PAGE;
                // This passes true as the second argument, while the news and styles cases pass
                // false.
                youTubeEducationFragment.handleVideosResponse(networkResponse, true);
                return;
            }
            case 6: {
                NewsFragment newsFragment = (NewsFragment) this.target;
                NetworkResponse networkResponse = (NetworkResponse) obj;
                final int initialFlag = NewsFragment.INITIAL_FLAG;
                newsFragment.dataReceived(networkResponse, false);
                return;
            }
            default: {
                AlreRelStylesFragment alreRelStylesFragment = (AlreRelStylesFragment) this.target;
                NetworkResponse networkResponse = (NetworkResponse) obj;
                final int startPage = AlreRelStylesFragment.START_PAGE;
                // Any selector outside 0 to 6 lands here, so an unexpected type shows up as a cast
                // failure to AlreRelStylesFragment.
                alreRelStylesFragment.handleResponse(networkResponse, false);
                return;
            }
        }
    }
}
