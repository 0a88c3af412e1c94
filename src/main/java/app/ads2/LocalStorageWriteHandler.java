/*
 * Writes key-value pairs sent from a web view into the app's default SharedPreferences. The args
 * entry of the map is parsed as a JSON object. Each top-level value is put with the editor method
 * for its Java type, and all edits are applied together at the end. A parse failure is reported
 * through zzt.zzo() instead of being thrown.
 */
package app.ads2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.internal.zzt;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocalStorageWriteHandler implements GmsgHandler {

    @Override
    public final void handle(final Object obj, final Map map) {
        final WebViewHost host = (WebViewHost) obj;
        final String args = (String) map.get("args");

        JSONObject object;
        Iterator<String> iterator;
        SharedPreferences.Editor editor;
        try {
            object = new JSONObject(args);
            iterator = object.keys();
            editor = PreferenceManager.getDefaultSharedPreferences(host.getContext()).edit();

            // Each value is stored with the preference type matching its JSON type.
            while (iterator.hasNext()) {
                final String key = (String) iterator.next();
                Object value = object.get(key);

                // For example, {"a":1,"b":2.5,"c":true} writes int a=1, float b=2.5 and boolean
                // c=true; doubles are narrowed to float.
                if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                    continue;
                }
                if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                    continue;
                }
                if (value instanceof Double) {
                    editor.putFloat(key, ((Double) value).floatValue());
                    continue;
                }
                if (value instanceof Float) {
                    editor.putFloat(key, (Float) value);
                    continue;
                }
                if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                    continue;
                }
                // Values of any other type, such as nested objects, arrays or JSON null, are
                // skipped without error.
                if (value instanceof String) {
                    editor.putString(key, (String) value);
                }
            }

            editor.apply();
            return;
        } catch (final JSONException e) {
            zzt.zzo().f("GMSG write local storage KV pairs handler", e);
            return;
        }
    }
}
