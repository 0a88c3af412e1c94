/*
 * Declares a CipherKeyFormat subtype for AES-GCM that adds no members.
 */
package app.ads2;

public final class AesGcmKeyFormat extends CipherKeyFormat {
}
