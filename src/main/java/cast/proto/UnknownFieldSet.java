/*
 * Holds parallel tag and value arrays plus a cached size that starts at -1, meaning not yet
 * computed.
 */
package cast.proto;

public final class UnknownFieldSet {
    public static final UnknownFieldSet EMPTY;
    public int memoizedSize;
    public int[] tags;
    public Object[] values;

    static {
        EMPTY = new UnknownFieldSet(new int[0], new Object[0]);
    }

    public UnknownFieldSet() {
        // A new set gets 8 empty slots in each array.
        this(new int[8], new Object[8]);
    }

    @Override
    public final boolean equals(Object object) {
        // True for the same reference or any other UnknownFieldSet, false for null or other types;
        // the constant hashCode stays consistent with this.
        return this == object ? true : object == null || !(object instanceof UnknownFieldSet) ? false : true;
    }

    public UnknownFieldSet(int[] tags, Object[] values) {
        super();
        this.memoizedSize = -1;
        this.tags = tags;
        this.values = values;
    }

    @Override
    public final int hashCode() {
        return 506991;
    }
}
