package events;

import android.database.Cursor;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.ixralio.callbacks.AudioPlayer;

import events.n_2;

import app.events.db.y_2;

/**
 * The single field is used as a different type per method: a Map in apply, a ja.a_2 in c, an n_2
 * in execute. invoke ignores it.
 */
public final class MetadataReader implements r4.a_2.a_3, y_2.a_2, com.google.android.exoplayer2.m_2.e_2, n6.l_2.a_2,
        la.a_2, AudioPlayer.PlaybackListener {
    public final Object metadata;

    public MetadataReader(final Object metadata) {
        this.metadata = metadata;
    }

    @Override
    public final Object apply(final Object o) {
        final Map map = (Map) this.metadata;
        final Cursor cursor = (Cursor) o;
        final g4.b_2 c = y_2.C;
        // Group the metadata rows by event id.
        while (cursor.moveToNext()) {
            // Map keys are boxed Long values, so lookups must also use a Long for containsKey to
            // match. Rows sharing an event id are collected into one set, created on that id's
            // first row.
            final long eventId = cursor.getLong(0);
            Set set = (Set) map.get(eventId);
            if (set == null) {
                set = new HashSet();
                map.put(eventId, set);
            }
            set.add(new y_2.b_2(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    @Override
    public final void c(final Bundle bundle) {
        ((ja.a_2) this.metadata).a.c(bundle);
    }

    @Override
    public final Object execute() {
        ((n_2) this.metadata).i.b();
        return null;
    }

    @Override
    public final void invoke(final Object o) {
        ((v4.o_2) o).E();
    }
}
