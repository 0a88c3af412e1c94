/*
 * Mutable holder that exposes one public long field, timeMillis, with no accessors.
 */
package app.ads2;

public final class TimestampHolder {
    public long timeMillis;
}
