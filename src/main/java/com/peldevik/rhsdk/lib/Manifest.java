/*
 * Exposes one permission name string as Manifest.permission.C2D_MESSAGE.
 */
package com.peldevik.rhsdk.lib;

public final class Manifest {

	public static final class permission {
		public static final String C2D_MESSAGE = "com.touchand.underworld.permission.C2D_MESSAGE";
	}
}
