/*
 * Abstract operations for reading and storing a message's unknown fields, merging two sets,
 * measuring their serialized size and writing them, with T as the set type.
 */
package cast.proto;

import java.io.IOException;

public abstract class UnknownFieldSchema<T, B> {
    public abstract UnknownFieldSet getBuilderFromMessage(Object message);

    public abstract T merge(T message, T other);

    public abstract int getSerializedSize(T fields);

    public abstract int getSerializedSizeAsMessageSet(T fields);

    public abstract void registerDefaultInstance(BaseMessage message);

    public abstract void setBuilderToMessage(Object message, T fields);

    public abstract void writeTo() throws IOException;
}
