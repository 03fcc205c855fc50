package com.melvetro.net;

/**
 * Receives the reply of a WebTask on the main thread.
 */
public interface WebTaskListener
{
	/**
	 * result is the reply body, or null when the request failed; err is then the HTTP status, or -1.
	 */
	void onWebTaskFinish(int id, String result, int err);
}
