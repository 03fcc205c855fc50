package com.melvetro.unisdk.BuyingQuantity;

import com.melvetro.unisdk.data.ChannelPayDataResult;
import com.melvetro.unisdk.utils.UniSdkLog;

/**
 * Purchase report. No buying-quantity channel ships in this build, so the report goes to the log.
 */
public class UniBuyingQuantityReport
{
	private static UniBuyingQuantityReport instance;

	public static UniBuyingQuantityReport getInstance()
	{
		if (instance == null)
		{
			instance = new UniBuyingQuantityReport();
		}
		return instance;
	}

	public void reportPayForUni(ChannelPayDataResult result, String extra)
	{
		UniSdkLog.i("UniBuyingQuantity", "pay order=" + result.getUniOrderId() + " money=" + result.getMoney()
				+ " account=" + result.getAccountId() + " role=" + result.getRoleId() + " server=" + result.getServerId());
	}
}
