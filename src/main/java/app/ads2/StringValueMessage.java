/*
 * Protobuf-style message with one string field, which starts empty, and a default instance
 * registered in the static initializer.
 */
package app.ads2;

public final class StringValueMessage extends ProtoMessageBase implements ProtoMessageInterface {
    private int bitField;
    private static final StringValueMessage DEFAULT_INSTANCE;
    private String value = "";

    // Dispatches the generated-message operations selected by the method number.
    @Override
    public final Object invokeMethod(int i, ProtoMessageBase ignored) {
        switch (i + -1) {
            case 0:
                // Always reports the initialized byte as 1 and, unlike the default branch of
                // AdSignalBatch, stores nothing.
                return (byte) 1;
            case 2:
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new StringValueMessage();
            case 4:
                // Reassigning i only sets the first argument of the MessageBuilder constructor;
                // the method returns right away.
                i = 7;

                return new MessageBuilder(i, null);
            case 5:
                return DEFAULT_INSTANCE;
            // i=2, any i of 7 or more, and any i of 0 or less return null with no state change.
            default:
                return null;
        }
    }

    public static StringValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        StringValueMessage StringValueRequest = new StringValueMessage();
        DEFAULT_INSTANCE = StringValueRequest;
        ProtoMessageBase.registerDefaultInstance(StringValueMessage.class, StringValueRequest);
    }
}
