/*
 * Message holding an optional policy, a byte payload and an integer state, built on
 * ProtoMessageBase. One default instance is made at class load, registered with the base class,
 * and then serves as the prototype for parsing and for new builders. The setters are static, take
 * the target message and change it in place. Only setPolicy records presence in bitField.
 */
package app.ads2;

import com.google.android.gms.internal.ads.zzgve;
import com.google.android.gms.internal.ads.zzgwy;

public final class AdResponseMessage extends ProtoMessageBase implements ProtoMessageInterface {
    /**
     * The field initializer runs before the static block below, so the registration receives a
     * non-null instance.
     */
    private static final AdResponseMessage DEFAULT_INSTANCE = new AdResponseMessage();
    private int bitField;
    private zzgve payload = zzgve.y;
    private PolicyMessage policy;
    private int state;

    static {
        ProtoMessageBase.registerDefaultInstance(AdResponseMessage.class, DEFAULT_INSTANCE);
    }

    public static AdResponseMessage parseFrom(zzgve bytes, ProtoExtensions extensions) throws zzgwy {
        return (AdResponseMessage)ProtoMessageBase.parseMessage(DEFAULT_INSTANCE, bytes, extensions);
    }

    public static void setPolicy(AdResponseMessage adResponseMessage, PolicyMessage policy) {
        // Dereferencing the argument makes a null policy throw NullPointerException before
        // anything is stored.
        policy.getClass();
        adResponseMessage.policy = policy;
        // Bit 0 (value 1) marks the policy as present.
        adResponseMessage.bitField |= 1;
    }

    public static AdResponseMessageBuilder newBuilder() {
        return (AdResponseMessageBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    public final PolicyMessage getPolicy() {
        PolicyMessage policy = this.policy;
        // When no policy was stored, the getter hands back PolicyMessage's default instance
        // instead of the null field.
        if (policy == null) {
            policy = PolicyMessage.getDefaultInstance();
        }
        return policy;
    }

    @Override
    public final Object invokeMethod(int method, ProtoMessageBase argument) {
        // Requests are numbered from 1. Method 1 gives byte 1, 3 gives the message info, 4 a fresh
        // message, 5 a builder and 6 the default instance. Method 2 and any other number give
        // null.
        switch (method - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                Object[] objects = new Object[]{"", "", "", ""};
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new AdResponseMessage();
            }
            case 4: {
                return new AdResponseMessageBuilder(0);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }

    public static AdResponseMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void clearState(AdResponseMessage adResponseMessage) {
        adResponseMessage.state = 0;
    }

    public static void setPayload(AdResponseMessage adResponseMessage, zzgve payload) {
        adResponseMessage.payload = payload;
    }

    public static AdResponseMessage emptyInstance() {
        return DEFAULT_INSTANCE;
    }

    public final zzgve getPayload() {
        return this.payload;
    }

    public final int getState() {
        return this.state;
    }
}
