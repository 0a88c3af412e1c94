/*
 * Defines a message type registered with BaseMessage through its default instance; dynamicMethod
 * answers numbered requests and hands out a RequestOptions as its builder.
 */
package cast.proto;

public final class ClientMessage extends BaseMessage<ClientMessage, RequestOptions> implements MessageOrBuilder {
    private int bitField0_;
    private int sessionId;
    private int type;
    private int state;
    private boolean enabled;
    private int code;
    private static final ClientMessage DEFAULT_INSTANCE = new ClientMessage();

    static {
        // Registers the already-built DEFAULT_INSTANCE; the field initializer above runs first
        // because static initialization follows declaration order.
        BaseMessage.registerDefaultInstance(ClientMessage.class, DEFAULT_INSTANCE);
    }

    // dispatches on the operation code passed in by BaseMessage
    @Override
    public final Object dynamicMethod(int methodToInvoke, BaseMessage message) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objects = {"", "", ValueVerifiers.THIRD, "", codes.ClientCodes.VERIFIER, "", verifiers.SharedVerifiers.CLIENT_VERIFIER, "", ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3:
                return new ClientMessage();
            case 4:
                // RequestOptions(0) matches none of the values 1, 2 or 3 in its constructor, so
                // this builder starts from ClientMessage's default instance.
                return new RequestOptions(0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ClientMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
