/*
 * Defines a message type with one shared default instance, registered with BaseMessage at class
 * load, and a dynamicMethod that answers BaseMessage's numbered requests.
 */
package cast.proto;

public final class AppConfigMessage extends BaseMessage<AppConfigMessage, Builder> implements MessageOrBuilder {
    private int bitField0_;
    private int sessionId;
    private int type;
    private boolean enabled;
    private boolean active;
    private int state;
    private int code;
    private static final AppConfigMessage DEFAULT_INSTANCE = new AppConfigMessage();

    static {
        // Runs after DEFAULT_INSTANCE is set because that field is declared above this block, so a
        // non-null instance is registered.
        BaseMessage.registerDefaultInstance(AppConfigMessage.class, DEFAULT_INSTANCE);
    }

    // dispatches on the operation code passed in by BaseMessage
    @Override
    public final Object dynamicMethod(int methodToInvoke, BaseMessage message) {
        // Subtracting one maps code 1 to the byte 1, 3 to schema info, 4 to a new message, 5 to a
        // builder and 6 to the default instance; code 2 and any other code yield null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objects = {"", "", "", modes.ConfigModes.VERIFIER, "", "", "", states.ConfigStates.VERIFIER, ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3:
                return new AppConfigMessage();
            case 4:
                return new Builder(2);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static AppConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
