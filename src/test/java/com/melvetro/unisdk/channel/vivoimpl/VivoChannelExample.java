/*
 * Drives the channel from a steps script instead of asserting. The first word of each
 * semicolon-separated step picks one call or setting; the main looper is then settled and any new
 * toast is printed. The role field carries game data between steps: enter, role and levelup
 * replace it, and login, logout, pay and exit send the current one.
 */
package com.melvetro.unisdk.channel.vivoimpl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.platform.UniSdkPlatformTemplate;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The example game: runs -Dsteps="init;login;..." through the channel against the server that the
 * settings file names, printing each result. Surefire runs it only when named (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class VivoChannelExample
{
	private final UniSdkPlatformTemplate sdk = VivoToUniSdkImpl.getInstance();
	/**
	 * Starts empty, so a login or pay before any enter, role or levelup step sends a role whose
	 * fields are all null.
	 */
	private UniGameData role = new UniGameData();

	@Test
	public void run() throws Exception
	{
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UniListenerManager.getInstance().setListener(new UniListenerManager.UniSdkListener()
		{
			public void onInitResult(String msg, int code) { print("init " + msg, code); }
			public void onLoginResult(String msg, int code) { print("login " + msg, code); }
			public void onLogoutResult(String msg, int code) { print("logout " + msg, code); }
			public void onPayGetOrderId(String msg, int code, String orderId, String price) { print("order " + msg + " order_id=" + orderId + " price=" + price, code); }
			public void onPayResult(String msg, int code) { print("pay " + msg, code); }
		});
		// An unset property gives "", which splits into one empty step that is printed as unknown.
		for (String step : System.getProperty("steps", "").split(";"))
		{
			String[] word = step.trim().split("\\s+");
			System.out.println("> " + step.trim());
			int toasts = ShadowToast.shownToastCount();
			switch (word[0])
			{
				case "init": sdk.init(activity); break;
				case "login": sdk.login(role); break;
				case "logout": sdk.logout(role); break;
				case "forum": sdk.jumpToForum(); break;
				case "enter": sdk.onEnterGameEvent(role(word)); break;
				case "role": sdk.onCreatRoleEvent(role(word)); break;
				case "levelup": sdk.onLevelUpEvent(role(word)); break;
				// The words are pay <amount> <productId> <name> <cpInfo>. For example, "pay 6
				// gem_60 Gems extra" sends amount 6, money "6", name and description "Gems", rate
				// "1" and cp_info "extra".
				case "pay": sdk.pay(Integer.parseInt(word[1]), word[2], word[3], word[3], word[1], "1", role.getRoleName(), word[4], 0, role); break;
				case "age": VivoUnionSDK.setRealNameAge(Integer.valueOf(word[1])); break;
				case "wait":
					// Advances looper time one minute at a time and settles after each, so every
					// heartbeat due that minute is answered before the clock moves on; "wait 3"
					// makes three rounds.
					for (int minute = 0; minute < Integer.parseInt(word[1]); minute++)
					{
						shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
						settle();
					}
					break;
				case "exit":
					sdk.exit(role);
					// Expects exit to have shown an AlertDialog. "exit confirm" clicks the
					// positive button; any other word clicks the negative one.
					AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
					System.out.println("[game] exit dialog: " + word[1] + (word[1].equals("confirm") ? ", the game's process ends" : ""));
					dialog.getButton(word[1].equals("confirm") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
					break;
				default: System.out.println("[game] unknown step: " + step.trim());
			}
			settle();
			if (ShadowToast.shownToastCount() > toasts)
			{
				System.out.println("[game] toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
	}

	/**
	 * The words are <step> <account> <roleId> <roleName> <level> <serverId> <serverName>; fewer
	 * than seven throws ArrayIndexOutOfBoundsException.
	 */
	private UniGameData role(String[] word)
	{
		role = new UniGameData();
		role.setAccountId(word[1]);
		role.setRoleId(word[2]);
		role.setRoleName(word[3]);
		role.setRoleLevel(word[4]);
		role.setServerId(word[5]);
		role.setServerName(word[6]);
		return role;
	}

	private static void print(String result, int code)
	{
		System.out.println("[game] " + result + " (code " + code + ")");
	}

	/** Idles the main looper until half a second passed with nothing new: the step's replies came. */
	private static void settle() throws InterruptedException
	{
		long deadline = System.currentTimeMillis() + 15000;
		// Needs five idle checks in a row, 100 ms apart, which is about half a second with no
		// main-looper work. After 15 s it returns anyway, without failing.
		for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < deadline; )
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
			quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
		}
	}
}
