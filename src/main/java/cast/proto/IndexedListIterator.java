/*
 * Walks a zzdk list in both directions with a cursor that sits between elements, ranging from 0 to
 * the list size captured at construction. next and previous delegate to nextElement and
 * previousElement, which check bounds through canMoveForward and canMoveBackward and throw
 * NoSuchElementException past either end.
 */
package cast.proto;

import com.google.android.gms.internal.cast.zzdk;

import java.util.NoSuchElementException;

public final class IndexedListIterator<E> extends ItemClickListener<Object> {
    public final int size;
    public int cursor;
    public final zzdk<E> list;

    public IndexedListIterator(final zzdk<E> list, final int i) {
        super();
        final int size = list.size();
        // The start index is checked against the size before any field is set; size is never
        // re-read, so later changes to the list's length are not seen.
        IndexChecks.checkPosition(i, size);
        this.size = size;
        this.cursor = i;
        this.list = list;
    }

    public final Object nextElement() {
        if(!this.canMoveForward()) {
            throw new NoSuchElementException();
        }

        // With size 3 and cursor 0, three calls return get(0), get(1) and get(2) and leave the
        // cursor at 3, after which this throws.
        final int i = this.cursor;
        this.cursor = i + 1;
        return this.list.get(i);
    }

    public final Object previousElement() {
        if(!this.canMoveBackward()) {
            throw new NoSuchElementException();
        }

        // Decrements before reading: from cursor 3 this returns get(2) and leaves the cursor at 2,
        // which nextIndex then reports.
        final int i = this.cursor - 1;
        this.cursor = i;
        return this.list.get(i);
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }

    public final boolean canMoveForward() {
        return this.cursor < this.size;
    }

    public final boolean canMoveBackward() {
        return this.cursor > 0;
    }

    @Override
    public final boolean hasNext() {
        return this.canMoveForward();
    }

    @Override
    public final boolean hasPrevious() {
        return this.canMoveBackward();
    }

    @Override
    public final Object next() {
        return this.nextElement();
    }

    @Override
    public final Object previous() {
        return this.previousElement();
    }
}
