/*
 * Provides the lite extension schema, created eagerly, and a full one loaded reflectively by class
 * name that is left null if loading or construction throws.
 */
package cast.proto;

public final class SchemaLoader {
    public static final ExtensionSchemaLite LITE_SCHEMA = new ExtensionSchemaLite();
    public static final ExtensionSchema<?> FULL_SCHEMA;

    static {
        ExtensionSchema<?> fullSchema = null;
        try {
            Class<?> cls = Class.forName("com.google.protobuf.ExtensionSchemaFull");
            fullSchema = (ExtensionSchema<?>) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        }
        catch(Exception ignored) {
            // the full runtime is optional
        }

        FULL_SCHEMA = fullSchema;
    }
}
