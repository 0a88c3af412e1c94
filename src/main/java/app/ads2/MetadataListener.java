/*
 * A callback interface that receives a zzanj metadata value through onMetadata.
 */
package app.ads2;

import com.google.android.gms.internal.ads.zzanj;

public interface MetadataListener {

    void onMetadata(zzanj metadata);
}
