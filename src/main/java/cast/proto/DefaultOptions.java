/*
 * Builder whose two constructors both start from DefaultBuilder's shared instance; the int
 * argument is ignored.
 */
package cast.proto;

public final class DefaultOptions extends MessageLiteBuilder<DefaultBuilder, DefaultOptions> {
    public DefaultOptions() {
        super(DefaultBuilder.getInstance());
    }

    public DefaultOptions(final int i) {
        super(DefaultBuilder.getInstance());
    }
}
