/*
 * Defines a message type holding a long and two FieldList values, registered with BaseMessage
 * through its default instance and served through dynamicMethod.
 */
package cast.proto;

public final class HeartbeatMessage extends BaseMessage<HeartbeatMessage, RequestOptions> implements MessageOrBuilder {
    private int bitField0_;
    private long sessionId;
    private FieldList flagsList;
    private FieldList statusList;
    private static final HeartbeatMessage DEFAULT_INSTANCE = new HeartbeatMessage();

    static {
        BaseMessage.registerDefaultInstance(HeartbeatMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Points both lists at the same shared EnumTypeMap.UNSET object, so the two fields share one
     * reference until either is reassigned.
     */
    public HeartbeatMessage() {
        super();
        FieldList empty = EnumTypeMap.UNSET;
        this.flagsList = empty;
        this.statusList = empty;
    }

    // dispatches on the operation code passed in by BaseMessage
    @Override
    public final Object dynamicMethod(int methodToInvoke, BaseMessage message) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objects = {"", "", "", ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3:
                return new HeartbeatMessage();
            case 4:
                // RequestOptions(2) takes the i == 2 branch, so this builder starts from
                // HeartbeatMessage's default instance.
                return new RequestOptions(2);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static HeartbeatMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
