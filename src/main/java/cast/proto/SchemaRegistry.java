/*
 * Builds a SchemaSet from two schema providers in a fixed order: the generated provider first,
 * then a descriptor-based factory obtained reflectively through its static getInstance, or
 * DEFAULT_FACTORY when that lookup throws.
 */
package cast.proto;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;

public final class SchemaRegistry {
    public static final SchemaFactory DEFAULT_FACTORY = new SchemaFactory();
    public final SchemaSet schemaFactory;

    public SchemaRegistry() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        SchemaProvider[] providers = new SchemaProvider[2];
        providers[0] = GeneratedSchemaProvider.INSTANCE;
        SchemaProvider descriptorInfoFactory;
        try {
            Class<?> cls = Class.forName("com.google.protobuf.DescriptorMessageInfoFactory");
            // Passing null as the target works only because getInstance is invoked as a static
            // method with no arguments.
            descriptorInfoFactory = (SchemaProvider) cls.getDeclaredMethod("getInstance", new Class[0]).invoke(null);
        }
        catch(Exception ignored) {
            // the full runtime is optional; fall back to the built-in factory
            descriptorInfoFactory = DEFAULT_FACTORY;
        }

        // Slot 1 is filled on both paths before the array is handed to SchemaSet.
        providers[1] = descriptorInfoFactory;
        this.schemaFactory = new SchemaSet(providers);
        Charset utf8 = Charsets1.UTF_8;
    }
}
