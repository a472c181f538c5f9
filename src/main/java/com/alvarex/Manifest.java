/*
 * Declares two permission name strings as constants inside a nested permission holder class.
 */
package com.alvarex;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.alvarex.permission.JPUSH_MESSAGE";
        public static final String alvarex = "getui.permission.GetuiService.com.alvarex";
    }
}
