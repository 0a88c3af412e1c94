package callbacks;

import com.bridelin.jdmusicplayer.dao.PlayerMenuItem;

/**
 * Told when an option of the player's settings menu changes.
 */
public interface PlayerMenuListener {
    void onMenuItemChanged(PlayerMenuItem playerMenuItem);
}
