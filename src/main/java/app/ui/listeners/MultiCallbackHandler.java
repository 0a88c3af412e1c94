/*
 * Dispatches one LiveData update to the registered screen, with kind choosing both the type that
 * owner is cast to and the type of the observed value. Playing-item updates refresh the shared
 * view model and the now-playing views. List updates rebuild a folder list, refresh a playlist or
 * reload a player's songs. A network response goes to an entertainment screen. Two paged video
 * screens either start a first load on an empty list or save the next-page token, append the items
 * and hide their spinners.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.dao.FolderItem;
import com.bridelin.jdmusicplayer.dao.PlayingItemDao;
import com.bridelin.jdmusicplayer.database.MusicItem;
import com.bridelin.jdmusicplayer.enums.FragmentUpdateEnum;
import com.bridelin.jdmusicplayer.enums.PlayingRowPositionEnum;
import com.bridelin.jdmusicplayer.ui.BaseActivity;
import com.bridelin.jdmusicplayer.ui.MainActivity;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.videos.VideosActivity;
import com.bridelin.jdmusicplayer.ui.pager.playlist.PlaylistFragment;
import com.bridelin.jdmusicplayer.ui.player.PlayerActivity;
import com.bridelin.jdmusicplayer.utils.AppUtils;
import com.bridelin.jdmusicplayer.alrerel.models.Items;
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse;
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.entertainment.AlreRelEntertainmentFragment;
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.news.NewsFragment;
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.styles.AlreRelStylesFragment;

import java.util.ArrayList;

import callbacks.PlayingRowListener;
import databinding.ActivityVideosBinding;
import databinding.LayoutLoadingBinding;
import databinding.MainActivityBinding;
import databinding.YTubeNewsFragmentBinding;
import com.bridelin.jdmusicplayer.databinding.AlreRelStylesFragmentBinding;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Intrinsics;

import app.music.ui.FolderAdapter;
import app.music.ui.FolderViewModel2;
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.news.AlreRelNewsViewModel;
import app.alrerel.paging2.SearchViewModel;

/**
 * Callback shared by several screens; {@code kind} selects which one runs.
 */
public final class MultiCallbackHandler implements Observer {

    /**
     * Screen that handles updates; it is cast to the type kind selects on every call, so a
     * mismatch throws ClassCastException.
     */
    public final Object owner;

    /**
     * Fixed at construction; values outside 0 to 6 all fall to the styles-fragment branch.
     */
    public final int kind;

    /**
     * The owner's required type depends on kind: onChanged uses kinds 0 to 6 plus a default.
     */
    public MultiCallbackHandler(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    /**
     * Besides the owner, obj is cast per branch: a playing item for 0 and 1, a list for 2, 3, 6
     * and the default, a network response for 5, and nothing at all for 4.
     */
    @Override
    public void onChanged(Object obj) {
        // Only the folder-list branch uses this, to reach the loading view through nullable
        // bindings.
        View view = null;
        switch (this.kind) {
            case 0: {
                BaseActivity baseActivity = (BaseActivity) this.owner;
                PlayingItemDao playingItemDao = (PlayingItemDao) obj;
                // Throws if the owner is null; most branches begin with the same check.
                Intrinsics.checkNotNullParameter(baseActivity, "this$0");
                // The service clears its playing item (null) when the app exits: nothing to show.
                if (playingItemDao == null) {
                    return;
                }
                boolean isBindingReady = BaseActivity.isBindingReady;
                // Stored in a static field, so the current track is shared across BaseActivity
                // instances rather than held by this owner alone.
                BaseActivity.currentMusicItem = playingItemDao.getMusicItem();
                // The shared view model gets the whole playing item and, separately, its music
                // item as the pending item.
                baseActivity.getShareViewModel().getPlayingItems().setValue(playingItemDao);
                baseActivity.getShareViewModel().setPendingItem(playingItemDao.getMusicItem());
                // The row listener is optional; when set it is told the playing row changed with
                // position OTHER.
                PlayingRowListener listener = baseActivity.activityRefAlt;
                if (listener != null) {
                    listener.onPlayingRowChanged(PlayingRowPositionEnum.OTHER);
                    return;
                }
                return;
            }
            case 1: {
                MainActivity mainActivity = (MainActivity) this.owner;
                PlayingItemDao playingItemDao = (PlayingItemDao) obj;
                int zeroIndex = MainActivity.ZERO_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Nothing happens unless both the playing item and its music item are non-null.
                if (playingItemDao != null) {
                    MusicItem musicItem = playingItemDao.getMusicItem();
                    if (musicItem != null) {
                        MainActivityBinding mainActivityBinding = mainActivity.mBinding;
                        if (mainActivityBinding != null) {
                            // The binding is updated first, then fragments are told to refresh and
                            // scroll, and only then is album art loaded.
                            mainActivityBinding.setMusicItem(musicItem);
                            mainActivity.notifyFragmentUpdate(FragmentUpdateEnum.UPDATE_WITH_SCROLL);
                            // mBinding is read again after the fragment notification and must
                            // still be set; an unset binding throws in either place.
                            MainActivityBinding currentBinding = mainActivity.mBinding;
                            if (currentBinding != null) {
                                // Album art for the new track fills both the background image and
                                // its overlay.
                                mainActivity.loadAlbumArt(currentBinding.backgroundImage, currentBinding.backgroundOverlay, false, musicItem);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                            throw null;
                        }
                    }
                }
                return;
            }
            case 2: {
                VideosActivity videosActivity = (VideosActivity) this.owner;
                ArrayList arrayList = (ArrayList) obj;
                int initialState = VideosActivity.INITIAL_STATE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videosActivity, "this$0");
                RecyclerView recyclerView = videosActivity.songsRecycler;
                if (recyclerView != null) {
                    // Item animations are turned off before the adapter is replaced.
                    recyclerView.setItemAnimator((RecyclerView.ItemAnimator) null);
                }
                SharedPreferences sharedPreferences = videosActivity.getSharedPreferences(videosActivity.getString(R.string.app_name), 0);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026xt.MODE_PRIVATE\n        )");
                // The list-versus-grid choice is read from the private preferences file named
                // after the app, defaulting to a list.
                boolean z = sharedPreferences.getBoolean("is_list_as_grid", false);
                AppUtils appUtils = AppUtils.INSTANCE;
                RecyclerView songsRecycler = videosActivity.songsRecycler;
                appUtils.getClass();
                AppUtils.optimizeRecyclerView(songsRecycler);
                videosActivity.songsRecycler = songsRecycler;
                if (songsRecycler != null) {
                    // Grid mode uses two vertical staggered columns; otherwise a plain vertical
                    // list.
                    songsRecycler.setLayoutManager(z
                            ? new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                            : new LinearLayoutManager(videosActivity));
                }
                FolderViewModel2 folderViewModel2 = videosActivity.viewModel;
                // A missing view model throws after the layout manager is already set, leaving no
                // new adapter.
                if (folderViewModel2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                ArrayList<FolderItem> folders = folderViewModel2.folders;
                // The adapter is filled from the view model's folders, not from the observed list,
                // and receives the grid flag.
                FolderAdapter folderAdapter = new FolderAdapter(videosActivity, folders, videosActivity, z);
                RecyclerView adapterRecycler = videosActivity.songsRecycler;
                if (adapterRecycler != null) {
                    adapterRecycler.setAdapter(folderAdapter);
                }
                ActivityVideosBinding binding = videosActivity.binding;
                // Once loaded, the empty view is hidden (8 is View.GONE) and the list container
                // shown (0 is View.VISIBLE); each step is skipped if its binding or view is null.
                View emptyView = binding != null ? binding.emptyView : null;
                if (emptyView != null) {
                    emptyView.setVisibility(8);
                }
                ActivityVideosBinding contentBinding = videosActivity.binding;
                View listContainer = contentBinding != null ? contentBinding.listContainer : null;
                if (listContainer != null) {
                    listContainer.setVisibility(0);
                }
                // The loading spinner is reached through two nullable bindings and hidden only if
                // found.
                ActivityVideosBinding loadingBinding = videosActivity.binding;
                if (loadingBinding != null) {
                    LayoutLoadingBinding loadingLayout = loadingBinding.loadingLayout;
                    if (loadingLayout != null) {
                        view = loadingLayout.loadingView;
                    }
                }
                if (view != null) {
                    view.setVisibility(8);
                    return;
                }
                return;
            }
            case 3: {
                PlaylistFragment playlistFragment = (PlaylistFragment) this.owner;
                ArrayList arrayList = (ArrayList) obj;
                int defaultPosition = PlaylistFragment.DEFAULT_POSITION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playlistFragment, "this$0");
                // The list contents are ignored; the fragment only refreshes its list state with
                // true.
                playlistFragment.updateListState(true);
                return;
            }
            case 4:
                // The observed value is not read: any change reloads the player's songs through a
                // static helper.
                PlayerActivity.reloadSongs((PlayerActivity) this.owner);
                return;
            case 5: {
                AlreRelEntertainmentFragment alreRelEntertainmentFragment = (AlreRelEntertainmentFragment) this.owner;
                NetworkResponse networkResponse = (NetworkResponse) obj;
                int defaultPageIndex = AlreRelEntertainmentFragment.DEFAULT_PAGE_INDEX;
                Intrinsics.checkNotNullParameter(alreRelEntertainmentFragment, "this$0");
                // A null response throws here instead of reaching handleResponse.
                Intrinsics.checkNotNullExpressionValue(networkResponse, "alreRelDataRes");
                alreRelEntertainmentFragment.handleResponse(networkResponse, false);
                return;
            }
            case 6: {
                NewsFragment newsFragment = (NewsFragment) this.owner;
                ArrayList arrayList = (ArrayList) obj;
                int initialFlag = NewsFragment.INITIAL_FLAG;
                Intrinsics.checkNotNullParameter(newsFragment, "this$0");
                // An empty list starts a first load with no page token; a null list throws
                // NullPointerException at size().
                if (arrayList.size() == 0) {
                    newsFragment.loadVideos((String) null, true);
                } else {
                    // A missing view model throws before any token is saved or item added.
                    AlreRelNewsViewModel alreRelNewsViewModel = newsFragment.viewModel;
                    if (alreRelNewsViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The next-page token is taken from the last item only: with five items it
                    // comes from index 4.
                    alreRelNewsViewModel.setNextPageToken(((Items) arrayList.get(arrayList.size() - 1)).getNextPageToken());
                    if (arrayList.size() > 0) {
                        // Items are appended with true and the progress view is hidden; the
                        // binding must exist, though the progress view itself may be null.
                        newsFragment.getAdapter().addItems(arrayList, true);
                        YTubeNewsFragmentBinding alreRelNewsFragmentBinding = newsFragment.mBinding;
                        if (alreRelNewsFragmentBinding != null) {
                            View loadingView = alreRelNewsFragmentBinding.progress.progressView;
                            if (loadingView != null) {
                                loadingView.setVisibility(8);
                            }
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                            throw null;
                        }
                    }
                }
                return;
            }
            default: {
                AlreRelStylesFragment alreRelStylesFragment = (AlreRelStylesFragment) this.owner;
                ArrayList arrayList = (ArrayList) obj;
                int startPage = AlreRelStylesFragment.START_PAGE;
                Intrinsics.checkNotNullParameter(alreRelStylesFragment, "this$0");
                // Same paging flow as the news branch, using the search view model and the loading
                // layout of the styles binding.
                if (arrayList.size() == 0) {
                    alreRelStylesFragment.loadVideos((String) null, true);
                } else {
                    SearchViewModel searchViewModel = alreRelStylesFragment.viewModel;
                    if (searchViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    searchViewModel.setNextPageToken(((Items) arrayList.get(arrayList.size() - 1)).getNextPageToken());
                    if (arrayList.size() > 0) {
                        alreRelStylesFragment.getAdapter().addItems(arrayList, true);
                        AlreRelStylesFragmentBinding alreRelStylesBinding = alreRelStylesFragment.mBinding;
                        if (alreRelStylesBinding != null) {
                            // The loading view is hidden only if present; a missing binding throws
                            // instead.
                            View loadingView = alreRelStylesBinding.loadingLayout.loadingView;
                            if (loadingView != null) {
                                loadingView.setVisibility(8);
                                return;
                            }
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        throw null;
                    }
                }
                return;
            }
        }
    }
}
