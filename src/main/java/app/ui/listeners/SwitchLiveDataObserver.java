/*
 * Routes a LiveData update to one of several screens chosen by kind, so one observer class serves
 * them all. The play-mode case pushes the new mode into the activity's shared view model, and the
 * local video case rebuilds its folder list. The education case passes a network response to its
 * handler. The music and sports cases page video lists: they load a first page when the list is
 * empty, and otherwise save the last item's next-page token, append the items and hide the
 * spinner.
 */
package app.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.bridelin.jdmusicplayer.enums.MusicPlayEnum;
import com.bridelin.jdmusicplayer.ui.BaseActivity;
import com.bridelin.jdmusicplayer.ui.navigation_fragment.local_music.video.LocalVideoFragment;
import com.bridelin.jdmusicplayer.alrerel.models.Items;
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse;
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.education.YouTubeEducationFragment;
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.music.AlreRelMusicFragment;
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.sports.AlreRelSportsFragment;

import java.util.ArrayList;

import ob.FragmentAlreRelSportsBinding;
import bindings.YTubeMusicFragmentBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Intrinsics;
import app.alrerel.paging.MusicPagingViewModel;
import app.viewmodel.SportsVideosViewModel;

/**
 * Observer shared by several screens; {@code kind} selects which screen handles the update.
 */
public final class SwitchLiveDataObserver implements Observer {

    /**
     * Screen that handles updates; cast on every call to the type kind selects.
     */
    public final Object owner;

    /**
     * Selects the branch in onChanged; values other than 0 to 3 all go to the default branch.
     */
    public final int kind;

    /**
     * The owner's type must match kind: 0 BaseActivity, 1 LocalVideoFragment, 2
     * YouTubeEducationFragment, 3 AlreRelMusicFragment, and any other value AlreRelSportsFragment. A
     * mismatch fails with ClassCastException on the first update.
     */
    public SwitchLiveDataObserver(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    /**
     * Each case casts obj to its own expected value type, so the observed LiveData must match kind
     * as well as the owner.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                BaseActivity baseActivity = (BaseActivity) this.owner;
                MusicPlayEnum musicPlayEnum = (MusicPlayEnum) obj;
                Intrinsics.checkNotNullParameter(baseActivity, "this$0");
                // The new play mode must be non-null; a null value throws before the view model is
                // touched.
                Intrinsics.checkNotNullParameter(musicPlayEnum, "playingItem");
                boolean isBindingReady = BaseActivity.isBindingReady;
                baseActivity.getShareViewModel().getPlayMode().setValue(musicPlayEnum);
                return;
            }
            // The value is ignored; any change just rebuilds the folder list.
            case 1:
                ((LocalVideoFragment) this.owner).setUpFolderList();
                return;
            case 2: {
                YouTubeEducationFragment youTubeEducationFragment = (YouTubeEducationFragment) this.owner;
                NetworkResponse networkResponse = (NetworkResponse) obj;
                int startPage = YouTubeEducationFragment.START_PAGE;
                Intrinsics.checkNotNullParameter(youTubeEducationFragment, "this$0");
                // A null response throws here rather than reaching the handler.
                Intrinsics.checkNotNullExpressionValue(networkResponse, "alreRelDataRes");
                youTubeEducationFragment.handleVideosResponse(networkResponse, false);
                return;
            }
            case 3: {
                AlreRelMusicFragment alreRelMusicFragment = (AlreRelMusicFragment) this.owner;
                ArrayList arrayList = (ArrayList) obj;
                int startIndex = AlreRelMusicFragment.START_INDEX;
                Intrinsics.checkNotNullParameter(alreRelMusicFragment, "this$0");
                // An empty list starts a fresh load with no page token; a null list throws
                // NullPointerException here.
                if (arrayList.size() == 0) {
                    alreRelMusicFragment.loadVideos((String) null, true);
                } else {
                    MusicPagingViewModel musicPagingViewModel = alreRelMusicFragment.viewModel;
                    if (musicPagingViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        // If throwUninitializedPropertyAccessException returns, throw null raises NullPointerException, so a missing
                        // view model or binding always ends the update with an exception.
                        throw null;
                    }
                    // The token for the next request comes from the last item: with three items it
                    // is read from index 2.
                    musicPagingViewModel.setNextPageToken(((Items) arrayList.get(arrayList.size() - 1)).getNextPageToken());
                    if (arrayList.size() > 0) {
                        // Items are appended with true, then the progress bar under the loading
                        // layout is hidden (8 is View.GONE).
                        alreRelMusicFragment.getAdapter().addItems(arrayList, true);
                        YTubeMusicFragmentBinding alreRelMusicFragmentBinding = alreRelMusicFragment.mBinding;
                        if (alreRelMusicFragmentBinding != null) {
                            alreRelMusicFragmentBinding.loading.progressBar.setVisibility(8);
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
                AlreRelSportsFragment alreRelSportsFragment = (AlreRelSportsFragment) this.owner;
                ArrayList arrayList = (ArrayList) obj;
                int initialValue = AlreRelSportsFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(alreRelSportsFragment, "this$0");
                // Same paging flow as the music case, but an empty list calls fetchVideos and the
                // model is the sports view model.
                if (arrayList.size() == 0) {
                    alreRelSportsFragment.fetchVideos((String) null, true);
                } else {
                    SportsVideosViewModel sportsVideosViewModel = alreRelSportsFragment.viewModel;
                    if (sportsVideosViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    sportsVideosViewModel.setNextPageToken(((Items) arrayList.get(arrayList.size() - 1)).getNextPageToken());
                    if (arrayList.size() > 0) {
                        alreRelSportsFragment.getAdapter().addItems(arrayList, true);
                        FragmentAlreRelSportsBinding fragmentAlreRelSportsBinding = alreRelSportsFragment.mBinding;
                        if (fragmentAlreRelSportsBinding != null) {
                            // The progress view may be absent from the layout, so it is hidden
                            // only when present.
                            View view = fragmentAlreRelSportsBinding.progressLayout.progressView;
                            if (view != null) {
                                view.setVisibility(8);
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
