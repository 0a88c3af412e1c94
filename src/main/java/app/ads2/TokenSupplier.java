/*
 * Declares one method that produces a token as a FutureResult and may throw.
 */
package app.ads2;

import futures.FutureResult;

public interface TokenSupplier {
    FutureResult createToken() throws Exception;
}
