/*
 * Stateless IntMatcher that accepts only 0 and 1, shared through the single INSTANCE.
 */
package app.ads2;

public final class ZeroOrOneCheck implements IntMatcher {
    public static final ZeroOrOneCheck INSTANCE = new ZeroOrOneCheck();

    @Override
    public final boolean matches(int i) {
        boolean z = true;
        if (i != 0 && i != 1) {
            z = false;
        }
        return z;
    }
}
