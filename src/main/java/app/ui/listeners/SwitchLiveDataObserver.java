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

import databinding.FragmentYTubeSportsBinding;
import databinding.YTubeMusicFragmentBinding;
import ud.f_2;
import app.alrerel.paging.MusicPagingViewModel;
import ytsports.SportsVideosViewModel;

/**
 * Observer shared by several screens; {@code kind} selects which screen handles the update.
 */
public final class SwitchLiveDataObserver implements Observer {

    public final Object owner;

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

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                BaseActivity baseActivity = (BaseActivity) this.owner;
                MusicPlayEnum musicPlayEnum = (MusicPlayEnum) obj;
                f_2.f(baseActivity, "this$0");
                f_2.f(musicPlayEnum, "playingItem");
                boolean isBindingReady = BaseActivity.isBindingReady;
                baseActivity.getShareViewModel().musicPlayState.k(musicPlayEnum);
                return;
            }
            case 1:
                // The update value is not read here. Only the fragment is passed on.
                LocalVideoFragment.setUpFolderList((LocalVideoFragment) this.owner);
                return;
            case 2: {
                YouTubeEducationFragment youTubeEducationFragment = (YouTubeEducationFragment) this.owner;
                NetworkResponse networkResponse = (NetworkResponse) obj;
                int startPage = YouTubeEducationFragment.START_PAGE;
                f_2.f(youTubeEducationFragment, "this$0");
                f_2.e(networkResponse, "alreRelDataRes");
                youTubeEducationFragment.handleVideosResponse(networkResponse, false);
                return;
            }
            case 3: {
                AlreRelMusicFragment alreRelMusicFragment = (AlreRelMusicFragment) this.owner;
                ArrayList arrayList = (ArrayList) obj;
                int startIndex = AlreRelMusicFragment.START_INDEX;
                f_2.f(alreRelMusicFragment, "this$0");
                // An empty page asks for videos again with a null token and true, and stores no
                // pagination token.
                if (arrayList.size() == 0) {
                    alreRelMusicFragment.loadVideos((String) null, true);
                } else {
                    MusicPagingViewModel musicPagingViewModel = alreRelMusicFragment.viewModel;
                    if (musicPagingViewModel == null) {
                        f_2.m("viewModel");
                        // If f_2.m returns, throw null raises NullPointerException, so a missing
                        // view model or binding always ends the update with an exception.
                        throw null;
                    }
                    // The next-page token is read from the last item. For three items, that is
                    // index 2.
                    musicPagingViewModel.nextPageToken = ((Items) arrayList.get(arrayList.size() - 1)).getNextPageToken();
                    if (arrayList.size() > 0) {
                        alreRelMusicFragment.adapter.addItems(arrayList, true);
                        YTubeMusicFragmentBinding alreRelMusicFragmentBinding = alreRelMusicFragment.binding;
                        if (alreRelMusicFragmentBinding != null) {
                            // 8 is View.GONE. The loading view is hidden only after the items are
                            // added.
                            alreRelMusicFragmentBinding.loadingLayout.loadingView.setVisibility(8);
                            return;
                        } else {
                            f_2.m("mBinding");
                            throw null;
                        }
                    }
                }
                return;
            }
            // This follows the same paging flow as kind 3, but the hide step is skipped when
            // loadingView is null. A null binding still ends with an exception.
            default: {
                AlreRelSportsFragment alreRelSportsFragment = (AlreRelSportsFragment) this.owner;
                ArrayList arrayList = (ArrayList) obj;
                int initialValue = AlreRelSportsFragment.INITIAL_VALUE;
                f_2.f(alreRelSportsFragment, "this$0");
                if (arrayList.size() == 0) {
                    alreRelSportsFragment.fetchVideos((String) null, true);
                } else {
                    SportsVideosViewModel sportsVideosViewModel = alreRelSportsFragment.viewModel;
                    if (sportsVideosViewModel == null) {
                        f_2.m("viewModel");
                        throw null;
                    }
                    sportsVideosViewModel.nextPageToken = ((Items) arrayList.get(arrayList.size() - 1)).getNextPageToken();
                    if (arrayList.size() > 0) {
                        alreRelSportsFragment.adapter.addItems(arrayList, true);
                        FragmentYTubeSportsBinding fragmentAlreRelSportsBinding = alreRelSportsFragment.binding;
                        if (fragmentAlreRelSportsBinding != null) {
                            View view = fragmentAlreRelSportsBinding.loadingLayout.loadingView;
                            if (view != null) {
                                view.setVisibility(8);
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
}
