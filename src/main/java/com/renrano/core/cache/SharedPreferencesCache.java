/*
 * Implements ICache on one private SharedPreferences file. Each write uses its own editor with
 * apply, which updates memory at once and saves to disk in the background.
 */
package com.renrano.core.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesCache implements ICache {
	private static final String CACHE_NAME = "CommuteCache";
	private final SharedPreferences sharedPreferences;


	public SharedPreferencesCache(Context context) {
		sharedPreferences = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
	}

	@Override
	public void setString(String key, String value) {
		sharedPreferences.edit().putString(key, value).apply();
	}


	@Override
	public void setBoolean(String key, Boolean value) {
		// Unboxing means a null value here, or a null defValue in getBoolean, fails with a
		// NullPointerException.
		sharedPreferences.edit().putBoolean(key, value).apply();
	}

	@Override
	public void setInt(String key, int value) {
		sharedPreferences.edit().putInt(key, value).apply();
	}

	@Override
	public void setFloat(String key, float value) {
		sharedPreferences.edit().putFloat(key, value).apply();
	}

	@Override
	public void setDouble(String key, double value) {
		// SharedPreferences has no double type, so the value's raw bits are stored as a long, and
		// getDouble reverses this exactly.
		sharedPreferences.edit().putLong(key, Double.doubleToLongBits(value)).apply();
	}

	@Override
	public double getDouble(String key, double defValue) {
		// The default is encoded the same way, so an absent key returns defValue unchanged: for
		// example, 1.5 in gives 1.5 out.
		return Double.longBitsToDouble(sharedPreferences.getLong(key, Double.doubleToLongBits(defValue)));
	}

	@Override
	public String getString(String key, String defValue) {
		return sharedPreferences.getString(key, defValue);
	}

	@Override
	public Boolean getBoolean(String key, Boolean defValue) {
		return sharedPreferences.getBoolean(key, defValue);
	}

	@Override
	public int getInt(String key, int defValue) {
		return sharedPreferences.getInt(key, defValue);
	}

	@Override
	public float getFloat(String key, float defValue) {
		return sharedPreferences.getFloat(key, defValue);
	}

	@Override
	public void clear(String key) {
		sharedPreferences.edit().remove(key).apply();
	}

}
