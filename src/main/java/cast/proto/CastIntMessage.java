/*
 * Message type holding five int fields, with one default instance registered with
 * GeneratedMessageLite at class load and returned by dynamicMethod on request.
 */
package cast.proto;

public final class CastIntMessage extends GeneratedMessageLite<CastIntMessage, IntMessageBuilder>
        implements MessageLiteOrBuilder {
    private static final CastIntMessage DEFAULT_INSTANCE = new CastIntMessage();
    private int primaryInt_;
    private int secondaryInt_;
    private int tertiaryInt_;
    private int quaternaryInt_;
    private int quinaryInt_;

    static {
        GeneratedMessageLite.registerDefaultInstance(CastIntMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessageLite message) {
        // The selector is shifted down by one. 1 returns byte 1, 3 the MessageInfo, 4 a new empty
        // message, 5 a new builder and 6 the shared default; 2 and any other value return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new CastIntMessage();
            case 4:
                return new IntMessageBuilder(1);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static CastIntMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
