/*
 * Defines a message type with int fields and a long timestamp, registered with BaseMessage through
 * its default instance; dynamicMethod answers numbered requests and hands out a StreamBuilder.
 */
package cast.proto;

public final class StreamMessage extends BaseMessage<StreamMessage, StreamBuilder> implements MessageOrBuilder {
    private int bitField0_;
    private int sessionId;
    private int flags;
    private long timestampMicros;
    private static final StreamMessage DEFAULT_INSTANCE = new StreamMessage();

    static {
        // Static initialization runs in declaration order, so DEFAULT_INSTANCE already exists when
        // it is registered here.
        BaseMessage.registerDefaultInstance(StreamMessage.class, DEFAULT_INSTANCE);
    }

    // dispatches on the operation code passed in by BaseMessage
    @Override
    public final Object dynamicMethod(int methodToInvoke, BaseMessage message) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                // Schema info pairs the default instance with six entries, two of which are
                // verifier objects.
                Object[] objects = {"", "", checks.StreamChecks.VERIFIER, "", "", verifiers.SharedVerifiers.STREAM_VERIFIER};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3:
                return new StreamMessage();
            case 4:
                return new StreamBuilder(2);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static StreamMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
