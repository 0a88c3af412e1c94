/*
 * When executed, calls eventStore.d.b with transportContext and attempt plus one (3 for an attempt
 * of 2) and returns null; attempt is final, so every run of an instance passes the same number.
 */
package events;

import j4.s_2;

import events.n_2;

public final class RetryTask implements r4.a_2.a_3 {
    public final n_2 eventStore;
    public final s_2 transportContext;
    public final int attempt;

    @Override
    public final Object execute() {
        this.eventStore.d.b(this.transportContext, this.attempt + 1);
        return null;
    }

    public RetryTask(final n_2 eventStore, final s_2 transportContext, final int attempt) {
        this.eventStore = eventStore;
        this.transportContext = transportContext;
        this.attempt = attempt;
    }
}
