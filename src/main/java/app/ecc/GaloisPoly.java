/*
 * Represents a polynomial over a GaloisField with coefficients stored highest degree first. The
 * constructor strips leading zeros, so coefficients[0] is nonzero except for the zero polynomial
 * {0}. isZero and degree both rely on that rule. add XORs coefficients aligned at the constant
 * term, and toString renders each coefficient as a power of a via the field's logTable.
 */
package app.ecc;

public final class GaloisPoly {

    public final GaloisField field;
    public final int[] coefficients;

    /**
     * An array with no leading zero is kept as given rather than copied, so the caller's array is
     * shared.
     */
    public GaloisPoly(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int coefficientsLength = coefficients.length;
        // {0,0,5,3} gives firstNonZero 2 and becomes {5,3}, while {0,0} becomes {0}.
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == coefficientsLength) {
                this.coefficients = new int[]{0};
            } else {
                this.coefficients = new int[coefficientsLength - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
            }
        } else {
            this.coefficients = coefficients;
        }
    }

    public final GaloisPoly add(GaloisPoly other) {
        // GaloisField does not override equals, so both polynomials must use the very same field
        // instance.
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        // Returns the other operand object itself, not a copy.
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }

        int[] smallerCoefficients = coefficients;
        int[] largerCoefficients = other.coefficients;
        if (smallerCoefficients.length > largerCoefficients.length) {
            int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }

        // For {1,2,3} + {4,5}, lengthDiff is 1, so the result is {1, 2^4, 3^5} = {1,6,6}.
        int[] sumDiff = new int[largerCoefficients.length];
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);

        for (int i = lengthDiff; i < largerCoefficients.length; i++) {
            sumDiff[i] = (smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i]);
        }

        // Passing through the constructor trims cancelled leading terms, e.g. {5,1}+{5,2} gives
        // {0,3}, which becomes {3}.
        return new GaloisPoly(field, sumDiff);
    }

    public final int degree() {
        return coefficients.length - 1;
    }

    public final boolean isZero() {
        return coefficients[0] == 0;
    }

    @Override
    public final String toString() {
        if (isZero()) {
            return "0";
        }
        StringBuilder result = new StringBuilder(degree() * 8);
        for (int degree = degree(); degree >= 0; degree--) {
            // Array position length-1-degree maps each degree to its slot, because the highest
            // degree sits at index 0.
            int coefficient = coefficients[coefficients.length - 1 - degree];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    if (degree == degree()) {
                        result.append("-");
                    } else {
                        result.append(" - ");
                    }
                    coefficient = -coefficient;
                } else if (result.length() > 0) {
                    result.append(" + ");
                }
                // A coefficient of 1 is written out only on the constant term. In FIELD_19,
                // coefficient 3 has log 4 and prints "a^4", so {1,0,3} renders as "x^2 + a^4".
                if (degree == 0 || coefficient != 1) {
                    int alphaPower = field.logTable[coefficient];
                    if (alphaPower == 0) {
                        result.append('1');
                    } else if (alphaPower == 1) {
                        result.append('a');
                    } else {
                        result.append("a^");
                        result.append(alphaPower);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }
}
