/* Stand-in for vivo's union SDK, a sign-in and billing service. */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Login answers the registered account callback with an account made once for this process. The
 * real-name query fails unless setRealNameAge gave an age. payV2 answers unpaid unless a test's own
 * call to setPaying(true) made it pay; a paid order stays missed for its extUid until
 * reportOrderComplete names its transaction number. The other calls keep what they were given.
 */
public class VivoUnionSDK
{
	private static final String TAG = "VivoUnionSDK";
	private static final String OPEN_ID = "vivo-" + UUID.randomUUID().toString().substring(0, 8);
	private static VivoAccountCallback accountCallback;
	private static MissOrderEventHandler missOrderHandler;
	private static Integer realNameAge;
	private static boolean paying = false;
	private static int transCount = 0;
	private static final Map<String, List<OrderResultInfo>> missedOrders = new HashMap<String, List<OrderResultInfo>>();

	public static boolean privacyAgreed = false;
	public static String loginReport;
	public static VivoRoleInfo roleInfo;
	public static VivoConstants.JumpType jumpType;
	public static VivoPayInfo payInfo;
	public static final List<String> completedOrders = new ArrayList<String>();

	/** The real-name query answers this age from now on; null makes it fail. */
	public static void setRealNameAge(Integer age)
	{
		realNameAge = age;
	}

	/** For a test's own call only: true makes payV2 pay. */
	public static void setPaying(boolean pay)
	{
		paying = pay;
	}

	public static void onPrivacyAgreed(Context context)
	{
		privacyAgreed = true;
	}

	public static void registerAccountCallback(Activity activity, VivoAccountCallback callback)
	{
		accountCallback = callback;
	}

	public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler)
	{
		missOrderHandler = handler;
	}

	public static void login(Activity activity)
	{
		String token = UUID.randomUUID().toString();
		Log.i(TAG, "login " + OPEN_ID);
		accountCallback.onVivoAccountLogin("player-" + OPEN_ID, OPEN_ID, token);
	}

	public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback)
	{
		if (realNameAge == null)
		{
			callback.onGetRealNameInfoFailed();
		}
		else
		{
			callback.onGetRealNameInfoSucc(true, realNameAge);
		}
	}

	public static void reportLoginResult(Activity activity, String code, String msg)
	{
		Log.i(TAG, "login result " + code + " " + msg);
		loginReport = msg;
	}

	public static void queryMissOrderResult(String openId)
	{
		List<OrderResultInfo> missed = new ArrayList<OrderResultInfo>(missedOrders.getOrDefault(openId, new ArrayList<OrderResultInfo>()));
		Log.i(TAG, "missed orders of " + openId + ": " + missed.size());
		missOrderHandler.process(missed);
	}

	public static void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback)
	{
		payInfo = info;
		if (!paying)
		{
			Log.i(TAG, "payV2 " + info.cpOrderNo + " unpaid");
			callback.onVivoPayResult(-1, new OrderResultInfo(null));
			return;
		}
		OrderResultInfo order = new OrderResultInfo("VT" + System.currentTimeMillis() + "-" + (++transCount));
		missedOrders.computeIfAbsent(info.extUid, uid -> new ArrayList<OrderResultInfo>()).add(order);
		Log.i(TAG, "payV2 " + info.cpOrderNo + " paid " + info.orderAmount + " as " + order.getTransNo());
		callback.onVivoPayResult(0, order);
	}

	public static void reportOrderComplete(List<String> transNos)
	{
		Log.i(TAG, "order complete " + transNos);
		completedOrders.addAll(transNos);
		for (List<OrderResultInfo> missed : missedOrders.values())
		{
			missed.removeIf(order -> transNos.contains(order.getTransNo()));
		}
	}

	public static void reportRoleInfo(VivoRoleInfo info)
	{
		Log.i(TAG, "role " + info.roleId + " " + info.roleName + " level " + info.roleLevel + " on " + info.serviceAreaName);
		roleInfo = info;
	}

	public static void jumpTo(VivoConstants.JumpType type)
	{
		Log.i(TAG, "jump to " + type);
		jumpType = type;
	}

	public static void exit(Activity activity, final VivoExitCallback callback)
	{
		new AlertDialog.Builder(activity).setMessage("退出游戏？")
				.setPositiveButton("退出", (dialog, which) -> callback.onExitConfirm())
				.setNegativeButton("取消", (dialog, which) -> callback.onExitCancel())
				.show();
	}
}
