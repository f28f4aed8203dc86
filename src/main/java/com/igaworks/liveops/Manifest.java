/*
 * Holds one permission name as a string constant for other code to reference.
 */
package com.igaworks.liveops;

public final class Manifest
{

    public static final class permission
    {

        public static final String C2D_MESSAGE = "com.touchand.underworld.permission.C2D_MESSAGE";
    }
}
