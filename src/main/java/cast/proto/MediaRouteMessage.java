/*
 * Defines a message type with four booleans and two ints, registered with BaseMessage through its
 * default instance and served by dynamicMethod; its builder is a RouteOptions.
 */
package cast.proto;

public final class MediaRouteMessage extends BaseMessage<MediaRouteMessage, RouteOptions> implements MessageOrBuilder {
    private boolean enabled;
    private boolean active;
    private boolean visible;
    private boolean selected;
    private int bitField0_;
    private int type;
    private int state;
    private static final MediaRouteMessage DEFAULT_INSTANCE = new MediaRouteMessage();

    static {
        // Registration follows DEFAULT_INSTANCE's initializer, which is declared earlier, so the
        // registered instance is non-null.
        BaseMessage.registerDefaultInstance(MediaRouteMessage.class, DEFAULT_INSTANCE);
    }

    // dispatches on the operation code passed in by BaseMessage
    @Override
    public final Object dynamicMethod(int methodToInvoke, BaseMessage message) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                // The same RouteKinds verifier object fills two schema slots.
                Object verifier = kinds.RouteKinds.VERIFIER;
                Object[] objects = {"", "", "", "", "", "", verifier, "", verifier};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3:
                return new MediaRouteMessage();
            case 4:
                // RouteOptions(3) takes the i == 3 branch, so this builder starts from
                // MediaRouteMessage's default instance.
                return new RouteOptions(3);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static MediaRouteMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
