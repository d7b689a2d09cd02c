/*
 * Exposes the app's custom permission name as a string constant.
 */
package com.renlevia.hack1;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.renlevia.hack1.permission.C2D_MESSAGE";
    }
}
