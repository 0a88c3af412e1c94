/*
 * Writes one piece of request data into a request parameter object, with kind choosing the target.
 * Kind 0 puts a string into a Bundle, kind 1 nests a Bundle under the "device" child bundle, and
 * any other kind adds a JSONObject to a JSON object.
 */
package app.ads2;

import android.os.Bundle;

import com.google.android.gms.ads.internal.util.zze;

import org.json.JSONException;
import org.json.JSONObject;

public final class BundleAppender implements RequestParamSetter {
    /**
     * data must match the kind: a String for 0, a Bundle for 1, a JSONObject otherwise. A mismatch
     * fails the cast inside apply.
     */
    public final int kind;
    public final Object data;

    public BundleAppender(int kind, Object data){
        this.kind = kind;
        this.data = data;
    }

    @Override public final void apply(Object obj) {
        switch (kind){
            case 0:{
                // A null string leaves the bundle unchanged.
                if (data != null) {
                    String str = (String) data;
                    Bundle bundle = (Bundle) obj;

                    bundle.putString("arek", str);
                    return;
                } else return;
            }
            case 1:{
                Bundle bundle = (Bundle) obj;
                Bundle bundle2 = BundleUtils.childBundle(bundle, "device");

                    Bundle bundle3 = ((Bundle) data);
                    bundle2.putBundle(
                            "android_mem_info",
                            bundle3
                    );

                // The device bundle is put back under "device", so the memory info stays attached
                // even when childBundle returns a new bundle instead of one already stored.
                bundle.putBundle("device", bundle2);
                return;
            }
            default:{

                JSONObject jSONObject = (JSONObject) obj;

                try {
                    jSONObject.put(
                            "cache_state",
                            (JSONObject) data
                    );
                } catch (JSONException e) {
                    // On failure the message is logged and the object is left without
                    // "cache_state". apply does not throw.
                    zze.zza("Unable to get cache_state");
                }
            }
        }
    }
}
