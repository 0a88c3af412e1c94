/*
 * Builds a list of events from a SQLite database and attaches their metadata. apply first calls x
 * with transportContext, then, while fewer than A.c() are held, calls it with
 * transportContext.e(p) for each Priority other than transportContext.d(). Finally it reads
 * event_metadata for every collected id and rebuilds each event that has rows. execute casts
 * eventStore to n_2 while apply casts it to y_2, so an instance suits only one of the two.
 */
package events;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.Priority;

import j4.s_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Set;

import events.n_2;

import app.events.db.y_2;

public final class EventLoader implements r4.a_2.a_3, y_2.a_2 {
    public final Object eventStore;
    public final s_2 transportContext;

    public EventLoader(final Object eventStore, final s_2 transportContext) {
        this.eventStore = eventStore;
        this.transportContext = transportContext;
    }

    @Override
    public final Object apply(final Object o) {
        final y_2 eventStore = (y_2) this.eventStore;
        final s_2 transportContext = this.transportContext;
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) o;
        // A.c() is the count on this first call, so these events come before any added from other
        // priorities.
        final ArrayList events = eventStore.x(sqLiteDatabase, transportContext, eventStore.A.c());
        // Fill the remaining page with events of the other priorities.
        for (final Priority priority : Priority.values()) {
            if (priority == transportContext.d()) {
                continue;
            }
            // The shortfall is recomputed on each pass: with A.c() at 10 and 7 events held, the
            // next priority is asked for 3, and once 10 are held the loop ends.
            final int remaining = eventStore.A.c() - events.size();
            if (remaining <= 0) {
                break;
            }
            events.addAll(eventStore.x(sqLiteDatabase, transportContext.e(priority), remaining));
        }
        final HashMap hashMap = new HashMap();
        final StringBuilder sb = new StringBuilder("event_id IN (");
        // Three events with ids 4, 9 and 12 give event_id IN (4,9,12); no comma follows the last
        // id.
        for (int j = 0; j < events.size(); ++j) {
            sb.append(((q4.j_2) events.get(j)).b());
            if (j < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // Group the metadata rows by event id; keys are boxed Long values, like the events' ids.
        y_2.G(sqLiteDatabase.query("event_metadata", new String[] { "event_id", "name", "value" }, sb.toString(), null, null, null, null), (y_2.a_2) rows -> {
            final Cursor cursor = (Cursor) rows;
            while (cursor.moveToNext()) {
                final long eventId = cursor.getLong(0);
                Set set = (Set) hashMap.get(eventId);
                if (set == null) {
                    set = new HashSet();
                    hashMap.put(eventId, set);
                }
                set.add(new y_2.b_2(cursor.getString(1), cursor.getString(2)));
            }
            return null;
        });
        final ListIterator listIterator = events.listIterator();
        // ListIterator.set swaps each event that has metadata for a rebuilt one in place, which
        // keeps the list order; events with no rows stay as x returned them.
        while (listIterator.hasNext()) {
            final q4.j_2 event = (q4.j_2) listIterator.next();
            if (hashMap.containsKey(event.b())) {
                final j4.h_2.a_2 builder = event.a().i();
                for (final y_2.b_2 metadata : (Set<y_2.b_2>) hashMap.get(event.b())) {
                    builder.a(metadata.a, metadata.b);
                }
                listIterator.set(new q4.b_2(event.b(), event.c(), builder.b()));
            }
        }
        return events;
    }

    @Override
    public final Object execute() {
        return ((n_2) this.eventStore).c.Q(this.transportContext);
    }
}
