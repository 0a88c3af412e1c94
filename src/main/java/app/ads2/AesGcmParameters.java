/*
 * Describes AES-GCM settings as a key size in bytes and an output variant, with the IV fixed at 12
 * bytes and the tag at 16.
 */
package app.ads2;

import java.util.Arrays;

public final class AesGcmParameters extends CipherParameters {
    public final int keySize;
    public final OutputVariant variant;

    public AesGcmParameters(int keySize, OutputVariant variant) {
        this.keySize = keySize;
        this.variant = variant;
    }

    @Override
    public boolean hasIdRequirement() {
        // Every variant except NO_PREFIX reports an id requirement.
        return variant != OutputVariant.NO_PREFIX;
    }

    @Override 
    public boolean equals(Object o) {
        if (!(o instanceof AesGcmParameters)) {
            return false;
        }
        AesGcmParameters other = (AesGcmParameters) o;
        return other.keySize == keySize && other.variant == variant;
    }

    @Override 
    public int hashCode() {
        // The fixed 12 and 16 are mixed into the hash while equals compares only keySize and
        // variant. Because those two values never vary, equal objects still hash alike.
        return Arrays.hashCode(
            new Object[] {AesGcmParameters.class, keySize, /* ivSizeBytes= */ 12, 
                          /* tagSizeBytes= */ 16, variant});
    }

    @Override 
    public String toString() {
        return "AesGcm Parameters (variant: " + variant + ", 12-byte IV, 16-byte tag, and "
            + keySize + "-byte key)";
    }
}
