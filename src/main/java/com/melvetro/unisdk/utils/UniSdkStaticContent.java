package com.melvetro.unisdk.utils;

/**
 * Task ids, settings keys and the UniSdk server's paths. The server's address is the settings
 * file's SERVER_URL_KEY; each *_URL is a path on it.
 */
public class UniSdkStaticContent
{
	public static final int TASK_ID_LOGIN = 1;
	public static final int TASK_ID_ORDER = 2;
	public static final int TASK_ID_ORDER_COMPLETE = 3;
	public static final int TASK_ID_ONLINE = 4;

	/** The settings file in the assets. */
	public static final String CONFIG_FILE = "unisdk.properties";
	public static final String GAME_ID_KEY = "game_id";
	public static final String CHANNEL_ID_KEY = "channel_id";
	public static final String SERVER_URL_KEY = "server_url";

	public static final String LOGIN_URL = "/login";
	public static final String ORDER_URL = "/order";
	public static final String PAY_VIVO_QUERY_URL = "/order/complete";
	public static final String ONLINE_URL = "/online";
}
