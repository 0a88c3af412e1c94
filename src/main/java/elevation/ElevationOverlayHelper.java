/*
 * Adjusts a surface color for an elevation, using overlay and accent colors read once from theme
 * attributes at construction. Only a color equal to colorSurface once made opaque is changed, and
 * only when elevationOverlayEnabled is true. The original alpha is put back on the result.
 */
package elevation;

import colors.ResultUtils;

import android.content.Context;
import android.graphics.Color;

import com.bridelin.jdmusicplayer.R;

import theme.ThemeUtils;
import graphics.ColorUtils;

public final class ElevationOverlayHelper {
    /**
     * Math.round(5.1000000000000005) gives 5, the alpha given to the accent color before
     * compositing.
     */
    public static final int ELEVATION_ALPHA_SCALE = (int) Math.round(5.1000000000000005);

    public final boolean enabled;

    public final int overlayColor;

    public final int accentColor;

    public final int surfaceColor;

    public final float displayDensity;

    public ElevationOverlayHelper(Context context) {
        this.enabled =
                ThemeUtils.getBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = ResultUtils.getAttrColor(context, R.attr.elevationOverlayColor, 0);
        this.accentColor = ResultUtils.getAttrColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = ResultUtils.getAttrColor(context, R.attr.colorSurface, 0);
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }

    public final int applyElevationOverlay(int i, float f) {
        if (enabled && ColorUtils.setAlphaComponent(i, 255) == surfaceColor) {
            // Zero or negative elevation, or a non-positive density, gives 0. Otherwise the
            // elevation is divided by density first. For example, f = 8 at density 2 gives
            // log1p(4) ≈ 1.609; times 4.5 plus 2 is ≈ 9.24, and over 100 is ≈ 0.092, capped at 1.
            float fraction = f <= 0.0F || displayDensity <= 0.0F ? 0.0F : Math.min((((float) Math.log1p(f / displayDensity) * 4.5f) + 2.0f)
                    / 100.0f, 1.0f);
            int alpha = Color.alpha(i);
            int blend = ResultUtils.blend(ColorUtils.setAlphaComponent(i, 255), overlayColor, fraction);
            // The accent tint is skipped at fraction 0 and when the accent color is 0.
            if (fraction > 0.0F && accentColor != 0) {
                blend = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(accentColor, ELEVATION_ALPHA_SCALE), blend);
            }
            return ColorUtils.setAlphaComponent(blend, alpha);
        }
        return i;
    }
}
