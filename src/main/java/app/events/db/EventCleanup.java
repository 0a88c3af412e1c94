/*
 * Performs one cleanup pass on the events database and also acts as a listener notification. apply
 * runs a caller-supplied statement, then passes the rows of a caller-supplied query to a
 * MultiCallback bound to the store, then deletes every event whose attempt count has reached 16.
 * invoke tells a PlayerEventListener to reset.
 */
package app.events.db;

import android.database.sqlite.SQLiteDatabase;

import analytics.PlayerEventListener;

import callbacks.MultiCallback;

import listeners.ListenerList;

public final class EventCleanup implements EventStore.DatabaseTask, ListenerList.Notification {
    /**
     * These three fields are untyped and are cast only in apply, so objects of the wrong types
     * fail there with ClassCastException.
     */
    public final Object store;
    public final Object deleteSql;
    public final Object query;

    /** Runs the given statement, reports the query rows, then drops events with too many attempts. */
    @Override
    public final Object apply(Object obj) {
        EventStore store = (EventStore) this.store;
        String deleteSql = (String) this.deleteSql;
        String query = (String) this.query;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        database.compileStatement(deleteSql).execute();
        EventStore.processCursor(database.rawQuery(query, null), new MultiCallback(2, store));
        database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        return null;
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerEventListener) obj).onReset();
    }

    public EventCleanup(Object store, Object deleteSql, Object query) {
        this.store = store;
        this.deleteSql = deleteSql;
        this.query = query;
    }
}
