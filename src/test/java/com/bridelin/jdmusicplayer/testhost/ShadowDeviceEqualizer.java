// Test host stand-in: the device's equalizer effect engine (Robolectric has no audio effect behind android.media.audiofx.Equalizer).
package com.bridelin.jdmusicplayer.testhost;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * A five-band equalizer with a level range of -1500..1500 mB and ten presets, answering the
 * parameters that android.media.audiofx.Equalizer reads and writes: band count, level range, band
 * levels, centre and band frequencies, presets (count, names, current) and the whole settings.
 * Choosing a preset sets the bands to its levels; setting a band leaves no preset current (-1).
 * Other parameters go to Robolectric's generic effect.
 */
@Implements(Equalizer.class)
public class ShadowDeviceEqualizer extends ShadowAudioEffect {

    /**
     * Keys read from the first int of the param buffer in both native calls. Keys not listed fall
     * through to Robolectric's generic effect.
     */
    private static final int PARAM_NUM_BANDS = 0;
    private static final int PARAM_LEVEL_RANGE = 1;
    private static final int PARAM_BAND_LEVEL = 2;
    private static final int PARAM_CENTER_FREQ = 3;
    private static final int PARAM_BAND_FREQ_RANGE = 4;
    private static final int PARAM_GET_BAND = 5;
    private static final int PARAM_CURRENT_PRESET = 6;
    private static final int PARAM_GET_NUM_OF_PRESETS = 7;
    private static final int PARAM_GET_PRESET_NAME = 8;
    private static final int PARAM_PROPERTIES = 9;

    /**
     * Band level limits in millibels. The level range query returns them, and band writes are
     * clamped to them.
     */
    static final short MIN_LEVEL = -1500;
    static final short MAX_LEVEL = 1500;
    /** Centre frequencies in milliHertz. */
    static final int[] CENTER_FREQS = {60000, 230000, 910000, 3600000, 14000000};
    /**
     * Band i spans BAND_EDGES[i] up to BAND_EDGES[i+1] milliHertz, so each centre frequency lies
     * inside its own band. For example, band 1 covers 115000..470000 and holds 230000.
     */
    static final int[] BAND_EDGES = {0, 115000, 470000, 1800000, 7000000, 20000000};
    static final String[] PRESET_NAMES = {
            "Normal", "Classical", "Dance", "Flat", "Folk", "Heavy Metal", "Hip Hop", "Jazz", "Pop", "Rock"};
    /**
     * One row per preset name, in the same order, each with one level per band.
     */
    static final short[][] PRESET_LEVELS = {
            {300, 0, 0, 0, 300},
            {500, 300, -200, 400, 400},
            {600, 0, 200, 400, 100},
            {0, 0, 0, 0, 0},
            {300, 0, 0, 200, -100},
            {400, 100, 900, 300, 0},
            {500, 300, 0, 100, 300},
            {400, 200, -200, 200, 500},
            {-100, 200, 500, 100, -200},
            {500, 300, -100, 300, 500}};

    /**
     * All bands start at zero until a preset or a band level is set.
     */
    private final short[] levels = new short[CENTER_FREQS.length];
    /**
     * -1 means that no preset is current.
     */
    private short currentPreset = -1;

    private static ByteBuffer wrap(byte[] bytes) {
        return ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder());
    }

    private static ByteBuffer out(byte[] value) {
        return ByteBuffer.wrap(value).order(ByteOrder.nativeOrder());
    }

    /**
     * Copies the preset's five levels over all bands. An index outside 0..9 throws
     * ArrayIndexOutOfBoundsException before anything changes.
     */
    private void usePreset(short preset) {
        currentPreset = preset;
        System.arraycopy(PRESET_LEVELS[preset], 0, levels, 0, levels.length);
    }

    @Implementation
    @Override
    protected int native_getParameter(int psize, byte[] param, int vsize, byte[] value) {
        // The key sits at offset 0. Per-band and per-preset queries carry their int argument at
        // offset 4.
        ByteBuffer p = wrap(param);
        int key = p.getInt(0);
        // Results are written from the start of the value array, and each case returns the number
        // of bytes it wrote.
        ByteBuffer v = out(value);
        switch (key) {
            case PARAM_NUM_BANDS:
                v.putShort((short) levels.length);
                return 2;
            case PARAM_LEVEL_RANGE:
                v.putShort(MIN_LEVEL).putShort(MAX_LEVEL);
                return 4;
            case PARAM_BAND_LEVEL:
                v.putShort(levels[p.getInt(4)]);
                return 2;
            case PARAM_CENTER_FREQ:
                v.putInt(CENTER_FREQS[p.getInt(4)]);
                return 4;
            case PARAM_BAND_FREQ_RANGE: {
                int band = p.getInt(4);
                // band + 1 is read, so the band must be 0..4 for the six edges.
                v.putInt(BAND_EDGES[band]).putInt(BAND_EDGES[band + 1]);
                return 8;
            }
            case PARAM_GET_BAND: {
                int frequency = p.getInt(4);
                short band = 0;
                // Steps past every edge the frequency has reached. For example, 500000 passes
                // 115000 and 470000 and stops before 1800000, giving band 2. Frequencies from
                // 7000000 up stay in band 4 because the loop stops at the last band.
                while (band < levels.length - 1 && frequency >= BAND_EDGES[band + 1]) {
                    band++;
                }
                v.putShort(band);
                return 2;
            }
            case PARAM_CURRENT_PRESET:
                v.putShort(currentPreset);
                return 2;
            case PARAM_GET_NUM_OF_PRESETS:
                v.putShort((short) PRESET_NAMES.length);
                return 2;
            case PARAM_GET_PRESET_NAME: {
                byte[] name = PRESET_NAMES[p.getInt(4)].getBytes(StandardCharsets.ISO_8859_1);
                // Leaves one byte for the terminating zero. For example, "Rock" in a 32-byte value
                // writes 4 bytes plus the zero and returns 5.
                int length = Math.min(name.length, value.length - 1);
                System.arraycopy(name, 0, value, 0, length);
                value[length] = 0;
                return length + 1;
            }
            case PARAM_PROPERTIES:
                // Layout: the current preset, then the band count, then one level per band. Five
                // bands give 4 + 10 = 14 bytes.
                v.putShort(currentPreset).putShort((short) levels.length);
                for (short level : levels) {
                    v.putShort(level);
                }
                return 4 + 2 * levels.length;
            default:
                return super.native_getParameter(psize, param, vsize, value);
        }
    }

    @Implementation
    @Override
    protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
        ByteBuffer p = wrap(param);
        int key = p.getInt(0);
        ByteBuffer v = wrap(value);
        switch (key) {
            case PARAM_BAND_LEVEL: {
                // Out-of-range levels are clamped, so 2000 is stored as 1500. Any single band edit
                // leaves no preset current.
                short level = v.getShort(0);
                levels[p.getInt(4)] = (short) Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, level));
                currentPreset = -1;
                return 0;
            }
            case PARAM_CURRENT_PRESET:
                // The preset index is used unchecked, so a bad index throws in usePreset.
                usePreset(v.getShort(0));
                return 0;
            case PARAM_PROPERTIES: {
                // Reads the same layout the properties query writes: the preset at offset 0 and
                // the levels from offset 4. A non-negative preset wins and the buffer's levels are
                // ignored. Otherwise the levels are copied as given, without clamping.
                short preset = v.getShort(0);
                if (preset >= 0) {
                    usePreset(preset);
                } else {
                    for (int band = 0; band < levels.length; band++) {
                        levels[band] = v.getShort(4 + 2 * band);
                    }
                    currentPreset = -1;
                }
                return 0;
            }
            default:
                return super.native_setParameter(psize, param, vsize, value);
        }
    }
}
