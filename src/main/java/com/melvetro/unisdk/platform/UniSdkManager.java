package com.melvetro.unisdk.platform;

/**
 * Holds the UniSdk uid of the logged-in user, "" when nobody is logged in.
 */
public class UniSdkManager
{
	private static UniSdkManager instance;
	private String uniUid = "";

	public static UniSdkManager getInstance()
	{
		if (instance == null)
		{
			instance = new UniSdkManager();
		}
		return instance;
	}

	public String getUniUid()
	{
		return uniUid;
	}

	public void setUniUid(String uniUid)
	{
		this.uniUid = uniUid;
	}
}
