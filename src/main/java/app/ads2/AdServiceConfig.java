/*
 * Configuration message holding an optional settings message and an optional session key, built on
 * ProtoMessageBase. A single default instance is created and registered when the class loads;
 * parseFrom and newBuilder both start from it. The static setters change the given message in
 * place and mark each field's presence with its own bit in bitField. The getters fall back to each
 * type's default instance when a field was never set.
 */
package app.ads2;

import com.google.android.gms.internal.ads.zzgve;
import com.google.android.gms.internal.ads.zzgwy;

public final class AdServiceConfig extends ProtoMessageBase implements ProtoMessageInterface {
    private static final AdServiceConfig DEFAULT_INSTANCE;
    private int bitField;
    private SettingsMessage settings;
    private SessionKeyMessage sessionKey;

    static {
        // Assigned before registration, so the base class never receives a null default.
        DEFAULT_INSTANCE = new AdServiceConfig();
        ProtoMessageBase.registerDefaultInstance(AdServiceConfig.class, DEFAULT_INSTANCE);
    }

    public static void setSettings(AdServiceConfig adServiceConfig, SettingsMessage settings) {
        adServiceConfig.settings = settings;
        // Bit 0 (value 1) records settings; setSessionKey uses bit 1 (value 2). For example,
        // setting both leaves bitField at 3.
        adServiceConfig.bitField |= 1;
    }

    public static void setSessionKey(AdServiceConfig adServiceConfig, SessionKeyMessage sessionKey) {
        adServiceConfig.sessionKey = sessionKey;
        adServiceConfig.bitField |= 2;
    }

    public static AdServiceConfigBuilder newBuilder() {
        return (AdServiceConfigBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    public static AdServiceConfig parseFrom(zzgve bytes, ProtoExtensions extensions) throws zzgwy {
        return (AdServiceConfig)ProtoMessageBase.parseMessage(DEFAULT_INSTANCE, bytes, extensions);
    }

    public final SettingsMessage getSettings() {
        SettingsMessage settings = this.settings;
        // A never-set field yields SettingsMessage's default instance rather than null;
        // getSessionKey works the same way.
        if (settings == null) {
            settings = SettingsMessage.getDefaultInstance();
        }
        return settings;
    }

    public final SessionKeyMessage getSessionKey() {
        SessionKeyMessage sessionKey = this.sessionKey;
        if (sessionKey == null) {
            sessionKey = SessionKeyMessage.getDefaultInstance();
        }
        return sessionKey;
    }

    @Override
    public final Object invokeMethod(int method, ProtoMessageBase argument) {
        // Method 1 yields byte 1, 3 the message info, 4 a new message, 5 a builder and 6 the
        // default. Method 2 and any other number return null.
        switch (method - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                Object[] objects = new Object[]{"", "", ""};
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new AdServiceConfig();
            }
            case 4: {
                return new AdServiceConfigBuilder(0);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }

    public static AdServiceConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
