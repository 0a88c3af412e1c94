/*
 * Saves the background-video-play switch state and then tells the player menu it changed. Each
 * toggle writes the checked value under is_video_play_in_bg in the preferences store named by the
 * app-name string, and then reports PLAY_IN_BACKGROUND to the menu listener.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.dao.PlayerMenuItem;
import com.bridelin.jdmusicplayer.ui.BaseActivity;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.videos.VideoPlayerActivity;

import callbacks.PlayerMenuListener;

public final class BackgroundPlayCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final BaseActivity activity;
    public final PlayerMenuListener menuListener;

    /**
     * Both parameters are VideoPlayerActivity, so one activity instance can serve as both the
     * preferences context and the menu listener.
     */
    public BackgroundPlayCheckListener(VideoPlayerActivity videoPlayerActivity, VideoPlayerActivity menuListener) {
        this.activity = videoPlayerActivity;
        this.menuListener = menuListener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Context context = this.activity;
        PlayerMenuListener menuListener = this.menuListener;
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("is_video_play_in_bg", isChecked).apply();
        menuListener.onMenuItemChanged(PlayerMenuItem.PLAY_IN_BACKGROUND);
    }
}
