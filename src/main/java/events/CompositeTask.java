/*
 * Pairs two untyped objects behind three interfaces. Each method casts first and second to its own
 * types, and invoke works only on its argument, so an instance suits only the roles that its
 * contents match.
 */
package events;

import j4.s_2;

import events.n_2;

public final class CompositeTask implements r4.a_2.a_3, n6.l_2.a_2, db.a_2.a_3 {
    public final Object first;
    public final Object second;

    public CompositeTask(final Object first, final Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void c(final db.b_2 provider) {
        final db.a_2.a_3 firstHandler = (db.a_2.a_3) this.first;
        final db.a_2.a_3 secondHandler = (db.a_2.a_3) this.second;
        // The first handler always runs before the second, and both get the same provider.
        firstHandler.c(provider);
        secondHandler.c(provider);
    }

    @Override
    public final Object execute() {
        return ((n_2) this.first).c.l((s_2) this.second);
    }

    @Override
    public final void invoke(final Object o) {
        ((v4.o_2) o).U();
    }
}
