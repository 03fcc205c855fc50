/*
 * start must run before any beat, because the runnable reads handler, activity, uid and interval,
 * which only start sets. The heartbeat and onWebTaskFinish share those fields, and calling start
 * again first cancels the pending beat.
 */
package com.melvetro.unisdk.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.melvetro.net.WebTask;
import com.melvetro.net.WebTaskListener;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Minors' online tracking: reports the uid to the server every interval, on the main looper. When
 * the server answers with a non-zero ret, tracking stops and the KickListener gets the server's msg
 * and ret.
 */
public class UniSdkOnlineManager implements WebTaskListener
{
	public interface KickListener
	{
		void kick(String message, int code);
	}

	private static final String TAG = "UniSdkOnline";
	private static UniSdkOnlineManager instance;

	private Handler handler;
	private Activity activity;
	private String uid;
	private int interval;
	private KickListener listener;

	private final Runnable heartbeat = new Runnable()
	{
		@Override
		public void run()
		{
			WebTask tasker = new WebTask(activity, UniSdkOnlineManager.this, UniSdkStaticContent.TASK_ID_ONLINE);
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
			paramMap.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
			paramMap.put("uni_user_id", uid);
			try {
				tasker.addPart(paramMap);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			tasker.execute(UniSdkStaticContent.ONLINE_URL);
			// Rescheduling right after execute, not on the reply, keeps beats one interval apart
			// even when replies fail or lag.
			handler.postDelayed(this, interval);
		}
	};

	public static UniSdkOnlineManager getInstance()
	{
		if (instance == null)
		{
			instance = new UniSdkOnlineManager();
		}
		return instance;
	}

	public void start(Activity activity, String uid, int interval, KickListener listener)
	{
		// Cancels a beat left over from an earlier start, so the old schedule does not keep
		// running beside the new one.
		stop();
		this.activity = activity;
		this.uid = uid;
		this.interval = interval;
		this.listener = listener;
		handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(heartbeat, interval);
	}

	public void stop()
	{
		if (handler != null)
		{
			handler.removeCallbacks(heartbeat);
		}
		// Clearing the listener also turns replies still in flight into no-ops, because
		// onWebTaskFinish returns when it finds no listener.
		listener = null;
	}

	@Override
	public void onWebTaskFinish(int id, String result, int err)
	{
		UniSdkLog.d(TAG, "online " + uid + ": " + result);
		// Copied before stop nulls the field, so the kick can still be delivered after tracking
		// has been cancelled.
		KickListener kicked = listener;
		// A failed request (null result) neither kicks nor stops tracking; the next beat is
		// already scheduled.
		if (result == null || kicked == null)
		{
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(result);
			int ret = jsonObject.getInt("ret");
			if (ret != 0)
			{
				stop();
				kicked.kick(jsonObject.getString("msg"), ret);
			}
		} catch (Exception e) {
			UniSdkLog.e(TAG, "online result cast to jsonObject error", e);
		}
	}
}
