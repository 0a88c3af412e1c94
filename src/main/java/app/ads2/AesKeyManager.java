/*
 * Generates, parses and validates key material for two key shapes, chosen by the variant field.
 * Variant 0 selects the composite CTR-plus-HMAC format, and any other value selects a plain
 * symmetric key format. Each method switches on variant and casts its message to the matching
 * format type. A message of the other shape therefore fails with a ClassCastException.
 */
package app.ads2;

import com.google.android.gms.internal.ads.zzgve;
import com.google.android.gms.internal.ads.zzgwy;

import java.security.GeneralSecurityException;

public final class AesKeyManager extends KeyFormatHandler {

    /**
     * Set at construction. Only 0 is special, and any other number takes the symmetric branch.
     */
    public final int variant;

    public AesKeyManager(final int variant) {
        this.variant = variant;
    }

    @Override
    public final ProtoMessage generateKey(final ProtoMessage message) throws GeneralSecurityException {
        switch (variant) {
            case 0:
                final CtrHmacKeyFormatMessage format = (CtrHmacKeyFormatMessage) message;
                new CtrKeyManager();
                // The composite key is assembled from a CTR key and an HMAC key, each generated
                // separately from its own sub-format.
                final CtrKeyMessage ctrKey = CtrKeys.createKey(format.getCtrKeyFormat());
                final ProtoMessage hmacKey = new HmacKeys().keyFactory().generateKey(format.getHmacKeyFormat());
                final MessageBuilder builder = CtrHmacKeyMessage.newBuilder();
                // Every setter on builder.message here is preceded by prepareWrite, and that
                // pairing should be kept when fields are added.
                builder.prepareWrite();
                CtrHmacKeyMessage.setCtrKey((CtrHmacKeyMessage) builder.message, ctrKey);
                final HmacKeyMessage hmacKeyMessage = (HmacKeyMessage) hmacKey;
                builder.prepareWrite();
                CtrHmacKeyMessage.setHmacKey((CtrHmacKeyMessage) builder.message, hmacKeyMessage);
                builder.prepareWrite();
                CtrHmacKeyMessage.initVersion((CtrHmacKeyMessage) builder.message);
                return (CtrHmacKeyMessage) builder.build();
            default:
                final SymmetricKeyFormatMessage keyFormat = (SymmetricKeyFormatMessage) message;
                final MessageBuilder keyBuilder = SymmetricKeyMessage.newBuilder();
                // The key is keyFormat.getKeySize() random bytes; for example, a size of 32 gives
                // a 32-byte key value.
                final byte[] keyBytes = RandomBytes.generate(keyFormat.getKeySize());
                final zzgve keyValue = zzgve.z(keyBytes, 0, keyBytes.length);
                keyBuilder.prepareWrite();
                SymmetricKeyMessage.setKeyValue((SymmetricKeyMessage) keyBuilder.message, keyValue);
                keyBuilder.prepareWrite();
                SymmetricKeyMessage.initVersion((SymmetricKeyMessage) keyBuilder.message);
                return (SymmetricKeyMessage) keyBuilder.build();
        }
    }

    @Override
    public final ProtoMessage parseKey(final zzgve bytes) throws zzgwy {
        switch (variant) {
            case 0:
                return CtrHmacKeyFormatMessage.parseFrom(bytes, ProtoExtensions.REGISTRY);

            default:
                return SymmetricKeyFormatMessage.parseFrom(bytes, ProtoExtensions.REGISTRY);
        }
    }

    @Override
    public final void validateKey(final ProtoMessage message) throws GeneralSecurityException {
        switch (variant) {
            case 0:
                final CtrHmacKeyFormatMessage format = (CtrHmacKeyFormatMessage) message;
                new CtrKeyManager();
                final CtrKeyFormatMessage ctrFormat = format.getCtrKeyFormat();
                KeySizeValidator.validate(ctrFormat.getKeySize());
                final CtrParamsMessage params = ctrFormat.getParams();
                // The IV size must lie between 12 and 16 inclusive: 12 and 16 pass, while 11 or 17
                // throw.
                if (params.getIvSize() < 12 || params.getIvSize() > 16) {
                    throw new GeneralSecurityException("invalid IV size");
                }
                new HmacKeys().keyFactory().validateKey(format.getHmacKeyFormat());
                KeySizeValidator.validate(format.getCtrKeyFormat().getKeySize());
                return;

            default:
                KeySizeValidator.validate(((SymmetricKeyFormatMessage) message).getKeySize());
                return;
        }
    }
}
