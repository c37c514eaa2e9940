/*
 * Typed key-value storage contract: setters per type, getters that return the caller's default for
 * absent keys, and removal of a single key.
 */
package com.renrano.core.cache;

public interface ICache {
	void setString(String key, String value);

	void setBoolean(String key, Boolean value);

	void setInt(String key, int value);

	void setFloat(String key, float value);

	void setDouble(String key, double value);

	double getDouble(String key, double defValue);

	String getString(String key, String defValue);

	Boolean getBoolean(String key, Boolean defValue);

	int getInt(String key, int defValue);

	float getFloat(String key, float defValue);

	void clear(String key);

}
