/*
 * Upserts the next allowed request time for a backend context into transport_contexts. It also
 * acts as a listener notification that tells a PlayerEventListener it is ready. apply casts
 * payload to BackendContext, so only an object built with the first constructor can run as the
 * database task.
 */
package app.events.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import analytics.PlayerEventListener;

import listeners.ListenerList;

import priority.PriorityValues;

import transport.BackendContext;

public final class TransportContextWriter implements EventStore.DatabaseTask, ListenerList.Notification {
    public final Object payload;
    public final long nextRequestMs;

    /** Stores the next request time for the context, inserting the row if it is missing. */
    @Override
    public final Object apply(Object obj) {
        long nextRequestMs = this.nextRequestMs;
        BackendContext context = (BackendContext) this.payload;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        ContentValues values = new ContentValues();
        values.put("next_request_ms", Long.valueOf(nextRequestMs));
        // Tries an update first and inserts only when no row matched both the backend name and the
        // numeric priority. For example, an update that returns 0 leads to a new row holding all
        // three columns.
        if (database.update("transport_contexts", values, "backend_name = ? and priority = ?",
                new String[]{context.getBackendName(), String.valueOf(PriorityValues.toInt(context.getPriority()))}) < 1) {
            values.put("backend_name", context.getBackendName());
            values.put("priority", Integer.valueOf(PriorityValues.toInt(context.getPriority())));
            database.insert("transport_contexts", null, values);
        }
        return null;
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerEventListener) obj).onReady();
    }

    public TransportContextWriter(long nextRequestMs, BackendContext context) {
        this.nextRequestMs = nextRequestMs;
        this.payload = context;
    }

    /**
     * Stores an EventInfo in payload. This form only suits invoke, since apply would fail its
     * BackendContext cast.
     */
    public TransportContextWriter(PlayerEventListener.EventInfo eventInfo, long nextRequestMs) {
        this.payload = eventInfo;
        this.nextRequestMs = nextRequestMs;
    }
}
