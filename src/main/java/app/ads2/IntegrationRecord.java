/*
 * Wraps a single String-to-Double function; equality, hashing and the printed text depend on that
 * function alone, and every other part is fixed.
 */
package app.ads2;

import kotlin.jvm.functions.Function1;

public final class IntegrationRecord {
    public final Function1<String, Double> integ;

    @Override
    public int hashCode() {
        // Mixes the function's hash with constants, which keeps it consistent with equals.
        int i = (integ.hashCode() + 1706133628) * 31;
        return (Double.hashCode(1.0) + i) * 31 + 906205026;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof IntegrationRecord)) {
            return false;
        }
        IntegrationRecord other = (IntegrationRecord) that;
        // The Double.compare term is constant, so two records are equal exactly when their
        // functions are equal.
        if (integ.equals(other.integ) && Double.compare(1.0, 1.0) == 0) {
            return true;
        }
        return false;
    }

    public IntegrationRecord(Function1<String, Double> keyBuilder) {
        this.integ = keyBuilder;
    }

    @Override
    public String toString() {
        return "INTEG(pk=hb_pb, bk=hb_bidder, sk=hb_size, pf=" + integ + ", cr=1.0, dbv=hb_pb_unknown)";
    }
}
