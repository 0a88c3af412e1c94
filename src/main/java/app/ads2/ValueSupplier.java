/*
 * Interface with a single no-argument method that returns an Object.
 */
package app.ads2;

public interface ValueSupplier {
    Object zzb();
}
