/*
 * Acts as the Parcelable.Creator that Android's parcel code calls: it builds zzafg objects from a
 * Parcel and makes zzafg arrays of a given length.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzafg;

public final class AdParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel2) {
        return new zzafg(parcel2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzafg[i];
    }
}
