/*
 * Every member is abstract and there is no state, so a subclass must implement each one even where
 * its channel has nothing to do. Only isGuest, getChannelId, getGameDataAccountId and hasFastLogin
 * return values; the rest report through callbacks or act on the channel.
 */
package com.melvetro.unisdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.melvetro.unisdk.data.UniGameData;

import java.util.List;

/**
 * What the game calls on a channel. Each channel's implementation extends it; results come back
 * through UniListenerManager.
 */
public abstract class UniSdkPlatformTemplate
{
	/**
	 * Takes the game's Activity. In the tests, init runs before any other call, and the vivo
	 * implementation answers a login made before init with only a toast.
	 */
	public abstract void init(Activity cocos2dxActivity);
	public abstract void login(UniGameData data);
	public abstract void logout(UniGameData data);
	/**
	 * amount is an int, but money and rate are strings. VivoPayTest passes amount 6, money "6" and
	 * rate "1", and expects a vivo order amount of "600".
	 */
	public abstract void pay(int amount, String product_id, String product_name, String product_desc, String money, String rate, String roleInfo, String cp_info, int appOrientation, UniGameData data);
	/**
	 * Boxed, so it may be null, and unboxing null throws NullPointerException.
	 */
	public abstract Boolean isGuest();
	public abstract void showFloatBtn();
	public abstract void hideFloatBtn();
	public abstract void bingAccount();
	public abstract void setGameDataServerId(String serverId);
	public abstract void setGameDataServerName(String serverName);
	public abstract void setGameDataRoleId(String roleId);
	public abstract void setGameDataRoleCreateTime(String roleCreateTime);
	public abstract void setGameDataRoleLevel(String roleLevel);
	public abstract void setGameDataRoleName(String roleName);
	public abstract String getChannelId();
	public abstract void setGameDataAccountId(String accountId);
	public abstract String getGameDataAccountId();
	public abstract void setLoginPlatform(int index);
	public abstract void jumpToForum();
	public abstract void onGameCheckVersionEnd(boolean isSuc);
	public abstract void setScreenDirction(int direction);
	public abstract void logEvent();
	public abstract void onSaveInstanceState(Bundle outState);
	public abstract void onConfigurationChanged(Configuration newConfig);
	/**
	 * In the vivo implementation, role creation and level-up are sent to VivoUnionSDK, while
	 * onEnterGameEvent only stores the data, as VivoLoginTest checks.
	 */
	public abstract void onCreatRoleEvent(UniGameData gameData);
	public abstract void onLevelUpEvent(UniGameData gameData);
	public abstract void onEnterGameEvent(UniGameData gameData);
	public abstract void onCreateGame(Activity activity);
	public abstract void onStartGame(Activity activity);
	public abstract void onResumeGame(Activity activity);
	public abstract void onPauseGame(Activity activity);
	public abstract void onStopGame(Activity activity);
	public abstract void onRestartGame(Activity activity);
	public abstract void onDestroy(Activity activity);
	public abstract void onNewIntent(Activity activity, Intent intent);
	public abstract boolean hasFastLogin();
	public abstract void fastLogin(UniGameData data);
	/**
	 * In the vivo implementation, exit opens an AlertDialog whose negative button leaves the
	 * Activity running.
	 */
	public abstract void exit(UniGameData data);
	public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, UniGameData gameData);
	public abstract void checkVersion();
	public abstract void onOpenMainPage(UniGameData gameData);
	public abstract void onGameCheckVersionBegin();
	public abstract void onEnterLoginViewEvent();
	public abstract void setHeightRate(double heightRate);
	public abstract void onExitGame(UniGameData gameData);
	public abstract void setMeanList(List<Integer> list);
}
