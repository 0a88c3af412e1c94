/*
 * Message type with two long fields, two boolean flags and a bitField0_ int, sharing one default
 * instance that the static block registers with GeneratedMessageLite.
 */
package cast.proto;

public final class CastLongMessage extends GeneratedMessageLite<CastLongMessage, MessageBuilder>
        implements MessageLiteOrBuilder {
    /**
     * Static fields initialize in textual order, so this instance exists before the static block
     * registers it.
     */
    private static final CastLongMessage DEFAULT_INSTANCE = new CastLongMessage();
    private int bitField0_;
    private long longValueOne_;
    private boolean flagValue_;
    private long longValueTwo_;
    private boolean flagValueTwo_;

    static {
        GeneratedMessageLite.registerDefaultInstance(CastLongMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessageLite message) {
        // After the shift by one, selectors 1, 3, 4, 5 and 6 give byte 1, the MessageInfo, a new
        // message, a new builder and the default; all others give null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new CastLongMessage();
            case 4:
                return new MessageBuilder(4);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static CastLongMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
