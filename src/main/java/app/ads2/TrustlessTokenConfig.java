/*
 * Defines a long flag for the trustless-token timeout, defaulting to 2000 milliseconds.
 */
package app.ads2;

public final class TrustlessTokenConfig {

    public static final LongFlag TRUSTLESS_TOKEN_TIMEOUT =
            LongFlag.create(2000L, "gads:timeout_for_trustless_token:millis");
}
