/*
 * Holds an item list, an entry state fixed at DEFAULT, and an initialized flag that starts false.
 */
package app.ads2;

import java.util.ArrayList;

public final class PendingState {
    public final ArrayList items = new ArrayList<>();
    public final EntryState state = EntryState.DEFAULT;
    public boolean initialized = false;
}
