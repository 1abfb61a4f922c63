/*
 * Holds the app-specific permission name for cloud-to-device messaging.
 */
package com.selratra.android_cupcake;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE="com.selratra.android_cupcake.permission.C2D_MESSAGE";
    }
}
