/*
 * Stores a list of strings whose elements may be held as String, as zzgve values or as byte
 * arrays, and shows every element as a String decoded with Internal.UTF_8. get decodes on read and
 * may write the decoded String back into the slot so later reads skip decoding. remove and set
 * decode the element they return without storing it. Every mutator calls checkMutable before
 * changing anything, and all but set bump modCount.
 */
package app.ads2;

import com.google.android.gms.internal.ads.zzgve;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyStringArrayList extends ProtoAbstractList implements RandomAccess, LazyStringList {
    /**
     * Holds String, zzgve or byte[] elements; anything that is neither of the first two is cast to
     * byte[] when read.
     */
    public final List values;

    static {
        new LazyStringArrayList((Object) null);
    }

    public LazyStringArrayList() {
        this(10);
    }

    @Override
    public final void add(int i, Object obj) {
        // Only a String can be inserted here; any other object fails this cast before the list is
        // touched.
        String str = (String)obj;
        checkMutable();
        this.values.add(i, str);
        ++this.modCount;
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        checkMutable();
        // Copying another lazy list's raw elements keeps zzgve and byte[] entries undecoded until
        // they are read from this list.
        if(collection instanceof LazyStringList) {
            collection = ((LazyStringList)collection).getUnderlyingElements();
        }
        boolean z = this.values.addAll(i, collection);
        ++this.modCount;
        return z;
    }

    @Override
    public final String get(int i) {
        Object object0 = this.values.get(i);
        if(object0 instanceof String) {
            return (String)object0;
        }
        if(object0 instanceof zzgve) {
            zzgve zzgve0 = (zzgve)object0;
            Charset charset0 = Internal.UTF_8;
            // A zero f() gives "" without calling s.
            String s = zzgve0.f() == 0 ? "" : zzgve0.s(charset0);
            // The decoded String replaces the zzgve only when v() is true; otherwise every read
            // decodes again.
            if(zzgve0.v()) {
                this.values.set(i, s);
            }
            return s;
        }
        boolean z = false;
        byte[] arr_b = (byte[])object0;
        String str = new String(arr_b, Internal.UTF_8);
        // The byte array is replaced by its String only when this check over the whole array
        // returns 0.
        if(com.google.android.gms.internal.ads.c3_2.a.b(0, 0, arr_b.length, arr_b) == 0) {
            z = true;
        }
        if(z) {
            this.values.set(i, str);
        }
        return str;
    }

    @Override
    public final Object getRaw(int i) {
        return this.values.get(i);
    }

    @Override
    public final List getUnderlyingElements() {
        return Collections.unmodifiableList(this.values);
    }

    @Override
    public final LazyStringList getUnmodifiableView() {
        return this.mutable ? new UnmodifiableLazyStringList(this) : this;
    }

    @Override
    public final ProtobufList mutableCopyWithCapacity(int i) {
        // Capacity must cover the current elements: with size 5, a request of 3 throws, while 5 or
        // more copies the raw elements into a new mutable list.
        if(i < this.size()) {
            throw new IllegalArgumentException();
        }
        ArrayList arrayList0 = new ArrayList(i);
        arrayList0.addAll(this.values);
        return new LazyStringArrayList(arrayList0);
    }

    @Override
    public final void add(zzgve zzgve0) {
        this.checkMutable();
        this.values.add(zzgve0);
        ++this.modCount;
    }

    @Override
    public final void clear() {
        this.checkMutable();
        this.values.clear();
        ++this.modCount;
    }

    @Override
    public final Object remove(int i) {
        this.checkMutable();
        Object object0 = this.values.remove(i);
        ++this.modCount;
        if(object0 instanceof String) {
            return (String)object0;
        }
        if(object0 instanceof zzgve) {
            zzgve zzgve0 = (zzgve)object0;
            Charset charset0 = Internal.UTF_8;
            return zzgve0.f() == 0 ? "" : zzgve0.s(charset0);
        }
        byte[] arr_b = (byte[])object0;
        return new String(arr_b, Internal.UTF_8);
    }

    @Override
    public final Object set(int i, Object object0) {
        String s = (String)object0;
        this.checkMutable();
        // The new element is always a String; only the previous one is decoded for the return
        // value.
        Object object1 = this.values.set(i, s);
        if(object1 instanceof String) {
            return (String)object1;
        }
        if(object1 instanceof zzgve) {
            zzgve zzgve0 = (zzgve)object1;
            Charset charset0 = Internal.UTF_8;
            return zzgve0.f() == 0 ? "" : zzgve0.s(charset0);
        }
        byte[] arr_b = (byte[])object1;
        return new String(arr_b, Internal.UTF_8);
    }

    @Override
    public final int size() {
        return this.values.size();
    }

    public LazyStringArrayList(int i) {
        this(new ArrayList(i));
    }

    public LazyStringArrayList(ArrayList arrayList0) {
        super(true);
        this.values = arrayList0;
    }

    // Immutable empty instance.
    public LazyStringArrayList(Object unused) {
        super(false);
        this.values = Collections.emptyList();
    }

    @Override
    public final boolean addAll(Collection collection) {
        // Inserts at index size(), so the lazy-list unwrapping and the mutability check are shared
        // with the indexed addAll.
        return this.addAll(this.size(), collection);
    }
}
