/*
 * Bridges a Unity game to the LY platform SDK. Unity calls the public methods such as Init, Login,
 * Pay and SubmitExtraData, and most of them hop onto the Android UI thread and call LYPlatform.
 * Init hands the single lyInitListener to LYPlatform.init, and that listener's callbacks turn each
 * SDK result into a JSON or plain string. The string is sent with UnitySendMessage to a named
 * method on the PhoneManager game object. The lifecycle overrides forward each activity event to
 * LYSDK.
 */
package com.peldevik.rhsdk;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.ly.sdk.LYSDK;
import com.ly.sdk.LYSDKParam;
import com.ly.sdk.PayParams;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.platform.LYInitListener;
import com.ly.sdk.platform.LYPlatform;
import com.ly.sdk.verify.UToken;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Log tag used when Unity passes a null or empty JSON string to SubmitExtraData or Pay.
     */
    private static final String TAG = "__MY_SDK_LOG__";

    //初始化回调
    private LYInitListener lyInitListener = new LYInitListener() {

        @Override
        public void onInitResult(int resultCode, String resultMsg) {
            // Builds the same two-key shape later reused for pay results; for example, code 0 with
            // message "done" is sent as {"resultCode":0,"msg":"done"}.
            JSONObject resultJsonObject = new JSONObject();
            Log.d("LYSDK","init result.code:" + resultCode + ";msg:" + resultMsg);
            try {
                resultJsonObject.put("resultCode", resultCode);
                resultJsonObject.put("msg", resultMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            UnityPlayer.UnitySendMessage("PhoneManager", "OnInitCallback", resultJsonObject.toString());
        }

        @Override
        public void onExit(int exitCode) {
            // The exit code travels as its decimal string, so 3 arrives in Unity as "3".
            UnityPlayer.UnitySendMessage("PhoneManager", "OnExitCallback", exitCode+"");
        }

        // 登录回调
        @Override
        public void onLoginResult(final int resultCode, final UToken token) {
            // A null token field is left out, because JSONObject.put with a null value removes the
            // key. A put failure is swallowed, and Unity still gets the fields added before it.
            JSONObject result = new JSONObject();
            try {
                result.put("resultCode", resultCode);
                result.put("suc", token.isSuc());
                result.put("userId", token.getUserID());
                result.put("sdkUserID", token.getSdkUserID());
                result.put("username", token.getUsername());
                result.put("sdkUsername", token.getSdkUsername());
                result.put("token", token.getToken());
                result.put("extension", token.getExtension());
            } catch (Exception e) {
            }
            UnityPlayer.UnitySendMessage("PhoneManager", "OnLoginCallback", result.toString());
        }

        // 登出回调
        @Override
        public void onLogout() {
            // This message carries a null argument rather than a JSON string.
            UnityPlayer.UnitySendMessage("PhoneManager", "OnLogOutCallback", null);
        }

        // 支付回调
        @Override
        public void onPayResult(int resultCode, String resultMsg) {
            Log.d("LYSDK","pay result. code:" + resultCode + ";msg:" + resultMsg);
            // The switch has only a default branch, so every pay result code, success or failure,
            // reaches PayCallback in the same JSON shape.
            switch (resultCode) {
                default:
                    JSONObject resultJsonObject = new JSONObject();
                    try {
                        resultJsonObject.put("resultCode", resultCode);
                        resultJsonObject.put("msg", resultMsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    UnityPlayer.UnitySendMessage("PhoneManager", "PayCallback", resultJsonObject.toString());
                    break;
            }
        }

        @Override
        public void onRealNameRegister(int resultCode) {
            // 实名登记回调
            UnityPlayer.UnitySendMessage("PhoneManager", "OnRealNameRegisterCallback", resultCode+"");
        }

        /**
         * 切换账号回调
         * @param token
         */
        @Override
        public void onSwitchAccount(UToken token) {
            // Uses the same keys as the login callback, but without resultCode.
            JSONObject result = new JSONObject();
            try {
                result.put("suc", token.isSuc());
                result.put("userId", token.getUserID());
                result.put("sdkUserID", token.getSdkUserID());
                result.put("username", token.getUsername());
                result.put("sdkUsername", token.getSdkUsername());
                result.put("token", token.getToken());
                result.put("extension", token.getExtension());
            } catch (Exception e) {
            }
            UnityPlayer.UnitySendMessage("PhoneManager", "OnSwitchAccountCallback", result.toString());
        }
    };

    /**
     * 初始化游戏
     */
    public void Init(){
        // Posting to the UI thread makes the SDK call run there, whatever thread Unity invoked
        // Init from.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LYPlatform.getInstance().init(MainActivity.this, lyInitListener);
            }
        });
    }

    /**
     *
     * @param params   要获取的参数key，参数之间通过";"分隔
     */
    public void getInitParams(final String params) {
        // A null or empty request returns with no ParamsContentCallBack, so Unity gets no reply at
        // all.
        if(params == null || params.equals("")) return;
        // "a;b;" yields the two keys "a" and "b", because String.split drops trailing empty
        // strings.
        String[] keys = params.split(";");
        LYPlatform.getInstance().getInitParams(this, keys, new LYSDKParam.IParamsContent() {
            @Override
            public void getParamsContent(Map<String, String> params) {
                // When nothing comes back, Unity receives an empty string rather than "{}", so the
                // receiver must handle both forms.
                if(params == null || params.size() == 0){
                    UnityPlayer.UnitySendMessage("PhoneManager", "ParamsContentCallBack", "");
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    // Each entry becomes one JSON property. A failing put stops the loop, but the
                    // properties already added are still sent.
                    for (Map.Entry<String, String> kv : params.entrySet()) {
                        jsonObject.put(kv.getKey(), kv.getValue());
                    }
                }catch (Exception e){

                }
                UnityPlayer.UnitySendMessage("PhoneManager", "ParamsContentCallBack", jsonObject.toString());
            }
        });
    }

    public void getMetaBooleanValue(){
        try {
            // Reads the boolean "quitdialog" meta-data from the application's manifest entry and
            // reports it to Unity as "1" or "0".
            ApplicationInfo info = this.getPackageManager().getApplicationInfo(this.getPackageName(),
                    PackageManager.GET_META_DATA);
            boolean isShowQuitDialog = info.metaData.getBoolean("quitdialog", false);
            if(isShowQuitDialog){
                UnityPlayer.UnitySendMessage("PhoneManager", "GetQuitMetaCallBack", "1");
            }else {
                UnityPlayer.UnitySendMessage("PhoneManager", "GetQuitMetaCallBack", "0");
            }
        } catch (Exception e){
            // Any failure, including an absent meta-data bundle, reports "0", the same as the flag
            // being false.
            UnityPlayer.UnitySendMessage("PhoneManager", "GetQuitMetaCallBack", "0");
        }
    }

    /**
     * 用户实名注册
     */
    public void OnRealNameRegister(){
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LYPlatform.getInstance().realNameRegister();
            }
        });
    }

    /**
     * 登陆
     */
    public void Login(){
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LYPlatform.getInstance().login(MainActivity.this);
            }
        });
    }

    /**
     * 退出游戏
     */
    public void ExitSDK(){
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LYPlatform.getInstance().exitSDK();
            }
        });
    }

    /**
     * Opens the system package installer on the APK at the given path.
     */
    public void InstallApk(String apkPath){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        final File file = new File(apkPath);
        //版本在7.0以上是不能直接通过uri访问的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setFlags replaces all existing flags with the read grant, so the installer can open
            // the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try{
                // The authority is the package name plus ".fileprovider" and must match the
                // provider declared in the manifest; if this throws, no install is started.
                Uri uri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            }catch ( Exception e){
                e.printStackTrace();
                return;
            }
        } else {
            // Below Android 7.0 a plain file URI is passed directly.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        this.startActivity(intent);
    }

    public void SubmitExtraData(String json){
        // An empty input is only logged: nothing is submitted and Unity gets no callback.
        if(json == null || json.equals("") ){
            Log.i(TAG,"json is null");
            return;
        }
        final UserExtraData data=new UserExtraData();
        try {
            // The opt getters turn missing keys into 0, 0L or "", so partial JSON is still
            // submitted with those defaults. Only malformed JSON reaches the catch, which prints
            // the stack trace and sends nothing to Unity.
            JSONObject obj = new JSONObject(json);
            data.setMoneyNum(obj.optInt("moneyNum"));	//玩家当前游戏内货币数量
            data.setRoleCreateTime(obj.optLong("roleCreateTime"));//玩家创建角色时间
            data.setRoleID(obj.optString("roleID"));	//玩家角色id
            data.setRoleName(obj.optString("roleName"));//玩家角色名称
            data.setRoleLevel(obj.optInt("roleLevel"));  //玩家当前游戏等级
            data.setRoleLevelUpTime(obj.optLong("roleLevelUpTime")); //本次等级提升时间
            data.setServerID(obj.optString("serverID"));//当前游戏所在服务器id
            data.setServerName(obj.optString("serverName"));//当前游戏所在服务器名称
            data.setDataType(obj.optInt("dataType"));//数据类别
            // The submission runs later on the UI thread, using the fully populated data object.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LYPlatform.getInstance().submitExtraData(data);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lower-case alias, so both spellings behave identically.
     */
    public void submitExtraData(String json){
        SubmitExtraData(json);
    }

    /**
     * 支付
     * @param json
     */
    public void Pay(final String json){
        // The whole parse happens on the UI thread, and the failure callback is sent from there
        // too.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike a parse failure, an empty input sends no PayCallback.
                if(json == null || json.equals("") ){
                    Log.i(TAG,"json is null");
                    return;
                }
                final PayParams data=new PayParams();
                try {
                    JSONObject obj = new JSONObject(json);
                    // Fields read with optInt or optString default to 0 or "". Fields read with
                    // getString (extension, serverId, serverName, payNotifyUrl, vip) throw when
                    // absent. For example, JSON without "vip" jumps to the catch, and pay is never
                    // called.
                    data.setBuyNum(obj.optInt("buyNum"));//购买道具的数量
                    data.setCoinNum(obj.optInt("coinNum"));
                    data.setExtension(obj.getString("extension"));//透传参数
                    data.setPrice(obj.optInt("price"));//购买道具的价格
                    data.setProductId(obj.optString("productId"));//道具id
                    data.setProductName(obj.optString("productName"));//道具名字
                    data.setProductDesc(obj.optString("productDesc"));
                    data.setRoleId(obj.optString("roleId"));
                    data.setRoleName(obj.optString("roleName"));
                    data.setRoleLevel(obj.optInt("roleLevel"));
                    data.setServerId(obj.getString("serverId"));//当前游戏所在服务器ID
                    data.setServerName(obj.getString("serverName"));//当前游戏所在服务器名
                    data.setPayNotifyUrl(obj.getString("payNotifyUrl"));
                    data.setVip(obj.getString("vip"));
                    // This code already runs on the UI thread, where runOnUiThread executes the
                    // action immediately rather than queueing it.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LYPlatform.getInstance().pay(MainActivity.this,data);
                        }
                    });
                } catch (Exception e) {
                    // Reports the failure in the SDK's own pay result shape with fixed code 11, so
                    // Unity handles it through the same PayCallback path.
                    JSONObject resultJsonObject = new JSONObject();
                    try {
                        resultJsonObject.put("resultCode", 11);
                        resultJsonObject.put("msg","创建订单失败");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    UnityPlayer.UnitySendMessage("PhoneManager", "PayCallback", resultJsonObject.toString());
                }
            }
        });
    }

    //----------------------------------------------------UnityPlayer-----------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the other lifecycle overrides, this one calls the superclass first and notifies
        // LYSDK afterwards.
        LYSDK.getInstance().onCreate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // LYSDK sees every activity result before the superclass does, including results for
        // activities the SDK itself started.
        LYSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 生命周期接入
     */
    @Override
    protected void onRestart() {
        // Each lifecycle override below notifies LYSDK first and then runs the superclass handler.
        LYSDK.getInstance().onRestart();
        super.onRestart();
    }

    /**
     * 生命周期接入
     */
    @Override
    protected void onStart() {
        LYSDK.getInstance().onStart();
        super.onStart();
    }

    /**
     * 生命周期接入
     */
    @Override
    protected void onResume() {
        LYSDK.getInstance().onResume();
        super.onResume();
    }

    /**
     * 生命周期接入
     */
    @Override
    protected void onStop() {
        LYSDK.getInstance().onStop();
        super.onStop();
    }

    /**
     * 生命周期接入
     */
    @Override
    protected void onPause() {
        LYSDK.getInstance().onPause();
        super.onPause();
    }

    /**
     * 生命周期接入
     */
    @Override
    protected void onDestroy() {
        LYSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Intents delivered to the already running activity are passed to LYSDK as well.
        LYSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }



}
