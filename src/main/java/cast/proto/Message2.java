/*
 * Self-comparable type reporting an int number, a zzrm value and a packed flag.
 */
package cast.proto;

import com.google.android.gms.internal.cast.zzrm;

public interface Message2<T extends Message2<T>> extends Comparable<T> {
    int getNumber();

    zzrm getLiteType();

    boolean isPacked();
}
