/*
 * Removes events whose timestamp is earlier than a cutoff. Before deleting, it counts them per
 * transport and hands those counts to a DroppedEventRecorder on the store.
 */
package app.events.db;

import android.database.sqlite.SQLiteDatabase;

import cursors.DroppedEventRecorder;

public final class OldEventDeleter implements EventStore.DatabaseTask {
    public final EventStore store;

    /** Counts the events older than the cutoff per transport, then deletes them. */
    @Override
    public final Object apply(Object obj) {
        EventStore store = this.store;
        long cutoffMs = this.cutoffMs;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        String[] args = {String.valueOf(cutoffMs)};
        EventStore.processCursor(database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                args), new DroppedEventRecorder(store));
        // Uses the same cutoff argument and condition as the count, so both statements select
        // matching rows. Returns the number of rows deleted.
        return database.delete("events", "timestamp_ms < ?", args);
    }

    public OldEventDeleter(EventStore eventStore, long cutoffMs) {
        this.store = eventStore;
        this.cutoffMs = cutoffMs;
    }

    public final long cutoffMs;
}
