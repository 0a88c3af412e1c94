/*
 * Four stateless ValueVerifier instances that differ only by identity; ClientMessage's schema uses
 * THIRD.
 */
package cast.proto;

public final class ValueVerifiers implements ValueVerifier {
    public static final ValueVerifiers FIRST = new ValueVerifiers();
    public static final ValueVerifiers SECOND = new ValueVerifiers();
    public static final ValueVerifiers THIRD = new ValueVerifiers();
    public static final ValueVerifiers FOURTH = new ValueVerifiers();
}
