/*
 * Holds the custom C2D_MESSAGE permission name as one compile-time string constant.
 */
package org.calneren.android.kaumi.aawaaj.frontend;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="org.calneren.android.kaumi.aawaaj.frontend.permission.C2D_MESSAGE";
    }
}
