package menu;

import com.bridelin.jdmusicplayer.dao.MenuItem;

/**
 * Receives the action picked in a song's popup menu (favourite, queue, share, delete, ...).
 */
public interface MenuActionListener {
    void onMenuItemSelected(MenuItem menuItem);
}
