package listeners;

/**
 * Told which row of the navigation drawer was tapped (0 is the header).
 */
public interface DrawerListener {
    void onItemSelected(int position);
}
