/*
 * Saves and reads string values in a named app-private SharedPreferences file, one value per key.
 */
package com.soldetix.supersdk;

import android.content.Context;

public class SharedPreferencesUtil
{

	public static void saveValueToXML(Context context, String fileName, String key, String value)
	{
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public static String getStringValueFromXML(Context context, String fileName, String key)
	{
		// A key that was never saved reads as an empty string, not null.
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
	}
}
