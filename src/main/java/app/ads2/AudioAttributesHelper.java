/*
 * Forwards a requested usage value for an AudioAttributes builder to AudioAttributesSetter.apply.
 */
package app.ads2;

import android.media.AudioAttributes;

import audio.AudioAttributesSetter;

public final class AudioAttributesHelper {

    public static void setUsage(AudioAttributes.Builder builder, int usage) {
        AudioAttributesSetter.apply(builder, usage);
    }
}
