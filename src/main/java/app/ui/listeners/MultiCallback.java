package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.sidesheet.SideSheetBehavior;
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
import bindings.AlternatePlayerBinding;
import bindings.EqualizerLayoutBinding;
import bindings.ImageLayoutBinding;
import bindings.PlayerLayoutBinding;
import bindings.PlaylistFragmentBinding;
import bindings.ProgressLayoutBinding;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Shared callback; {@link #type} selects which target and behaviour each invocation uses.
 */
public final class MultiCallback implements Observer, n6.l_2.a_2, s0.l_2 {
    public final int type;
    public final Object target;

    /**
     * type is read as the sheet state in a(View) and as the case selector in onChanged. target
     * must be the class that case casts to, or a ClassCastException follows.
     */
    public MultiCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Moves the side sheet to the state held in type. It always returns true, except for states 1
     * and 2, which throw instead.
     */
    @Override
    public boolean a(View view) {
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
        int state = this.type;
        // Dragging and settling may only be entered by the behaviour itself.
        if (state == 1 || state == 2) {
            throw new IllegalArgumentException("STATE_" + (state == 1 ? "DRAGGING" : "SETTLING")
                    + " should not be set externally.");
        }
        Reference weakReference = sideSheetBehavior.q;
        // With no live sheet view there is nothing to settle, so the state goes straight to t.
        if (weakReference == null || weakReference.get() == null) {
            sideSheetBehavior.t(state);
            return true;
        }
        View sheetView = (View) sideSheetBehavior.q.get();
        k9.a_2 settleTask = new k9.a_2(sideSheetBehavior, state);
        ViewParent parent = sheetView.getParent();
        boolean postLater = false;
        // When the parent has a layout pending and the r0.i0_2.g_2.b check passes, the settle task
        // is posted. It then runs later from the view's message queue, not during this call.
        // Otherwise it runs synchronously below.
        if (parent != null && parent.isLayoutRequested()) {
            WeakHashMap<View, String> weakHashMap = r0.i0_2.a;
            if (r0.i0_2.g_2.b(sheetView)) {
                postLater = true;
            }
        }
        if (postLater) {
            sheetView.post(settleTask);
            return true;
        }
        settleTask.run();
        return true;
    }

    @Override
    public void onChanged(Object obj) {
        final int type = this.type;
        id.e_2 scrollResult = null;
        switch (type) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.target;
                // Every emission triggers the delete, whatever the Boolean holds.
                Boolean bool = (Boolean) obj;
                MainActivity.onPlayingRowDelete(mainActivity);
                return;
            }
            case 1: {
                EqualizerActivity equalizerActivity = (EqualizerActivity) this.target;
                PlayingItemDao playingItemDao = (PlayingItemDao) obj;
                final int defaultIndex = EqualizerActivity.defaultIndex;
                // Nothing happens when the DAO or its music item is null. A missing imageLayout
                // passes a null ImageView through.
                if (playingItemDao != null) {
                    MusicItem musicItem = playingItemDao.getMusicItem();
                    if (musicItem != null) {
                        EqualizerLayoutBinding equalizerLayoutBinding = equalizerActivity.binding;
                        ImageLayoutBinding imageLayoutBinding = equalizerLayoutBinding.imageLayout;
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
                // Unboxing needs a non-null value. Only true re-sorts the list and then sends
                // FALSE to backupDone.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                final int defaultIndex = LocalVideoFragment.DEFAULT_INDEX;
                if (booleanValue) {
                    localVideoFragment.updateList(FragmentUpdateEnum.SORTING, null);
                    ((ShareViewModel) localVideoFragment.shareViewModel.getValue()).backupDone.k(Boolean.FALSE);
                    return;
                }
                return;
            }
            case 3: {
                PlaylistFragment playlistFragment = (PlaylistFragment) this.target;
                ArrayList arrayList = (ArrayList) obj;
                int defaultPosition = PlaylistFragment.DEFAULT_POSITION;
                // The whole update waits until the fragment has its MainActivity, which the
                // adapter below is built with.
                if (playlistFragment.mainActivity != null) {
                    PlaylistFragmentBinding binding = playlistFragment.binding;
                    View contentView = null;
                    View placeholderView = null;
                    if (binding != null) {
                        placeholderView = binding.placeholderView;
                    }
                    if (placeholderView != null) {
                        // 8 is View.GONE and 0 is View.VISIBLE. Placeholder and progress views are
                        // hidden and the content view is shown.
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
                    ProgressLayoutBinding progressLayout;
                    View view_Progress = null;
                    if (!(progressBinding == null || (progressLayout = progressBinding.progressLayout) == null)) {
                        view_Progress = progressLayout.progressView;
                    }
                    if (view_Progress != null) {
                        view_Progress.setVisibility(8);
                    }
                    RecyclerView recyclerView = playlistFragment.playlistRecyclerView;
                    if (recyclerView != null) {
                        recyclerView.setItemAnimator(null);
                    }
                    // The preferences file is named after app_name and opened with mode 0
                    // (private). Without a context the linear layout is used.
                    Context context = playlistFragment.o();
                    boolean isGrid;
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
                        // isGrid picks a staggered grid or a linear layout, and the same flag is
                        // passed to FolderAdapter.
                        configuredView.setLayoutManager(isGrid ? new StaggeredGridLayoutManager() : new LinearLayoutManager(1));
                    }
                    PlaylistViewModel playlistViewModel = playlistFragment.viewModel;
                    // The adapter is filled from playlistViewModel.folderList, not from the
                    // emitted list.
                    FolderAdapter folderAdapter = new FolderAdapter(playlistFragment.mainActivity, playlistViewModel.folderList,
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
                // The DAO is stored first, and the rest of this case reads it back from the field.
                // Album art is loaded even for a null DAO, with a null item.
                playerActivity.playingItemDao = playingItemDao;
                PlayerLayoutBinding playerBinding = playerActivity.binding;
                ImageLayoutBinding imageLayoutBinding;
                ImageView imageView = null;
                if (!(playerBinding == null || (imageLayoutBinding = playerBinding.imageLayout) == null)) {
                    imageView = imageLayoutBinding.imageView;
                }
                playerActivity.loadAlbumArt(imageView, null, true, playingItemDao != null ? playingItemDao.getMusicItem() : null);
                PlayingItemDao currentItem = playerActivity.playingItemDao;
                RecyclerView recyclerView = playerActivity.recyclerView;
                BackgroundAdapter adapter = playerActivity.songAdapter;
                PlayerLayoutBinding binding = playerActivity.binding;
                // Without a current item only the album art is refreshed.
                if (currentItem != null) {
                    MusicItem musicItem = currentItem.getMusicItem();
                    if (musicItem != null) {
                        if (binding instanceof PlayerLayoutBinding) {
                            binding.setMusicItem(musicItem);
                        } else {
                            boolean isAlternate = (Object) binding instanceof AlternatePlayerBinding;
                        }
                    }
                    if (recyclerView != null) {
                        recyclerView.setItemAnimator(null);
                    }
                    if (adapter instanceof BackgroundAdapter) {
                        adapter.g(adapter.c());
                    } else if ((Object) adapter instanceof SongAdapter) {
                        SongAdapter songAdapter = (SongAdapter) (Object) adapter;
                        songAdapter.g(songAdapter.c());
                    }
                    // A null position skips the scroll.
                    Number currentPosition = currentItem.getCurrentPosition();
                    if (currentPosition != null) {
                        int intValue = currentPosition.intValue();
                        MusicPlayEnum musicPlayEnum = currentItem.getMusicPlayEnum();
                        // Scroll to the current position unless the play state's ordinal is 1 or 2.
                        if (musicPlayEnum != null) {
                            int ordinal = musicPlayEnum.ordinal();
                            if (!(ordinal == 1 || ordinal == 2)) {
                                if (recyclerView != null) {
                                    recyclerView.a0(intValue);
                                    scrollResult = id.e_2.a;
                                }
                            } else {
                                scrollResult = id.e_2.a;
                            }
                            if (scrollResult != null) {
                                return;
                            }
                        }
                        // Reached when the play state is null or there is no recycler view. A null
                        // state still scrolls.
                        if (recyclerView != null) {
                            recyclerView.a0(intValue);
                            id.e_2 unit = id.e_2.a;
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
                // The education fragment passes true, while the news and styles fragments pass
                // false.
                youTubeEducationFragment.handleVideosResponse(networkResponse, true);
                return;
            }
            case 6: {
                NewsFragment newsFragment = (NewsFragment) this.target;
                NetworkResponse networkResponse = (NetworkResponse) obj;
                final int initialFlag = NewsFragment.INITIAL_FLAG;
                newsFragment.handleResponse(networkResponse, false);
                return;
            }
            default: {
                // Any type outside 0 to 6 lands here.
                AlreRelStylesFragment alreRelStylesFragment = (AlreRelStylesFragment) this.target;
                NetworkResponse networkResponse = (NetworkResponse) obj;
                final int startPage = AlreRelStylesFragment.START_PAGE;
                alreRelStylesFragment.handleResponse(networkResponse, false);
                return;
            }
        }
    }

    /**
     * obj must be a v4.o_2, or the cast throws ClassCastException.
     */
    @Override
    public void invoke(Object obj) {
        ((v4.o_2) obj).C();
    }
}
