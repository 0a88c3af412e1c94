/*
 * On execute, makes two calls on eventStore.c in a fixed order and returns null: first g0 with the
 * events, then U with g.a() plus delayMs and the transport context.
 */
package events;

import j4.s_2;

import events.n_2;

public final class ClearAndScheduleTask implements r4.a_2.a_3 {
    public final n_2 eventStore;
    public final Iterable events;
    public final s_2 transportContext;
    public final long delayMs;

    @Override
    public final Object execute() {
        final n_2 eventStore = this.eventStore;
        eventStore.c.g0(this.events);
        // The value is computed when execute runs, not at construction. For example, g.a()
        // returning 1000 with delayMs 500 passes 1500 to U.
        eventStore.c.U(eventStore.g.a() + this.delayMs, this.transportContext);
        return null;
    }

    public ClearAndScheduleTask(final n_2 eventStore, final Iterable events, final s_2 transportContext, final long delayMs) {
        this.eventStore = eventStore;
        this.events = events;
        this.transportContext = transportContext;
        this.delayMs = delayMs;
    }
}
