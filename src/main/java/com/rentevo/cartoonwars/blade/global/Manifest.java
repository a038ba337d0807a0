/*
 * Holds the app's custom C2D message permission name and the platform network permission group as
 * string constants.
 */
package com.rentevo.cartoonwars.blade.global;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.rentevo.cartoonwars.blade.global.permission.C2D_MESSAGE";
    }
    public static final class permission_group {
        public static final String NETWORK="android.permission-group.NETWORK";
    }
}
