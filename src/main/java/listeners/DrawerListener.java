package listeners;

/**
 * Told which item row of the navigation drawer was tapped (1..12; the header row 0 opens the
 * profile picture dialog instead).
 */
public interface DrawerListener {
    void onItemSelected(int position);
}
