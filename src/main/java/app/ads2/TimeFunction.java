/*
 * Maps a long value to an adjusted long, as each implementation defines.
 */
package app.ads2;

public interface TimeFunction {
    long adjust(long i);
}
