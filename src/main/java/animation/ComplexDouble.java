/*
 * Holds a mutable pair of doubles, real part r and imaginary part i, with value equality and a
 * hash built from both parts.
 */
package animation;

final public class ComplexDouble {
    public double i;
    public double r;

    public ComplexDouble(double real, double imaginary) {
        this.r = real;
        this.i = imaginary;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ComplexDouble)) {
            return false;
        }
        ComplexDouble complexDouble = (ComplexDouble) obj;
        // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, which keeps equals
        // consistent with hashCode.
        return Double.compare(this.r, complexDouble.r) == 0 && Double.compare(this.i, complexDouble.i) == 0;
    }

    public int hashCode() {
        return (Double.hashCode(this.r) * 31) + Double.hashCode(this.i);
    }

    public String toString() {
        return "ComplexDouble(_real=" + this.r + ", _imaginary=" + this.i + ")";
    }
}
