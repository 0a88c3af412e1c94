/*
 * Exposes two MapFieldSchema factories: a full schema created reflectively that stays null when
 * its class can't be loaded or built, and a lite schema that is always created.
 */
package cast.proto;

public final class MapFieldLoader {
    public static final MapFieldSchema FULL_FACTORY;
    public static final MapFieldSchema LITE_FACTORY;

    static {
        MapFieldSchema fullSchema = null;
        try {
            Class<?> cls = Class.forName("com.google.protobuf.MapFieldSchemaFull");
            fullSchema = (MapFieldSchema) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        }
        catch(Exception ignored) {
            // the full runtime is optional
        }

        FULL_FACTORY = fullSchema;
        LITE_FACTORY = new MapFieldSchema();
    }
}
