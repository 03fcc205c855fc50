/* Stand-in for the device-id library, which can't be had here: an id made once and kept for the process. */
package com.fengguo.deviceid;

import java.util.UUID;

public class DeviceID
{
	private static DeviceID instance;
	private final String deviceId = UUID.randomUUID().toString();

	public static DeviceID getInstance()
	{
		if (instance == null)
		{
			instance = new DeviceID();
		}
		return instance;
	}

	public String readDeviceID()
	{
		return deviceId;
	}
}
