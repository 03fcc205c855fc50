/*
 * Each test gets a fresh Activity and result list. The uid and VivoUnionSDK's static pay state are
 * reset, init has run, and server_url points at a UniSdkServerStub kept in a static field. The
 * helpers run a call, then pump the main looper until its result is recorded, since WebTask
 * replies are delivered there.
 */
package com.melvetro.unisdk.channel.vivoimpl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.platform.UniSdkPlatformTemplate;
import com.melvetro.unisdk.server.UniSdkServerStub;
import com.melvetro.unisdk.utils.UniSdkStaticContent;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays the game: records each result, against a server stand-in on the settings file's host. */
@RunWith(RobolectricTestRunner.class)
public abstract class ChannelTestBase
{
	/**
	 * Handed to UniSdkServerStub. minorIsKickedWithServersMessageAfterLimit waits for KICK_AFTER +
	 * 1 heartbeats, 3 here, before it expects the kick.
	 */
	static final int KICK_AFTER = 2;
	/**
	 * Static, so only the first setUpGame creates it and later tests reuse it.
	 */
	static UniSdkServerStub server;

	final UniSdkPlatformTemplate sdk = VivoToUniSdkImpl.getInstance();
	final VivoSdkController controller = VivoSdkController.getInstance();
	/** Each result as "kind|msg|code|orderId|price". */
	final List<String> results = new ArrayList<String>();
	Activity activity;

	@Before
	public void setUpGame() throws Exception
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UniListenerManager.getInstance().setListener(new UniListenerManager.UniSdkListener()
		{
			public void onInitResult(String msg, int code) { results.add("init|" + msg + "|" + code); }
			public void onLoginResult(String msg, int code) { results.add("login|" + msg + "|" + code); }
			public void onLogoutResult(String msg, int code) { results.add("logout|" + msg + "|" + code); }
			public void onPayGetOrderId(String msg, int code, String orderId, String price) { results.add("order|" + msg + "|" + code + "|" + orderId + "|" + price); }
			public void onPayResult(String msg, int code) { results.add("pay|" + msg + "|" + code); }
		});
		// Singletons outlive a test, so the uid and VivoUnionSDK's pay state are reset before
		// init.
		UniSdkManager.getInstance().setUniUid("");
		VivoUnionSDK.setPaying(false);
		VivoUnionSDK.payInfo = null;
		VivoUnionSDK.completedOrders.clear();
		sdk.init(activity);
		if (server == null)
		{
			// The host comes from the server_url that PlatformConfig holds after init.
			String host = URI.create(PlatformConfig.getInstance().getData(UniSdkStaticContent.SERVER_URL_KEY, "")).getHost();
			server = new UniSdkServerStub(host, 0, KICK_AFTER);
		}
		// Reapplied in every test, not only when the server is created, so requests go to
		// server.url() whatever init left in the setting.
		PlatformConfig.getInstance().setData(UniSdkStaticContent.SERVER_URL_KEY, server.url());
	}

	/** The results of that kind, oldest first, each split into its parts. */
	List<String[]> all(String kind)
	{
		List<String[]> found = new ArrayList<String[]>();
		for (String result : results)
		{
			if (result.startsWith(kind + "|"))
			{
				// split drops trailing empty parts, so "login||1002" gives three parts with an
				// empty message, but an empty trailing price would vanish.
				found.add(result.split("\\|"));
			}
		}
		return found;
	}

	/** Idles the main looper until done, while the web tasks run. */
	static void await(BooleanSupplier done) throws InterruptedException
	{
		// A wall-clock limit of 10 s. The requests are real HTTP calls, so the loop sleeps between
		// idles instead of advancing looper time.
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Runs the game's call, and returns the next result of that kind once it came. */
	String[] after(String kind, Runnable call) throws InterruptedException
	{
		// Counting first lets a kind repeat: after two earlier login results, before is 2 and the
		// new result is read at index 2.
		int before = all(kind).size();
		call.run();
		await(() -> all(kind).size() > before);
		return all(kind).get(before);
	}

	/** Logs in through vivo and the server with that real-name age. */
	String[] login(Integer age) throws InterruptedException
	{
		VivoUnionSDK.setRealNameAge(age);
		return after("login", () -> sdk.login(null));
	}

	static UniGameData role(String level)
	{
		UniGameData data = new UniGameData();
		data.setAccountId("a1");
		data.setRoleId("r1");
		data.setRoleName("Hero");
		data.setRoleLevel(level);
		data.setServerId("s1");
		data.setServerName("North");
		return data;
	}
}
