/*
 * UnknownFieldSchema for BaseMessage, whose unknownFields field holds the UnknownFieldSet that
 * these methods read, replace and size.
 */
package cast.proto;

import java.io.IOException;
import java.util.Arrays;

public final class UnknownFieldSchemaLite extends UnknownFieldSchema {
    @Override
    public final UnknownFieldSet getBuilderFromMessage(Object message) {
        return ((BaseMessage) message).unknownFields;
    }

    @Override
    public final Object merge(Object message, Object other) {
        UnknownFieldSet otherSet = (UnknownFieldSet) other;
        // UnknownFieldSet.equals accepts any UnknownFieldSet, so this returns message unchanged
        // whenever other is such a set.
        if(otherSet.equals(UnknownFieldSet.EMPTY)) {
            return message;
        }

        UnknownFieldSet messageSet = (UnknownFieldSet) message;
        int[] tags = Arrays.copyOf(messageSet.tags, 0);
        System.arraycopy(otherSet.tags, 0, tags, 0, 0);
        Object[] values = Arrays.copyOf(messageSet.values, 0);
        System.arraycopy(otherSet.values, 0, values, 0, 0);
        return new UnknownFieldSet(tags, values);
    }

    @Override
    public final int getSerializedSize(Object fields) {
        UnknownFieldSet set = (UnknownFieldSet) fields;
        int size = set.memoizedSize;
        // -1 marks a size not yet computed: the first call on a fresh set caches and returns 0,
        // and later calls return the cached value.
        if (size == -1) {
            size = 0;
            set.memoizedSize = 0;
        }
        return size;
    }

    @Override
    public final int getSerializedSizeAsMessageSet(Object fields) {
        UnknownFieldSet set = (UnknownFieldSet) fields;
        int size = set.memoizedSize;
        // Same caching as getSerializedSize; both methods share the one memoizedSize slot.
        if (size == -1) {
            size = 0;
            set.memoizedSize = 0;
        }
        return size;
    }

    @Override
    public final void registerDefaultInstance(BaseMessage message) {
    }

    @Override
    public final void setBuilderToMessage(Object message, Object fields) {
        // Replaces the message's unknown-field set by reference, without copying it.
        UnknownFieldSet set = (UnknownFieldSet) fields;
        ((BaseMessage) message).unknownFields = set;
    }

    @Override
    public final void writeTo() throws IOException {
    }
}
