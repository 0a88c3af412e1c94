/*
 * Defines a message type with one int field, registered with BaseMessage through its default
 * instance; dynamicMethod answers the numbered requests for schema info, new instances, a Builder
 * and the default.
 */
package cast.proto;

public final class SessionMessage extends BaseMessage<SessionMessage, Builder> implements MessageOrBuilder {
    private int bitField0_;
    private int sessionId;
    private static final SessionMessage DEFAULT_INSTANCE = new SessionMessage();

    static {
        BaseMessage.registerDefaultInstance(SessionMessage.class, DEFAULT_INSTANCE);
    }

    // dispatches on the operation code passed in by BaseMessage
    @Override
    public final Object dynamicMethod(int methodToInvoke, BaseMessage message) {
        // Code 2, and any code outside 1 and 3 to 6, falls to default and returns null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objects = {"", "", androidx.fragment.app.t0_2.D};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3:
                return new SessionMessage();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static SessionMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
