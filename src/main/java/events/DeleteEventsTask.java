/*
 * Holds a kind code, an event store and events. execute passes the events to the store's c.g and
 * returns null, while invoke calls one of two methods on its argument, chosen by kind.
 */
package events;

import events.n_2;

public final class DeleteEventsTask implements r4.a_2.a_3, n6.l_2.a_2 {
    public final int kind;
    public final Object eventStore;
    public final Object events;

    public DeleteEventsTask(final int kind, final Object eventStore, final Object events) {
        this.kind = kind;
        this.eventStore = eventStore;
        this.events = events;
    }

    @Override
    public final Object execute() {
        ((n_2) this.eventStore).c.g((Iterable) this.events);
        return null;
    }

    @Override
    public final void invoke(final Object o) {
        // A kind of 1 calls R; 0, negatives and every other value call N.
        switch (this.kind) {
            case 1: {
                ((v4.o_2) o).R();
                break;
            }
            default: {
                ((v4.o_2) o).N();
                break;
            }
        }
    }
}
