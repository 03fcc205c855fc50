package com.melvetro.net;

import android.content.Context;
import android.os.AsyncTask;

import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One asynchronous form POST. execute(url) sends the parts added before it; a url that is only a
 * path goes to the server address of the settings file. The reply body, or null on failure,
 * reaches the listener on the main thread.
 */
public class WebTask extends AsyncTask<String, Void, String>
{
	private static final String TAG = "WebTask";

	private final WebTaskListener listener;
	private final int taskId;
	private final StringBuilder body = new StringBuilder();
	private int err = 0;

	public WebTask(Context context, WebTaskListener listener, int taskId)
	{
		this.listener = listener;
		this.taskId = taskId;
	}

	/**
	 * Adds the map's entries as UTF-8 form fields. A null value is sent empty.
	 */
	public void addPart(Map<String, String> parts) throws UnsupportedEncodingException
	{
		for (Map.Entry<String, String> part : parts.entrySet())
		{
			if (body.length() > 0)
			{
				body.append('&');
			}
			String value = part.getValue() == null ? "" : part.getValue();
			body.append(URLEncoder.encode(part.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
		}
	}

	@Override
	protected String doInBackground(String... urls)
	{
		String url = urls[0];
		if (!url.startsWith("http"))
		{
			url = PlatformConfig.getInstance().getData(UniSdkStaticContent.SERVER_URL_KEY, "") + url;
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK)
			{
				err = status;
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; )
			{
				reply.write(buffer, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (IOException e) {
			UniSdkLog.e(TAG, "POST " + url + " failed", e);
			err = -1;
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result)
	{
		listener.onWebTaskFinish(taskId, result, err);
	}
}
