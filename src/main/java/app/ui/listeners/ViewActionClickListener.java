/*
 * Handles a click for one of several screens, with kind choosing the owner type. A main-activity
 * click opens an email draft for feedback, a video-player click acts as back, and any other kind
 * reloads an album fragment's folders and refreshes the main activity's menu.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.ui.MainActivity;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.videos.VideoPlayerActivity;
import com.bridelin.jdmusicplayer.ui.pager.album.AlbumFragment;
import com.bridelin.jdmusicplayer.utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener shared by several screens; {@code kind} selects which action runs.
 */
public final class ViewActionClickListener implements View.OnClickListener {

    public final Object owner;

    public final int kind;

    /**
     * The owner must match kind: 0 MainActivity, 1 VideoPlayerActivity, any other value
     * AlbumFragment; a mismatch throws ClassCastException on the first click.
     */
    public ViewActionClickListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.owner;
                int zeroIndex = MainActivity.ZERO_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                AppUtils.INSTANCE.getClass();
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setType("text/plain");
                    // The subject joins the app name and the feedback string with a space, and the
                    // body is prefilled with a prompt.
                    intent.putExtra(Intent.EXTRA_SUBJECT, mainActivity.getString(R.string.app_name) + ' ' + mainActivity.getString(R.string.feedback));
                    intent.putExtra(Intent.EXTRA_TEXT, mainActivity.getString(R.string.write_here_your_feedback));
                    intent.setData(Uri.parse("mailto:feedback@mail.example"));
                    intent.addFlags(268435456);
                    mainActivity.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mainActivity, mainActivity.getString(R.string.there_are_not_email_client_installed), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 1:
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.owner;
                int initialMode = VideoPlayerActivity.initialMode;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoPlayerActivity, "this$0");
                // The clicked view is ignored; the click behaves like the system back action.
                videoPlayerActivity.onBackPressed();
                return;
            default:
                AlbumFragment albumFragment = (AlbumFragment) this.owner;
                int defaultFlag = AlbumFragment.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(albumFragment, "this$0");
                // Folders reload first; the menu refresh is skipped if the fragment has no main
                // activity.
                albumFragment.loadFolders();
                MainActivity activity = albumFragment.mainActivity;
                if (activity != null) {
                    activity.refreshFragmentMenu();
                    return;
                }
                return;
        }
    }
}
