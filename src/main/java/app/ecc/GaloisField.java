/*
 * Builds exponent and logarithm tables for a binary field of the given size by repeatedly doubling
 * and reducing with the primitive polynomial. multiply then adds logarithms modulo size-1.
 * GaloisPoly reads logTable to render coefficients as powers of a. generatorBase is only stored
 * here.
 */
package app.ecc;

public final class GaloisField {

    public static final GaloisField FIELD_4201 = new GaloisField(4201, 4096, 1);
    public static final GaloisField FIELD_1033 = new GaloisField(1033, 1024, 1);
    public static final GaloisField FIELD_67 = new GaloisField(67, 64, 1);
    public static final GaloisField FIELD_19 = new GaloisField(19, 16, 1);
    public static final GaloisField FIELD_285 = new GaloisField(285, 256, 0);
    public static final GaloisField FIELD_301 = new GaloisField(301, 256, 1);

    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPoly zeroPoly;
    public final int primitive;
    public final int size;
    public final int generatorBase;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];

        // Tracing FIELD_19 (size 16), x runs 1, 2, 4, 8, then 16. Since 16 >= 16, x becomes
        // (16^19)&15 = 3, so expTable[4] = 3.
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x = x * 2;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }

        // The loop stops before size-1 so that logTable[1] keeps 0 from i=0 even where
        // expTable[size-1] cycles back to 1.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }

        // logTable[0] is 0 by default
        zeroPoly = new GaloisPoly(this, new int[]{0});
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // In FIELD_19, multiply(2, 8) gives logs 1 + 3 = 4, and expTable[4] = 3.
        int logSum = (logTable[a] + logTable[b]) % (size - 1);
        return expTable[logSum];
    }
    @Override
    public final String toString() {
        return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
    }
}
