package com.melvetro.unisdk.base;

import android.content.Context;

import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Reads the settings file from the assets into PlatformConfig on the first call.
 */
public class UniSdkOpenApi
{
	private static UniSdkOpenApi instance;
	private boolean loaded = false;

	public static UniSdkOpenApi GetInstance()
	{
		if (instance == null)
		{
			instance = new UniSdkOpenApi();
		}
		return instance;
	}

	/**
	 * Returns the setting under key, or null. Throws IllegalStateException when the settings file
	 * can't be read.
	 */
	public String getUniConfig(Context context, String key)
	{
		if (!loaded)
		{
			Properties settings = new Properties();
			try (InputStream in = context.getAssets().open(UniSdkStaticContent.CONFIG_FILE)) {
				settings.load(new InputStreamReader(in, "UTF-8"));
			} catch (IOException e) {
				throw new IllegalStateException("can't read " + UniSdkStaticContent.CONFIG_FILE, e);
			}
			for (String name : settings.stringPropertyNames())
			{
				PlatformConfig.getInstance().setData(name, settings.getProperty(name));
			}
			loaded = true;
		}
		return PlatformConfig.getInstance().getData(key, null);
	}
}
