package cast.proto;

public final class RouteOptions extends MessageLiteBuilder {
    public RouteOptions() {
        super(RequestMessage.getDefaultInstance());
    }

    // the argument selects which message type the builder starts from
    public RouteOptions(final int i) {
        super((i == 2 ? RouteRequestMessage.getDefaultInstance() :
                (i == 3 ? MediaRouteMessage.getDefaultInstance() :
                        (i == 4 ? RouteUpdateMessage.getDefaultInstance() : RouteStatusMessage.getDefaultInstance()))
        ));
    }
}
