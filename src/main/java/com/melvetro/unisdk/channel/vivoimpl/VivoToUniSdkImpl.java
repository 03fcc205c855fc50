/*
 * Adapts the uni SDK's platform template to vivo by forwarding login, logout, pay, forum, role
 * events and exit to the shared VivoSdkController. It keeps only the context from init for toasts,
 * and all session state lives in the controller. Most lifecycle, game-data and version hooks are
 * left empty, and the value getters return null or false.
 */
package com.melvetro.unisdk.channel.vivoimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.platform.UniSdkPlatformTemplate;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.List;

public class VivoToUniSdkImpl extends UniSdkPlatformTemplate
{
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static VivoToUniSdkImpl instance = null;
	/**
	 * Set by init and used only for pay's toast.
	 */
	private Context _ctx = null;

	public static VivoToUniSdkImpl getInstance()
	{
		if (instance == null)
		{
			instance = new VivoToUniSdkImpl();
		}
		return instance;
	}

	@Override
	public void init(Activity cocos2dxActivity)
	{
		this._ctx = cocos2dxActivity;
		// Must run before login, pay or exit, because the controller takes its activity from here.
		VivoSdkController.getInstance().init(cocos2dxActivity);
	}

	@Override
	public void login(UniGameData data)
	{
		Log.i("jdoe", "VivoToUniSdkImpl login");
		VivoSdkController.getInstance().login();
	}

	@Override
	public void logout(UniGameData data)
	{
		// Calls the static notifyLogout through the instance; no vivo account logout happens.
		VivoSdkController.getInstance().notifyLogout();

	}

	@Override
	public void pay(int amount, String product_id, String product_name, String product_desc, String money, String rate, String roleInfo, String cp_info, int appOrientation, UniGameData data)
	{
		// The uid is set by a successful server login and reset to "" on vivo logout, so a null or
		// empty uid creates no order and only shows a toast.
		String uid = UniSdkManager.getInstance().getUniUid();
		if (uid != null && !uid.equals(""))
		{
			// product_desc, money, rate, roleInfo and appOrientation are not forwarded.
			VivoSdkController.getInstance().createOrder(amount, product_id, product_name, cp_info,data);
		}
		else {
			Toast.makeText(this._ctx,"非登录状态,请先登录",Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public Boolean isGuest()
	{
		return null;
	}

	@Override
	public void showFloatBtn()
	{

	}

	@Override
	public void hideFloatBtn()
	{

	}

	@Override
	public void bingAccount()
	{
	}

	@Override
	public void setGameDataServerId(String serverId)
	{
	}

	@Override
	public void setGameDataServerName(String serverName)
	{
	}

	@Override
	public void setGameDataRoleId(String roleId)
	{
	}

	@Override
	public void setGameDataRoleCreateTime(String roleCreateTime)
	{
	}

	@Override
	public void setGameDataRoleLevel(String roleLevel)
	{
	}

	@Override
	public void setGameDataRoleName(String roleName)
	{
	}

	@Override
	public String getChannelId()
	{
		return null;
	}

	@Override
	public void setGameDataAccountId(String accountId)
	{

	}



	@Override
	public String getGameDataAccountId()
	{
		return null;
	}

	@Override
	public void setLoginPlatform(int index)
	{
	}

	@Override
	public void jumpToForum()
	{
		VivoSdkController.getInstance().jumpToForum();
	}

	@Override
	public void onGameCheckVersionEnd(boolean isSuc)
	{


	}



	@Override
	public void setScreenDirction(final int direction)
	{

	}

	@Override
	public void logEvent()
	{
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{

	}

	@Override
	public void onCreatRoleEvent(UniGameData gameData)
	{
		// gameData is set first because reportRoleInfo reads every role field from it.
		VivoSdkController.getInstance().gameData = gameData;
		VivoSdkController.getInstance().reportRoleInfo();

	}

	@Override
	public void onLevelUpEvent(UniGameData gameData)
	{
		VivoSdkController.getInstance().gameData = gameData;
		// Same order as role creation: store the data, then report the new level.
		VivoSdkController.getInstance().reportRoleInfo();

	}

	@Override
	public void onEnterGameEvent(UniGameData gameData)
	{
		// Only stores the data for later orders and role reports; nothing goes to vivo.
		VivoSdkController.getInstance().gameData = gameData;

	}

	@Override
	public void onCreateGame(Activity activity)
	{

	}

	@Override
	public void onStartGame(Activity activity)
	{

	}

	@Override
	public void onResumeGame(Activity activity)
	{

	}

	@Override
	public void onPauseGame(Activity activity)
	{

	}

	@Override
	public void onStopGame(Activity activity)
	{

	}

	@Override
	public void onRestartGame(Activity activity)
	{

	}

	@Override
	public void onDestroy(Activity activity)
	{

	}

	@Override
	public void onNewIntent(Activity activity, Intent intent)
	{

	}

	@Override
	public boolean hasFastLogin() {
		// Fast login is not offered, and fastLogin below does nothing.
		return false;
	}

	@Override
	public void fastLogin(UniGameData data) {

	}

	@Override
	public void exit(UniGameData data) {
		VivoSdkController controller = VivoSdkController.getInstance();
		// Uses the controller's activity, which is null until init; ExitCallbackImpl ends the
		// process when the player confirms.
		VivoUnionSDK.exit(controller.activity, new ExitCallbackImpl(controller));
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data,UniGameData gameData) {

	}

	@Override
	public void checkVersion() {
	}

	@Override
	public void onOpenMainPage(UniGameData gameData) {



	}

	@Override
	public void onGameCheckVersionBegin() {

	}

	@Override
	public void onEnterLoginViewEvent() {

	}

	@Override
	public void setHeightRate(double heightRate) {

	}

	@Override
	public void onExitGame(UniGameData gameData) {

	}

	@Override
	public void setMeanList(List<Integer> list) {

	}


}
