/*
 * A callback that pairs a registry with a fixed Integer argument and forwards each dispatch, with
 * that argument, to the registry's deliver.
 */
package app.ads2;

public final class ListenerBinding implements ListenerCallback {

    public final ListenerRegistry owner;
    public final Object argument;

    @Override
    public final void dispatch(ListenerHandle listener, ListenerEvent result) {
        this.owner.deliver(this.argument, listener, result);
    }

    public ListenerBinding(ListenerRegistry owner, Integer argument) {
        this.owner = owner;
        this.argument = argument;
    }
}
