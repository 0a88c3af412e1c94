/*
 * Bundle of two async values, a config loader and a signals supplier.
 */
package app.ads2;

public final class ConfigBundle {
    public final AsyncValue first;
    public final ConfigLoader config;
    public final AsyncValue second;
    public final ValueSupplier signals;

    /**
     * The parameter order (first, second, config, signals) differs from the field order.
     */
    public ConfigBundle(TaskValue first, TaskValue second, ConfigLoader config, ValueSupplier signals) {
        this.first = first;
        this.second = second;
        this.config = config;
        this.signals = signals;
    }
}
