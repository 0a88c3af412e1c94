/*
 * Immutable holder for a server response with its JSON and render context; EMPTY is a shared
 * AdLoadInfoFactory, not an AdLoadInfo.
 */
package app.ads2;

import org.json.JSONObject;

public final class AdLoadInfo {
    public static final AdLoadInfoFactory EMPTY = new AdLoadInfoFactory();
    public final ServerResponse response;
    public final JSONObject json;
    public final RenderContext context;

    public AdLoadInfo(ServerResponse response, JSONObject json, RenderContext context) {
        this.response = response;
        this.json = json;
        this.context = context;
    }
}
