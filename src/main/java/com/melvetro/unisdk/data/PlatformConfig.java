/*
 * Process-wide string settings by key. UniSdkOpenApi fills them from the settings file, and
 * WebTask and other callers read them with a fallback.
 */
package com.melvetro.unisdk.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings that UniSdkOpenApi read from the settings file, by key.
 */
public class PlatformConfig
{
	private static PlatformConfig instance;
	private final Map<String, String> data = new HashMap<String, String>();

	public static PlatformConfig getInstance()
	{
		if (instance == null)
		{
			instance = new PlatformConfig();
		}
		return instance;
	}

	public String getData(String key, String defaultValue)
	{
		String value = data.get(key);
		// An absent key and one stored as null both give defaultValue.
		return value == null ? defaultValue : value;
	}

	public void setData(String key, String value)
	{
		data.put(key, value);
	}
}
