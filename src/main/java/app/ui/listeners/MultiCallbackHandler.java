package app.ui.listeners;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.firebase.abt.AbtException;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import callbacks.PlayingRowListener;
import databinding.ActivityVideosBinding;
import databinding.LayoutLoadingBinding;
import databinding.MainActivityBinding;
import databinding.YTubeNewsFragmentBinding;
import databinding.YTubeStylesBinding;

import org.json.JSONArray;
import org.json.JSONException;

import ud.f_2;

import app.music.ui.FolderAdapter;
import app.music.ui.FolderViewModel2;
import ytnews.AlreRelNewsViewModel;
import app.alrerel.paging2.SearchViewModel;

/**
 * Callback shared by several screens and SDK hooks; {@code kind} selects which one runs.
 */
public final class MultiCallbackHandler implements Observer, n6.e_2, db.a_2.a_3, i8.a_2 {

    public final Object owner;

    public final int kind;

    /**
     * The owner's required type depends on both kind and the method called. onChanged uses kinds 0
     * to 6 plus a default, h uses kind 2 plus a default, and accept and c cast owner regardless of
     * kind.
     */
    public MultiCallbackHandler(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public void onChanged(Object obj) {
        View view = null;
        switch (this.kind) {
            case 0: {
                BaseActivity baseActivity = (BaseActivity) this.owner;
                PlayingItemDao playingItemDao = (PlayingItemDao) obj;
                f_2.f(baseActivity, "this$0");
                f_2.f(playingItemDao, "playingItem");
                boolean isBindingReady = BaseActivity.isBindingReady;
                // The static currentMusicItem and the view model's playingMusicItem both come from
                // the same dao. The row listener, if set, is told OTHER only after both are
                // updated.
                BaseActivity.currentMusicItem = playingItemDao.getMusicItem();
                baseActivity.getShareViewModel().playingItem.k(playingItemDao);
                baseActivity.getShareViewModel().playingMusicItem = playingItemDao.getMusicItem();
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
                f_2.f(mainActivity, "this$0");
                // A null dao or null music item leaves the screen unchanged. A null mBinding ends
                // with an exception instead.
                if (playingItemDao != null) {
                    MusicItem musicItem = playingItemDao.getMusicItem();
                    if (musicItem != null) {
                        MainActivityBinding mainActivityBinding = mainActivity.mBinding;
                        if (mainActivityBinding != null) {
                            mainActivityBinding.setMusicItem(musicItem);
                            // The binding gets the item before fragments are notified. mBinding is
                            // read again after notifyFragmentUpdate rather than reusing the
                            // earlier reference.
                            mainActivity.notifyFragmentUpdate(FragmentUpdateEnum.UPDATE_WITH_SCROLL);
                            MainActivityBinding currentBinding = mainActivity.mBinding;
                            if (currentBinding != null) {
                                mainActivity.loadAlbumArt(currentBinding.albumArtView, currentBinding.backgroundView, false, musicItem);
                                return;
                            } else {
                                f_2.m("mBinding");
                                throw null;
                            }
                        } else {
                            f_2.m("mBinding");
                            throw null;
                        }
                    }
                }
                return;
            }
            case 2: {
                VideosActivity videosActivity = (VideosActivity) this.owner;
                ArrayList arrayList = (ArrayList) obj;
                // The update value is not read. The list is rebuilt from the view model's folders.
                int initialState = VideosActivity.INITIAL_STATE;
                f_2.f(videosActivity, "this$0");
                RecyclerView recyclerView = videosActivity.songsRecycler;
                if (recyclerView != null) {
                    recyclerView.setItemAnimator((RecyclerView.ItemAnimator) null);
                }
                // The preferences file is named after the app_name string. Mode 0 is MODE_PRIVATE.
                SharedPreferences sharedPreferences = videosActivity.getSharedPreferences(videosActivity.getString(R.string.app_name), 0);
                f_2.e(sharedPreferences, "context.getSharedPrefere\u2026xt.MODE_PRIVATE\n        )");
                // is_list_as_grid defaults to false. True gives a 2-column vertical staggered
                // grid, false a linear list, and the same flag is passed to FolderAdapter.
                boolean z = sharedPreferences.getBoolean("is_list_as_grid", false);
                AppUtils appUtils = AppUtils.INSTANCE;
                RecyclerView songsRecycler = videosActivity.songsRecycler;
                appUtils.getClass();
                AppUtils.optimizeRecyclerView(songsRecycler);
                // This writes the same reference back into the field.
                videosActivity.songsRecycler = songsRecycler;
                if (songsRecycler != null) {
                    songsRecycler.setLayoutManager(z
                            ? new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                            : new LinearLayoutManager(videosActivity));
                }
                FolderViewModel2 folderViewModel2 = videosActivity.viewModel;
                if (folderViewModel2 == null) {
                    f_2.m("viewModel");
                    throw null;
                }
                ArrayList<FolderItem> folders = folderViewModel2.folders;
                // A new adapter is built over the folders list on every update.
                FolderAdapter folderAdapter = new FolderAdapter(videosActivity, folders, videosActivity, z);
                RecyclerView adapterRecycler = videosActivity.songsRecycler;
                if (adapterRecycler != null) {
                    adapterRecycler.setAdapter(folderAdapter);
                }
                ActivityVideosBinding binding = videosActivity.binding;
                // The empty view is hidden (8), the list container shown (0), and the loading view
                // hidden. Each step is skipped, not thrown on, when the binding or view is null.
                View emptyView = binding != null ? binding.emptyView : null;
                if (emptyView != null) {
                    emptyView.setVisibility(8);
                }
                ActivityVideosBinding contentBinding = videosActivity.binding;
                View listContainer = contentBinding != null ? contentBinding.listContainer : null;
                if (listContainer != null) {
                    listContainer.setVisibility(0);
                }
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
                f_2.f(playlistFragment, "this$0");
                // The update value is not read. Only updateListState(true) runs.
                playlistFragment.updateListState(true);
                return;
            }
            case 4:
                // The update value is not read. Only the activity is passed on.
                PlayerActivity.reloadSongs((PlayerActivity) this.owner);
                return;
            case 5: {
                AlreRelEntertainmentFragment alreRelEntertainmentFragment = (AlreRelEntertainmentFragment) this.owner;
                NetworkResponse networkResponse = (NetworkResponse) obj;
                int defaultPageIndex = AlreRelEntertainmentFragment.DEFAULT_PAGE_INDEX;
                f_2.f(alreRelEntertainmentFragment, "this$0");
                f_2.e(networkResponse, "alreRelDataRes");
                alreRelEntertainmentFragment.handleResponse(networkResponse, false);
                return;
            }
            case 6: {
                NewsFragment newsFragment = (NewsFragment) this.owner;
                ArrayList arrayList = (ArrayList) obj;
                int initialFlag = NewsFragment.INITIAL_FLAG;
                f_2.f(newsFragment, "this$0");
                // This uses the same paging as the other feeds: an empty page reloads with a null
                // token, and otherwise the last item's token is stored before the items are added.
                if (arrayList.size() == 0) {
                    newsFragment.loadVideos((String) null, true);
                } else {
                    AlreRelNewsViewModel alreRelNewsViewModel = newsFragment.viewModel;
                    if (alreRelNewsViewModel == null) {
                        f_2.m("viewModel");
                        throw null;
                    }
                    alreRelNewsViewModel.nextPageToken = ((Items) arrayList.get(arrayList.size() - 1)).getNextPageToken();
                    if (arrayList.size() > 0) {
                        newsFragment.adapter.addItems(arrayList, true);
                        YTubeNewsFragmentBinding alreRelNewsFragmentBinding = newsFragment.binding;
                        if (alreRelNewsFragmentBinding != null) {
                            View loadingView = alreRelNewsFragmentBinding.loadingLayout.loadingView;
                            if (loadingView != null) {
                                loadingView.setVisibility(8);
                            }
                            return;
                        } else {
                            f_2.m("mBinding");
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
                f_2.f(alreRelStylesFragment, "this$0");
                if (arrayList.size() == 0) {
                    alreRelStylesFragment.loadVideos((String) null, true);
                } else {
                    SearchViewModel searchViewModel = alreRelStylesFragment.viewModel;
                    if (searchViewModel == null) {
                        f_2.m("viewModel");
                        throw null;
                    }
                    searchViewModel.nextPageToken = ((Items) arrayList.get(arrayList.size() - 1)).getNextPageToken();
                    if (arrayList.size() > 0) {
                        alreRelStylesFragment.adapter.addItems(arrayList, true);
                        YTubeStylesBinding alreRelStylesBinding = alreRelStylesFragment.binding;
                        if (alreRelStylesBinding != null) {
                            View loadingView = alreRelStylesBinding.loadingLayout.loadingView;
                            if (loadingView != null) {
                                loadingView.setVisibility(8);
                                return;
                            }
                            return;
                        }
                        f_2.m("mBinding");
                        throw null;
                    }
                }
                return;
            }
        }
    }

    @Override
    public void accept(Object obj) {
        ((com.google.android.exoplayer2.drm.b_2.a_2) obj).e((Exception) this.owner);
    }

    @Override
    public void c(db.b_2 provider) {
        ja.a_2 proxy = (ja.a_2) this.owner;
        proxy.getClass();
        b8.s7_2 logger = b8.s7_2.I;
        logger.c("AnalyticsConnector now available.");
        ga.a_2 connector = (ga.a_2) provider.get();
        s2.a_2 eventLogger = new s2.a_2(connector);
        ja.b_2 listener = new ja.b_2();
        // Registration tries origin "clx" first. If that returns null it tries "crash", and
        // success there also logs the SDK update warning.
        ga.b_2 handle = connector.g("clx", listener);
        if (handle == null) {
            // 3 is Log.DEBUG, so the message appears only when debug logging is enabled for that
            // tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", (Throwable) null);
            }
            handle = connector.g("crash", listener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", (Throwable) null);
            }
        }
        if (handle != null) {
            logger.c("Registered Firebase Analytics listener.");
            la.d_2 dispatcher = new la.d_2();
            // Timing uses milliseconds.
            la.c_2 timedLogger = new la.c_2(eventLogger, TimeUnit.MILLISECONDS);
            // Draining proxy.c into the dispatcher and publishing dispatcher and timedLogger to
            // both listener and proxy happen under the proxy's monitor. To other code locking
            // proxy, this appears as one step.
            synchronized (proxy) {
                Iterator<ma.a_2> it = ((ArrayList<ma.a_2>) proxy.c).iterator();
                while (it.hasNext()) {
                    dispatcher.b(it.next());
                }
                listener.b = dispatcher;
                listener.a = timedLogger;
                proxy.b = dispatcher;
                proxy.a = timedLogger;
            }
            return;
        }
        // This is reached only when both origins returned null.
        logger.C("Could not register Firebase Analytics listener; a listener is already registered.", null);
    }

    @Override
    public Object h(i8.g_2 task) {
        switch (this.kind) {
            case 2:
                ((na.f0_2) this.owner).getClass();
                // The report file is deleted only after the task succeeded. A failed delete is
                // logged, but the result stays true.
                if (task.n()) {
                    na.y_2 report = (na.y_2) task.k();
                    b8.s7_2 logger = b8.s7_2.I;
                    StringBuilder message = android.support.v4.media.c_2.b("Crashlytics report successfully enqueued to DataTransport: ");
                    message.append(report.c());
                    logger.c(message.toString());
                    File reportFile = report.b();
                    if (reportFile.delete()) {
                        logger.c(android.support.v4.media.c_2.b("Deleted report file: ").append(reportFile.getPath()).toString());
                    } else {
                        logger.C(android.support.v4.media.c_2.b("Crashlytics could not delete report file: ").append(reportFile.getPath()).toString(), null);
                    }
                    return true;
                }
                // A failed task leaves the report file in place and returns false.
                Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.j());
                return false;
            default:
                kb.b_2 remoteConfig = (kb.b_2) this.owner;
                remoteConfig.getClass();
                if (task.n()) {
                    lb.c_2 activatedCache = remoteConfig.c;
                    // On success, the cached activated value is replaced and the storage file
                    // deleted, each under its own object's lock, before the experiments are
                    // updated.
                    synchronized (activatedCache) {
                        activatedCache.c = i8.j_2.e(null);
                    }
                    lb.h_2 storage = activatedCache.b;
                    synchronized (storage) {
                        storage.a.deleteFile(storage.b);
                    }
                    // A null result is logged as an error but still returns true.
                    if (task.k() != null) {
                        JSONArray experiments = ((lb.d_2) task.k()).d;
                        // When remoteConfig.a is null, the experiment update is skipped.
                        if (remoteConfig.a != null) {
                            try {
                                remoteConfig.a.b(kb.b_2.h(experiments));
                            } catch (JSONException e) {
                                Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                            } catch (AbtException e) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e);
                            }
                        }
                    } else {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
                    }
                    return true;
                }
                return false;
        }
    }
}
