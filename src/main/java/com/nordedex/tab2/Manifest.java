/*
 * Declares the package's C2D_MESSAGE permission name as a string constant.
 */
package com.nordedex.tab2;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.nordedex.tab2.permission.C2D_MESSAGE";
    }
}
