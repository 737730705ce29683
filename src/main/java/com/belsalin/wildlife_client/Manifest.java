/*
 * Exposes one permission name as a compile-time string constant.
 */
package com.belsalin.wildlife_client;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.belsalin.wildlife_client.permission.C2D_MESSAGE";
    }
}
