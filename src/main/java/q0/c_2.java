/*
 * Holds an immutable pair. Equality compares both components through b_2.a, the hash is the XOR of
 * the component hashes with null counted as 0, and the text form is Pair{a b}.
 */
package q0;

public final class c_2<F, S> {

    public final F a;
    public final S b;

    public c_2(F a, S b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof c_2)) {
            return false;
        }

        c_2<?, ?> p = (c_2<?, ?>) o;

        return b_2.a(p.a, this.a) && b_2.a(p.b, this.b);
    }

    @Override
    public final int hashCode() {
        // For example, (null, null) hashes to 0, and so does (x, x), because equal hashes cancel
        // under XOR.
        return (this.a == null ? 0 : this.a.hashCode()) ^
                (this.b == null ? 0 : this.b.hashCode());
    }

    @Override
    public final String toString() {
        return "Pair{" + this.a + " " + this.b + "}";
    }
}
