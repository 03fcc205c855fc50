/*
 * Runs against UniSdkServerStub through the recorded results. It covers init, real logins, the
 * guard before init, login replies fed straight to onWebTaskFinish, both logouts, role events, the
 * forum and the exit dialog.
 */
package com.melvetro.unisdk.channel.vivoimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkStaticContent;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Init, login, both logouts, role report, forum and exit. */
public class VivoLoginTest extends ChannelTestBase
{
	@Test
	public void initAgreesPrivacyReadsSettingsAndTellsTheGame() throws Exception
	{
		// results.get(0) is init's result, because setUpGame runs init before every test.
		assertEquals("init|vivo init success|" + UniErrCode.COMMON_SUCCESS, results.get(0));
		assertTrue(VivoUnionSDK.privacyAgreed);
		assertEquals("105000001", controller.appId);
	}

	@Test
	public void loginVerifiesWithServerAndKeepsUid() throws Exception
	{
		String[] login = login(20);
		assertEquals(String.valueOf(UniErrCode.COMMON_SUCCESS), login[2]);
		// The login message is the server's data object as JSON text, holding age and uni_user_id.
		JSONObject data = new JSONObject(login[1]);
		assertEquals(20, data.getInt("age"));
		assertEquals(data.getString("uni_user_id"), UniSdkManager.getInstance().getUniUid());
		assertEquals("登录成功", VivoUnionSDK.loginReport);
	}

	@Test
	public void loginBeforeInitOnlyShowsToast()
	{
		controller.initialized = false;
		sdk.login(null);
		assertEquals("SDK 尚未初始化！", ShadowToast.getTextOfLatestToast());
		// A size of 1 means only init's result: the refused login never reached the game's
		// listener.
		assertEquals(1, results.size());
	}

	@Test
	public void loginRepliesWithoutSuccessReachTheGameAsFailures() throws Exception
	{
		// Fed to the controller with no network call; each reply adds one login result after
		// init's at index 0.
		controller.onWebTaskFinish(UniSdkStaticContent.TASK_ID_LOGIN, "{\"ret\":5,\"msg\":\"token expired\"}", 0);
		controller.onWebTaskFinish(UniSdkStaticContent.TASK_ID_LOGIN, "{\"ret\":0}", 0);
		controller.onWebTaskFinish(UniSdkStaticContent.TASK_ID_LOGIN, "{\"ret\":5}", 0);
		controller.onWebTaskFinish(UniSdkStaticContent.TASK_ID_LOGIN, null, -1);
		assertEquals("login|token expired|" + UniErrCode.LOGIN_FAILED, results.get(1));
		// {"ret":0} with no data gives an empty message and LOGIN_RESULT_NULL.
		assertEquals("login||" + UniErrCode.LOGIN_RESULT_NULL, results.get(2));
		// {"ret":5} has no msg, so only its code, LOGIN_FAILED, is checked.
		assertEquals(String.valueOf(UniErrCode.LOGIN_FAILED), all("login").get(2)[2]);
		// A null result with err -1 becomes the message "request failed: -1".
		assertEquals("login|request failed: -1|" + UniErrCode.LOGIN_FAILED, results.get(4));
		// No failure set a uid, so it is still the "" that setUpGame put there.
		assertEquals("", UniSdkManager.getInstance().getUniUid());
	}

	@Test
	public void logoutFromGameTellsTheGame() throws Exception
	{
		login(20);
		sdk.logout(null);
		// Index 2 follows init's result at 0 and the login's at 1.
		assertEquals("logout|logout Success|" + UniErrCode.COMMON_SUCCESS, results.get(2));
	}

	@Test
	public void logoutFromVivoClearsUidSoPayAsksForLogin() throws Exception
	{
		login(20);
		// The account logout reported through the controller's vivo callback, not the game's own
		// logout call.
		controller.accountCallback.onVivoAccountLogout(0);
		assertEquals("logout|注销账号|" + UniErrCode.COMMON_SUCCESS, results.get(2));
		assertEquals("", UniSdkManager.getInstance().getUniUid());

		// With the uid cleared, pay stops before any order request: there is only a toast and no
		// order result.
		sdk.pay(6, "gem_60", "Gems", "", "6", "1", "", "extra", 0, role("5"));
		assertEquals("非登录状态,请先登录", ShadowToast.getTextOfLatestToast());
		assertTrue(all("order").isEmpty());
	}

	@Test
	public void roleCreateAndLevelUpReportToVivoButEnterGameOnlyKeepsData()
	{
		sdk.onCreatRoleEvent(role("1"));
		VivoRoleInfo created = VivoUnionSDK.roleInfo;
		assertEquals("r1 Hero 1 s1 North", created.roleId + " " + created.roleName + " " + created.roleLevel + " " + created.serviceAreaId + " " + created.serviceAreaName);

		sdk.onLevelUpEvent(role("2"));
		assertEquals("2", VivoUnionSDK.roleInfo.roleLevel);

		sdk.onEnterGameEvent(role("3"));
		// Still "2": entering with level 3 updates controller.gameData but sends no new role to
		// VivoUnionSDK.
		assertEquals("2", VivoUnionSDK.roleInfo.roleLevel);
		assertEquals("3", controller.gameData.getRoleLevel());
	}

	@Test
	public void forumJumpsThroughVivo()
	{
		sdk.jumpToForum();
		assertEquals(VivoConstants.JumpType.FORUM, VivoUnionSDK.jumpType);
	}

	@Test
	public void exitCancelLeavesGameRunning()
	{
		sdk.exit(null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertNotNull(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		// Only the negative button is clicked; the positive one is just checked to exist.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}
}
