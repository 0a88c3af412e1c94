package cast.proto;

public final class RequestOptions extends MessageLiteBuilder {
    // the argument selects which message type the builder starts from
    public RequestOptions(final int i) {
        super((i == 1 ? ProtoSchema1.getDefaultInstance() :
                (i == 2 ? HeartbeatMessage.getDefaultInstance() :
                        (i == 3 ? ProtoSchema3.getDefaultInstance() : ClientMessage.getDefaultInstance()))
        ));
    }
}
