package callbacks;

import com.bridelin.jdmusicplayer.enums.PlayingRowPositionEnum;

/**
 * Told when the playing row of a song list must change (play, pause, next, delete, ...).
 */
public interface PlayingRowListener {
    void onPlayingRowChanged(PlayingRowPositionEnum playingRowPositionEnum);
}
