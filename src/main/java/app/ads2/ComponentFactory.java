/*
 * Creates a store, holder or timer chosen by the integer type fixed at construction, and each call
 * to get returns a new instance.
 */
package app.ads2;

import com.google.android.gms.internal.ads.zzfio;

public final class ComponentFactory implements ObjectFactory {

    public final int type;

    @Override
    public final Object get() {
        switch (type) {
            case 0:
                return new SignalStore();
            case 1:
                return new StateHolder();
            case 2:
                return new ValueStore();
            case 3:
                return new FlagStore();
            case 4:
                return new LoadTimer("t_load_as", zzfio.PRELOADED_LOADER);
            // Any type other than 0 through 4, negatives included, yields an EventStore.
            default:
                return new EventStore();
        }
    }

    public ComponentFactory(int type) {
        this.type = type;
    }
}
