package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;

/**
 * Passes every result to the one listener that the game registered.
 */
public class UniListenerManager
{
	/**
	 * The game's side: each result with its message and UniErrCode.
	 */
	public interface UniSdkListener
	{
		void onInitResult(String msg, int code);
		void onLoginResult(String msg, int code);
		void onLogoutResult(String msg, int code);
		void onPayGetOrderId(String msg, int code, String orderId, String price);
		void onPayResult(String msg, int code);
	}

	private static final String TAG = "UniListenerManager";
	private static UniListenerManager instance;
	private UniSdkListener listener;

	public static UniListenerManager getInstance()
	{
		if (instance == null)
		{
			instance = new UniListenerManager();
		}
		return instance;
	}

	public void setListener(UniSdkListener listener)
	{
		this.listener = listener;
	}

	public void CallInitResult(String msg, int code)
	{
		if (listener != null) listener.onInitResult(msg, code);
	}

	public void CallLoginResult(String msg, int code)
	{
		if (listener != null) listener.onLoginResult(msg, code);
	}

	public void CallLogoutResult(String msg, int code)
	{
		if (listener != null) listener.onLogoutResult(msg, code);
	}

	public void CallPayGetOrderId(String msg, int code, String orderId, String price)
	{
		if (listener != null) listener.onPayGetOrderId(msg, code, orderId, price);
	}

	public void CallPayResult(String msg, int code)
	{
		if (listener != null) listener.onPayResult(msg, code);
	}

	/**
	 * The server refused the login: the game gets the server's message.
	 */
	public void handleLoginFail(String result, String msg)
	{
		UniSdkLog.e(TAG, "login failed: " + result);
		CallLoginResult(msg, UniErrCode.LOGIN_FAILED);
	}

	/**
	 * The server refused the order: the game gets the server's message.
	 */
	public void handlePayFail(String result, String msg)
	{
		UniSdkLog.e(TAG, "order failed: " + result);
		CallPayResult(msg, UniErrCode.PAY_FAILED);
	}
}
