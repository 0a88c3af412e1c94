package app.ixralio.callbacks;

import android.content.SharedPreferences;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.enums.FragmentUpdateEnum;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioSongsActivity;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.videos.VideosActivity;
import com.bridelin.jdmusicplayer.ui.pager.recent_played.RecentPlayedFragment;
import com.bridelin.jdmusicplayer.ui.pager.songs.TypeAdapterEnum;
import com.bridelin.jdmusicplayer.utils.AppUtils;
import com.bridelin.jdmusicplayer.view_model.ShareViewModel;
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse;
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.comedy.ComedyFragment;
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.entertainment.AlreRelEntertainmentFragment;

import java.util.ArrayList;
import java.util.List;

import adapters.BackgroundAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * LiveData observer that forwards each emitted value to one of five screens, picked by mode, and
 * casts target and value to the types that branch expects. A mode paired with the wrong target or
 * value type fails with ClassCastException. Branch 0 rebuilds the song list, 1 handles a completed
 * backup, 2 refreshes recent plays, and 3 and the default pass network responses to their
 * fragments.
 */
public final class LiveDataObserver implements Observer {
    public final int mode;
    public final Object target;

    @Override
    public final void onChanged(Object obj) {
        // mode selects which observer callback runs against target
        switch (this.mode) {
            case 0:
                IxraLioSongsActivity ixraLioSongsActivity = (IxraLioSongsActivity) this.target;
                List list = (List) obj;
                int i2 = IxraLioSongsActivity.DEFAULT_SONG_FLAG;
                Intrinsics.checkNotNullParameter(ixraLioSongsActivity, "this$0");
                Intrinsics.checkNotNullParameter(list, "allMusicItem");
                ArrayList arrayList = (ArrayList) list;
                // Mode 0 opens the preferences file named after the app string as private, and
                // reads whether the list is shown as a grid, defaulting to a list.
                SharedPreferences sharedPreferences = ixraLioSongsActivity.getSharedPreferences(ixraLioSongsActivity.getString(R.string.app_name), 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…xt.MODE_PRIVATE\n        )");
                boolean z = sharedPreferences.getBoolean("is_list_as_grid", false);
                // A fresh adapter is made on every emission, so each new song list replaces the
                // previous adapter and its state.
                ixraLioSongsActivity.songAdapter = new BackgroundAdapter();
                RecyclerView recyclerView = ixraLioSongsActivity.recyclerView;
                if (recyclerView != null) {
                    recyclerView.setItemAnimator(null);
                }
                AppUtils instance = AppUtils.INSTANCE;
                RecyclerView recyclerView2 = ixraLioSongsActivity.recyclerView;
                instance.getClass();
                AppUtils.optimizeRecyclerView(recyclerView2);
                ixraLioSongsActivity.recyclerView = recyclerView2;
                if (recyclerView2 != null) {
                    // A grid preference gives a two-column vertical staggered grid; otherwise a
                    // plain vertical list is used.
                    recyclerView2.setLayoutManager(z ? new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) : new LinearLayoutManager(ixraLioSongsActivity));
                }
                RecyclerView recyclerView3 = ixraLioSongsActivity.recyclerView;
                if (recyclerView3 != null) {
                    recyclerView3.setAdapter(ixraLioSongsActivity.songAdapter);
                }
                BackgroundAdapter backgroundAdapter = ixraLioSongsActivity.songAdapter;
                if (backgroundAdapter != null) {
                    // Items are set only after the adapter is attached, with the activity passed
                    // both as context and as the listener argument.
                    backgroundAdapter.setItems(ixraLioSongsActivity, arrayList, ixraLioSongsActivity, z, TypeAdapterEnum.MP3_RINGTONE_CUTTER_ADAPTER);
                }
                BackgroundAdapter backgroundAdapter2 = ixraLioSongsActivity.songAdapter;
                if (backgroundAdapter2 != null) {
                    Integer c = backgroundAdapter2.getSelectedPosition();
                    // Throws if the adapter reports no selected position, so setItems must leave
                    // one set.
                    Intrinsics.checkNotNull(c);
                    backgroundAdapter2.updateItem(c.intValue());
                    return;
                }
                return;
            case 1:
                VideosActivity videosActivity = (VideosActivity) this.target;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int i3 = VideosActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(videosActivity, "this$0");
                // Only a true value acts. The content is re-sorted, and backupDone is then set
                // back to false so the signal does not stay raised.
                if (booleanValue) {
                    videosActivity.updateContent(FragmentUpdateEnum.SORTING);
                    ShareViewModel shareViewModel = videosActivity.getShareViewModel();
                    if (shareViewModel == null) {
                        // Throws rather than continuing if the shared view model was never set.
                        Intrinsics.throwUninitializedPropertyAccessException("shareViewModel");
                        throw null;
                    }
                    androidx.lifecycle.MutableLiveData<Boolean> backupDone = shareViewModel.getBackupDone();
                    if (backupDone != null) {
                        backupDone.setValue(Boolean.FALSE);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                RecentPlayedFragment recentPlayedFragment = (RecentPlayedFragment) this.target;
                ArrayList arrayList2 = (ArrayList) obj;
                int i6 = RecentPlayedFragment.REFRESH_FLAG;
                Intrinsics.checkNotNullParameter(recentPlayedFragment, "this$0");
                // The emitted list itself is not used. Any change triggers a full refresh.
                recentPlayedFragment.refreshList(true);
                return;
            case 3:
                ComedyFragment comedyFragment = (ComedyFragment) this.target;
                NetworkResponse networkResponse = (NetworkResponse) obj;
                int i4 = ComedyFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(comedyFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(networkResponse, "alreRelDataRes");
                // Comedy responses are passed with false, and entertainment responses below with
                // true. These are the only differences between the two branches.
                comedyFragment.handleVideosResponse(networkResponse, false);
                return;
            default:
                AlreRelEntertainmentFragment alreRelEntertainmentFragment = (AlreRelEntertainmentFragment) this.target;
                NetworkResponse networkResponse2 = (NetworkResponse) obj;
                int i5 = AlreRelEntertainmentFragment.DEFAULT_PAGE_INDEX;
                Intrinsics.checkNotNullParameter(alreRelEntertainmentFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(networkResponse2, "alreRelDataRes");
                alreRelEntertainmentFragment.handleResponse(networkResponse2, true);
                return;
        }
    }

    public LiveDataObserver(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }
}
