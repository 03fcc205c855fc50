package com.melvetro.unisdk.utils;

/**
 * Result codes that the game receives with each result.
 */
public class UniErrCode
{
	public static final int COMMON_SUCCESS = 0;
	public static final int LOGIN_FAILED = 1001;
	public static final int LOGIN_RESULT_NULL = 1002;
	public static final int PAY_FAILED = 2001;
}
