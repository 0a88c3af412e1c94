/*
 * Groups three callbacks in one object, and each one casts the single target field to a different
 * type. As a database task it empties log_event_dropped and stamps global_log_event_state with the
 * store clock's current time. As a success continuation it returns the target wrapped in an
 * already completed task. As a plain continuation it passes a finished task's result or failure on
 * to a TaskSource.
 */
package app.events.db;

import android.database.sqlite.SQLiteDatabase;

import async.PendingTask;
import async.TaskContinuation;
import async.TaskFactory;
import async.TaskSource;
import async.TaskSuccessContinuation;

import java.util.Objects;

public final class LogStateResetter implements EventStore.DatabaseTask, TaskContinuation, TaskSuccessContinuation {
    /**
     * The runtime type must match the callback in use, or the cast in that method throws
     * ClassCastException.
     */
    public final Object target;

    /** Clears the dropped-event log and records the current time as the last metrics upload. */
    @Override
    public final Object apply(Object obj) {
        EventStore store = (EventStore) this.target;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        database.compileStatement("DELETE FROM log_event_dropped").execute();
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
        return null;
    }

    public LogStateResetter(Object obj) {
        this.target = obj;
    }

    @Override
    public final PendingTask proceedOnSuccess(Object obj) {
        com.google.firebase.remoteconfig.internal.a_2.a_3 value = (com.google.firebase.remoteconfig.internal.a_2.a_3) this.target;
        return TaskFactory.completed(value);
    }

    /** Forwards the outcome of the finished task to the task source. */
    @Override
    public final Object proceed(PendingTask task) {
        TaskSource source = (TaskSource) this.target;
        if (task.succeeded()) {
            source.complete(task.result());
            return null;
        }
        Exception exception = task.failure();
        // A failed task that carries no exception throws NullPointerException here instead of
        // failing the source.
        Objects.requireNonNull(exception);
        source.fail(exception);
        return null;
    }
}
