/*
 * Drives pay and minors' tracking against UniSdkServerStub. VivoUnionSDK.setPaying chooses whether
 * vivo's pay succeeds, payInfo and completedOrders show what the adapter sent, and heartbeats are
 * fired by advancing the main looper's clock in minutes.
 */
package com.melvetro.unisdk.channel.vivoimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.server.UniSdkServerStub;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkStaticContent;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Pay, order completion, missed orders and minors' online tracking. */
public class VivoPayTest extends ChannelTestBase
{
	private void pay()
	{
		sdk.pay(6, "gem_60", "Gems", "60 gems", "6", "1", "", "extra", 0, role("5"));
	}

	@Test
	public void paidOrderReachesGameAndIsCompletedWithServersNumbers() throws Exception
	{
		login(20);
		VivoUnionSDK.setPaying(true);
		// The order parts are kind, msg, code, orderId and price, so order[3] is the order id and
		// order[4] is the price "6".
		String[] order = after("order", this::pay);
		assertEquals("6", order[4]);
		assertEquals(order[3], VivoUnionSDK.payInfo.cpOrderNo);
		// money "6" reaches vivo as "600", a hundredfold of the game's figure.
		assertEquals("600", VivoUnionSDK.payInfo.orderAmount);
		assertTrue(ShadowLog.getLogsForTag("UniBuyingQuantity").get(0).msg.contains(order[3]));

		// Index 3 follows init, login and order. The completion request may still be running,
		// hence the await below.
		assertEquals("pay|Pay Success|" + UniErrCode.COMMON_SUCCESS, results.get(3));
		await(() -> !VivoUnionSDK.completedOrders.isEmpty());
		assertTrue(VivoUnionSDK.completedOrders.get(0).startsWith("VT"));
	}

	@Test
	public void unpaidOrderFails() throws Exception
	{
		login(20);
		after("pay", this::pay);
		assertEquals("pay|支付失败|" + UniErrCode.PAY_FAILED, results.get(3));
		assertTrue(VivoUnionSDK.completedOrders.isEmpty());
	}

	@Test
	public void payWithoutLoginOnlyShowsToast()
	{
		pay();
		assertEquals("非登录状态,请先登录", ShadowToast.getTextOfLatestToast());
		// payInfo stays at the null that setUpGame set, so no vivo pay was started.
		assertNull(VivoUnionSDK.payInfo);
	}

	@Test
	public void missedOrderIsCompletedAfterNextLogin() throws Exception
	{
		login(20);
		VivoUnionSDK.setPaying(true);
		final List<String> paid = new ArrayList<String>();
		// Pays directly through VivoUnionSDK, outside the adapter; the test then expects the next
		// login to complete that trans number.
		VivoUnionSDK.payV2(activity, new VivoPayInfo.Builder().setCpOrderNo("UNI-old").setExtUid(controller.openId).build(), new VivoPayCallback()
		{
			public void onVivoPayResult(int resultCode, OrderResultInfo info)
			{
				paid.add(info.getTransNo());
			}
		});

		login(20);
		await(() -> VivoUnionSDK.completedOrders.contains(paid.get(0)));
	}

	@Test
	public void orderRepliesWithoutChannelPayStartNoVivoPay()
	{
		controller.gameData = role("5");
		controller.onWebTaskFinish(UniSdkStaticContent.TASK_ID_ORDER, "{\"ret\":3,\"msg\":\"no such product\"}", 0);
		// A success reply with this data still ends as a PAY_FAILED pay result, and none of the
		// three replies starts a vivo pay.
		controller.onWebTaskFinish(UniSdkStaticContent.TASK_ID_ORDER, "{\"ret\":0,\"data\":{\"order_id\":\"UNI1\",\"amount\":\"6\",\"product_name\":\"Gems\"}}", 0);
		controller.onWebTaskFinish(UniSdkStaticContent.TASK_ID_ORDER, null, 500);
		assertEquals("pay|no such product|" + UniErrCode.PAY_FAILED, results.get(1));
		assertEquals(String.valueOf(UniErrCode.PAY_FAILED), all("pay").get(1)[2]);
		assertEquals("pay|request failed: 500|" + UniErrCode.PAY_FAILED, results.get(3));
		assertNull(VivoUnionSDK.payInfo);
	}

	@Test
	public void minorIsKickedWithServersMessageAfterLimit() throws Exception
	{
		login(10);
		String uid = UniSdkManager.getInstance().getUniUid();
		// Each minute of looper time should send one beat. Waiting for the exact count keeps the
		// beats apart, so with KICK_AFTER 2, three beats go out before the kick is expected.
		for (int beat = 1; beat <= KICK_AFTER + 1; beat++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
			final int expected = beat;
			await(() -> server.heartbeats(uid) == expected);
		}
		await(() -> results.size() > 2);
		// The kick reaches the game as a logout result with the server's msg, and RET_KICK as the
		// code.
		assertEquals("logout|online time limit reached|" + UniSdkServerStub.RET_KICK, results.get(2));
	}

	@Test
	public void adultsAreNotTrackedAndLogoutStopsTracking() throws Exception
	{
		login(30);
		String adult = UniSdkManager.getInstance().getUniUid();
		// Two minutes pass for the adult, yet no heartbeat is expected for that uid.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));

		login(10);
		String minor = UniSdkManager.getInstance().getUniUid();
		sdk.logout(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		// The real sleep lets any request already sent reach the server before the counts are
		// read.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, server.heartbeats(adult));
		assertEquals(0, server.heartbeats(minor));
	}
}
