/*
 * Holds two custom permission names as string constants, nested under a permission class.
 */
package com.jalrevex.jalrevex;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.jalrevex.jalrevex.permission.C2D_MESSAGE";
        public static final String UA_DATA="com.jalrevex.jalrevex.permission.UA_DATA";
    }
}
