/*
 * Flag set whose NO_FLAGS constant equals zero.
 */
package app.ads2;

public final class DefaultFlags
extends FlagSet {
    public static final int NO_FLAGS = 0;

    static {
        new DefaultFlags();
    }
}
