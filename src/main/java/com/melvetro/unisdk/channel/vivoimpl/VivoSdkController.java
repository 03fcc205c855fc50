/*
 * Holds the vivo session and drives login, payment and order completion against vivo's SDK and the
 * game server. Login runs init, then login, then AccountCallbackImpl, RealNameCallbackImpl and a
 * server request whose reply reaches onVivoVerifyLogin. Payment runs createOrder, the server reply
 * in onGetVivoOrder, vivo payV2, PayCallbackImpl, then completeOrder, whose reply in
 * onCompleteVivoOrder is reported to vivo. Missed orders reach completeOrder through
 * MissOrderHandler after a successful login. The package's callback classes read and write the
 * package-private fields directly, so the single instance is the shared state.
 */
package com.melvetro.unisdk.channel.vivoimpl;

import android.app.Activity;
import android.widget.Toast;

import com.melvetro.net.WebTask;
import com.melvetro.net.WebTaskListener;
import com.melvetro.unisdk.BuyingQuantity.UniBuyingQuantityReport;
import com.melvetro.unisdk.base.UniSdkOpenApi;
import com.melvetro.unisdk.data.ChannelPayDataResult;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.platform.UniSdkOnlineManager;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;
import com.fengguo.deviceid.DeviceID;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VivoSdkController implements WebTaskListener
{
    /**
     * Created on the first getInstance call; every callback class holds this same object.
     */
    private static  VivoSdkController instance;

    /**
     * Package-private so the callback classes log under the same tag.
     */
    String logTag = "VivoSdk";
    /**
     * Null until init; login, orders, requests and the exit dialog all use it.
     */
    Activity activity = null;
    boolean loggedIn = false;
    /**
     * Set in init only after the privacy call and appid lookup succeed; login checks it.
     */
    boolean initialized = false;
    /**
     * Filled by AccountCallbackImpl on vivo login; the token goes to the server login request, and
     * openId to missed-order queries and to payV2 as the external uid.
     */
    String accessToken = "";
    String openId = "";
    /**
     * Read from the uni config key "appid" in init and passed to VivoPayInfo.
     */
    String appId = "";
    /**
     * Empty until the server login succeeds; createOrder sends it as uni_user_id.
     */
    private String uniUid = "";
    /**
     * Role and server data read by onGetVivoOrder and reportRoleInfo; createOrder and the
     * VivoToUniSdkImpl role events set it, and it must be set before either reader runs.
     */
    public UniGameData gameData;
    /**
     * True only after a successful server login in onVivoVerifyLogin; its catch block uses it to
     * avoid reporting a failure after a success.
     */
    public boolean loginSuccess = false;

    public VivoAccountCallback accountCallback = new AccountCallbackImpl(this);

    /**
     * MissOrder(掉单)回调接口实现
     */
    private MissOrderEventHandler missOrderHandler = new MissOrderHandler(this);



    private VivoSdkController()
    {
    }

    public static VivoSdkController getInstance()
    {
        if (instance == null)
        {
            instance = new VivoSdkController();
        }

        return instance;
    }

    /**
     * If any step throws, the exception is only printed; when that happens before initialized is
     * set, no init result reaches the game and login only shows a toast.
     */
    public void init(Activity tempAct)
    {
        activity = tempAct;
        try {
            VivoUnionSDK.onPrivacyAgreed(tempAct);
            appId = UniSdkOpenApi.GetInstance().getUniConfig(activity, "appid");
            initialized = true;
            // The game is told of success before the missed-order handler is registered, so a
            // failure in registration still leaves initialized true.
            UniListenerManager.getInstance().CallInitResult("vivo init success", UniErrCode.COMMON_SUCCESS);
            // 注册掉单接口回调
            VivoUnionSDK.registerMissOrderEventHandler(tempAct, missOrderHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void login() {
        UniSdkLog.i(logTag, logTag + " doLogin");
        UniSdkLog.i(logTag, logTag + " isInit" + initialized);

        // Registering the account callback right before login makes AccountCallbackImpl receive
        // this login's result.
        if (initialized) {
            VivoUnionSDK.registerAccountCallback(activity, accountCallback);
            VivoUnionSDK.login(activity);
        } else {
            Toast.makeText(activity, "SDK 尚未初始化！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes no vivo SDK call; only the online manager is stopped and the game told of success.
     */
    public static void notifyLogout()
    {
        UniSdkOnlineManager.getInstance().stop();
        UniListenerManager.getInstance().CallLogoutResult("logout Success", UniErrCode.COMMON_SUCCESS);
    }

    public static void jumpToForum()
    {
        VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM);
    }

    /**
     * Sends the order request to the server; its reply comes to onWebTaskFinish as TASK_ID_ORDER
     * and then to onGetVivoOrder, which reads account, role and server ids from the gameData kept
     * here.
     */
    public void createOrder(int amount, String product_id, String product_name, String cp_info,UniGameData data)
    {
        gameData = data;

        WebTask tasker = new WebTask(activity,this,UniSdkStaticContent.TASK_ID_ORDER);
        Map<String,String> paramMap = new HashMap<String,String>();
        paramMap.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY,"0"));
        UniSdkLog.i(logTag,"game_id == "+ PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY,"0"));
        paramMap.put("channel_id",PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY,"0"));
        UniSdkLog.i(logTag,"channel_id == "+ PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY,"0"));
        paramMap.put("uni_user_id", uniUid);
        paramMap.put("game_role_id",data.getRoleId());
        paramMap.put("server_id",data.getServerId());
        paramMap.put("amount", String.valueOf(amount));
        paramMap.put("product_id", product_id);
        paramMap.put("product_name",product_name);
        paramMap.put("custom_data",cp_info);
        paramMap.put("version","4.4.2");
        paramMap.put("device_id",DeviceID.getInstance().readDeviceID());
        try {
            tasker.addPart(paramMap);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        tasker.execute(UniSdkStaticContent.ORDER_URL);
    }

    /**
     * Asks the server to confirm vivo transactions. Both callers pass ArrayLists, whose toString
     * turns the entries a1 and b2 into the string "[a1, b2]"; the reply goes to
     * onCompleteVivoOrder.
     */
    public void completeOrder(List<String> orders){
        UniSdkLog.d(logTag, "CompleteOrder: " + orders.toString());

        WebTask tasker = new WebTask(activity,this,UniSdkStaticContent.TASK_ID_ORDER_COMPLETE);
        Map<String,String> paramMap = new HashMap<String,String>();
        paramMap.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY,"0"));
        paramMap.put("channel_id",PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY,"0"));
        paramMap.put("orderList",orders.toString());
        try {
            tasker.addPart(paramMap);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        tasker.execute(UniSdkStaticContent.PAY_VIVO_QUERY_URL);
    }

    /**
     * Reads all five values from gameData, so the caller must set it first, as the
     * VivoToUniSdkImpl role events do.
     */
    public void reportRoleInfo(){
        UniSdkLog.i(logTag, "上报数据");

        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(gameData.getRoleId(), gameData.getRoleLevel(), gameData.getRoleName(), gameData.getServerId(), gameData.getServerName()));
    }

    /**
     * Dispatches a reply by the task id it was created with; a reply with an unknown id is
     * ignored.
     */
    @Override
    public void onWebTaskFinish(int id, String result, int err) {
        UniSdkLog.i(logTag, "result = " + result+ "   err == "+err);
        // A failed request reaches the game as a login or pay failure. A failed order completion
        // is left: vivo keeps the order missed and hands it back after the next login.
        if(result == null){
            if(id == UniSdkStaticContent.TASK_ID_LOGIN){
                UniListenerManager.getInstance().handleLoginFail("err " + err, "request failed: " + err);
            }else if(id == UniSdkStaticContent.TASK_ID_ORDER){
                UniListenerManager.getInstance().handlePayFail("err " + err, "request failed: " + err);
            }
            return ;
        }

        if(id == UniSdkStaticContent.TASK_ID_LOGIN){
            onVivoVerifyLogin(result);
        }else if(id == UniSdkStaticContent.TASK_ID_ORDER){
            onGetVivoOrder(result);
        }else if(id == UniSdkStaticContent.TASK_ID_ORDER_COMPLETE){
            onCompleteVivoOrder(result);
        }
    }

    /**
     * Parses the server login reply: ret 0 with a data object is success, ret 0 without data fails
     * with LOGIN_RESULT_NULL, and any other ret fails with the server's msg.
     */
    private void onVivoVerifyLogin(String loginInfo)
    {

        try {
            // Reset first so a success from an earlier login does not hide a failure in this reply
            // from the catch block.
            loginSuccess = false;
            JSONObject jsonObject = new JSONObject(loginInfo);
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if (dataObject != null) {
                    uniUid = dataObject.getString("uni_user_id");
                    // UniSdkManager's copy is what VivoToUniSdkImpl.pay checks before allowing an
                    // order.
                    UniSdkManager.getInstance().setUniUid(uniUid);
                    loginSuccess = true;
                    // 回调给游戏
                    UniListenerManager.getInstance().CallLoginResult(dataObject.toString(), UniErrCode.COMMON_SUCCESS);
                    VivoUnionSDK.reportLoginResult(activity, "0", "登录成功");
                    // Missed orders found for this openId arrive at MissOrderHandler, registered
                    // in init.
                    VivoUnionSDK.queryMissOrderResult(openId);
                    // 上线
                    int age =  dataObject.getInt("age");
                    // An age of 17 starts the online manager with 60000 and a KickListenerImpl; an
                    // age of 18 or more starts nothing.
                    if(age < 18){
                        UniSdkOnlineManager.getInstance().start(activity, uniUid, 60000, new KickListenerImpl(this));
                    }
                } else {
                    UniSdkLog.e(logTag, "login result data is null");
                    loginSuccess = false;
                    UniListenerManager.getInstance().CallLoginResult("", UniErrCode.LOGIN_RESULT_NULL);
                    VivoUnionSDK.reportLoginResult(activity, "0", "登录失败：login result data is null");
                }
            } else {
                UniSdkLog.e(logTag, "verifyLogin failed.");
                loginSuccess = false;
                // A reply without msg throws, and the catch reports the failure with the exception
                // message instead.
                String message = jsonObject.getString("msg");
                UniListenerManager.getInstance().handleLoginFail(loginInfo, message);
                VivoUnionSDK.reportLoginResult(activity, "0", "登录失败：verifyLogin failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A malformed reply fails the login, unless the game was already told of its success.
            if (!loginSuccess) {
                UniListenerManager.getInstance().handleLoginFail(loginInfo, e.getMessage());
            }
        }
    }

    /**
     * Expects ret, data.order_id, data.amount, data.product_name, and data.channelPay with
     * vivoSignature and notifyUrl. Any missing key throws into the catch, so vivo pay is never
     * started and the game gets PAY_FAILED.
     */
    private void onGetVivoOrder(String orderInfo)
    {
        try {
            final JSONObject jsonObject = new JSONObject(orderInfo);
            int ret = jsonObject.getInt("ret");
            if(ret == 0){
                JSONObject dataObject = jsonObject.getJSONObject("data");
                String orderId = dataObject.getString("order_id");
                String price = dataObject.getString("amount");
                String productName = dataObject.getString("product_name");
                // The product description reuses product_name.
                String productDesc = dataObject.getString("product_name");
                JSONObject channelPay = dataObject.getJSONObject("channelPay");
                String signature = channelPay.getString("vivoSignature");
                String notifyUrl = channelPay.getString("notifyUrl");

                // The game gets the order id before the amount is parsed and vivo pay starts, so a
                // later throw follows this success with a pay failure.
                UniListenerManager.getInstance().CallPayGetOrderId("get success", UniErrCode.COMMON_SUCCESS,orderId,price);
                ChannelPayDataResult regResult = new ChannelPayDataResult();
                regResult.setAccountId(gameData.getAccountId());
                regResult.setMoney(price);
                regResult.setRoleId(gameData.getRoleId());
                regResult.setServerId(gameData.getServerId());
                regResult.setUniOrderId(orderId);
                // Reports the order to UniBuyingQuantityReport, using the gameData that
                // createOrder stored.
                UniBuyingQuantityReport.getInstance().reportPayForUni(regResult,null);

                // The amount must be a whole-number string: "6" gives 600, sent as "600", while
                // "6.5" throws and fails the pay.
                int realPrice = Integer.parseInt(price) * 100;

                VivoPayInfo payInfo = new VivoPayInfo.Builder()
                        .setAppId(appId)                // 设置appid
                        .setCpOrderNo(orderId)           // 游戏订单号
                        .setOrderAmount(String.valueOf(realPrice))            // 商品价格
                        .setProductDesc(productDesc)        // 商品描述
                        .setProductName(productName)     // 商品名称
                        .setVivoSignature(signature)               // VIVO平台签名
                        .setExtUid(openId)              // 用户openid
                        .setNotifyUrl(notifyUrl).build();  // vivo异步通知URL.

                // 游戏商户回调接口实现
                VivoPayCallback callback = new PayCallbackImpl(this);

                VivoUnionSDK.payV2(activity, payInfo, callback);
            }else {
                String message = jsonObject.getString("msg");
                UniListenerManager.getInstance().handlePayFail(orderInfo, message);

            }
        } catch (Exception e) {
            UniSdkLog.e(logTag, "TASK_ID_ORDER result cast to jsonObject error", e);
            e.printStackTrace();
            UniListenerManager.getInstance().handlePayFail(orderInfo, e.getMessage());
        }
    }

    /**
     * Reads the server's list of confirmed transaction numbers and passes them to vivo's
     * reportOrderComplete. A nonzero ret, an empty array or a missing data key leads only to a log
     * line or to nothing, and the game is not told.
     */
    private void onCompleteVivoOrder(String orderInfo)
    {
        try {
            final JSONObject jsonObject = new JSONObject(orderInfo);
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                if (jsonObject.has("data")){
                    JSONArray data = jsonObject.getJSONArray("data");
                    if (data.length() > 0) {
                        List<String> transNo = new ArrayList<>();

                        for (int i = 0; i < data.length(); i++) {
                            transNo.add(data.getString(i));
                        }
                        VivoUnionSDK.reportOrderComplete(transNo);
                    } else {
                        UniSdkLog.e(logTag, "上报完成，找不到订单信息 length 0");
                    }
                } else {
                    UniSdkLog.e(logTag, "上报完成，找不到订单信息");
                }

            }
        } catch (Exception e) {
            UniSdkLog.e(logTag, "TASK_ID_ORDER_COMPLETE result cast to jsonObject error", e);
            e.printStackTrace();
        }

    }
}
