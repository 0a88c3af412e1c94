/*
 * Abstract contract for detecting, fetching and parsing a message's extensions, typed by a
 * self-comparable Message2 parameter.
 */
package cast.proto;

public abstract class ExtensionSchema<T extends Message2<T>> {
    public abstract boolean hasExtensions(ProtoMessage message);

    public abstract FieldSet<T> getExtensions(Object message);

    public abstract void parseExtensions(BaseMessage message);
}
