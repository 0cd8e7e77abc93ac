/*
 * Immutable holder for two values, either of which may be null, whose equality, hash and text form
 * are all derived from both fields.
 */
package collect;

import java.util.Objects;

import strings.StringHelper;

public final class Pair2<F, S> {
    public final F first;
    public final S second;

    public Pair2(F f, S s) {
        this.first = f;
        this.second = s;
    }

    @Override
    public boolean equals(Object obj) {
        // Matches any Pair2 whatever its type arguments, so pairs with equal contents but
        // different declared types compare equal.
        if (obj instanceof Pair2) {
            Pair2 pair = (Pair2) obj;
            return Objects.equals(pair.first, this.first) && Objects.equals(pair.second, this.second);
        }
        return false;
    }

    @Override
    public int hashCode() {
        F f = this.first;
        int i = 0;
        int hashCode = f == null ? 0 : f.hashCode();
        S s = this.second;
        if (s != null) {
            i = s.hashCode();
        }
        // A null field hashes as 0, and XOR makes a pair (a, b) and its swap (b, a) share one
        // hash.
        return hashCode ^ i;
    }

    @Override
    public String toString() {
        return StringHelper.appendClose(new StringBuilder("Pair{").append(this.first).append(" "), this.second, "}");
    }
}
