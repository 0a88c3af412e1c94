/*
 * ExtensionSchema implementation that treats a message as extendable when it is a LiteType.
 */
package cast.proto;

public final class ExtensionSchemaLite extends ExtensionSchema {
    @Override
    public final boolean hasExtensions(ProtoMessage message) {
        // instanceof is false for null, so a null message reports no extensions.
        return message instanceof LiteType;
    }

    @Override
    public final FieldSet getExtensions(Object message) {
        FieldSet extensions = ((LiteType) message).extensions;
        throw null;
    }

    @Override
    public final void parseExtensions(BaseMessage message) {
        LiteType extendable = (LiteType) message;
        throw null;
    }
}
