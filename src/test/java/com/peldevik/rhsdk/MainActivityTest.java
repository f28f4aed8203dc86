/*
 * These tests drive MainActivity through the calls Unity makes and check what reaches Unity's
 * PhoneManager object, as collected by GameTest's sent and last, along with what HMSAgent
 * recorded. GameTest.launch runs before each test: it clears the plug-in singleton and the message
 * list, then launches a fresh activity. Many tests call init() first, so the HMS connect answer
 * has already run. Answers the plug-in posts to the main looper appear only after runPosted(),
 * which is why the assertions come after it.
 */
package com.peldevik.rhsdk;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.ly.sdk.ActivityCallbackAdapter;
import com.ly.sdk.LYSDK;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Test;

/** Each of Unity's calls, from the call to the message Unity gets back. */
public class MainActivityTest extends GameTest {

    @Test
    public void startsAsLauncherWithHmsInitAndHandsTheLifecycleToTheSdk() {
        // The manifest must make MainActivity the launcher entry for this package, or the game
        // would not start from it.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage("com.touchand.underworld");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // HMSAgent.init stores the Application it is given, so this shows the HMS init ran with
        // the real Application at start.
        assertSame(activity.getApplication(), HMSAgent.app);
        StringBuilder calls = new StringBuilder();
        // LYSDK keeps every callback registered here and calls each one when the activity forwards
        // that lifecycle step to it.
        LYSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onPause() {
                calls.append("pause ");
            }

            @Override
            public void onStop() {
                calls.append("stop ");
            }

            @Override
            public void onDestroy() {
                calls.append("destroy");
            }
        });
        // Each step appends once, so the exact string checks both that pause, stop and destroy
        // were forwarded and the order they came in.
        controller.pause().stop().destroy();
        assertEquals("pause stop destroy", calls.toString());
    }

    @Test
    public void initReportsSuccess() {
        init();
        // singletonList also checks that exactly one init answer was sent.
        assertEquals(singletonList("{\"resultCode\":1,\"msg\":\"init success\"}"), sent("OnInitCallback"));
    }

    @Test
    public void getInitParamsAnswersTheSettingsAskedFor() throws Exception {
        // Keys are joined by semicolons, and the answer is one JSON object keyed by the names
        // asked for, with values taken from the settings.
        activity.getInitParams("HuaWei_AppID;HuaWei_CPID");
        JSONObject params = new JSONObject(last("ParamsContentCallBack"));
        assertEquals("100200300", params.getString("HuaWei_AppID"));
        assertEquals("890086000102030405", params.getString("HuaWei_CPID"));
    }

    @Test
    public void getInitParamsAnswersEmptyForUnknownKeysAndNothingForNoKeys() {
        activity.getInitParams("Unknown_Key");
        activity.getInitParams("");
        // Between the two calls, only one message reaches Unity, and it is an empty string.
        assertEquals(singletonList(""), sent("ParamsContentCallBack"));
    }

    @Test
    public void quitDialogMetaDataReachesUnity() {
        activity.getMetaBooleanValue();
        assertEquals(singletonList("1"), sent("GetQuitMetaCallBack"));
    }

    @Test
    public void loginBeforeInitIsDoneLogsInOnceItIs() throws Exception {
        // Login is asked before the connect answer has run, so the plug-in must hold the login
        // until init completes and then carry it out.
        activity.Init();
        activity.Login();
        runPosted();
        JSONObject login = new JSONObject(last("OnLoginCallback"));
        // Code 4 is the login success that LYSDK.onLoginResult sends with the parsed token. The id
        // is the default player that HMSAgent.init signs in.
        assertEquals(4, login.getInt("resultCode"));
        assertTrue(login.getBoolean("suc"));
        assertEquals("900086000000000001", login.getString("userId"));
        assertEquals(HMSAgent.Game.player.getGameAuthSign(), login.getString("token"));
    }

    @Test
    public void accountChangeInHmsReachesUnity() throws Exception {
        init();
        activity.Login();
        runPosted();
        // changePlayer calls onChange on the handler the earlier login left in
        // HMSAgent.Game.loginHandler.
        HMSAgent.Game.changePlayer(new GameUserData("900086000000000002", "Player Two"));
        runPosted();
        assertEquals("900086000000000002", new JSONObject(last("OnSwitchAccountCallback")).getString("sdkUserID"));
        // The switch goes out as OnSwitchAccountCallback, not as a second login, because LYSDK's
        // switching flag sends the result to onSwitchAccount.
        assertEquals(1, sent("OnLoginCallback").size());
    }

    @Test
    public void logoutReachesUnity() {
        init();
        LYSDK.getInstance().onLogout();
        // The logout message carries no argument, so the list holds a single null.
        assertEquals(singletonList(null), sent("OnLogOutCallback"));
    }

    @Test
    public void paySendsASignedHmsRequestAndReportsItUnpaid() throws Exception {
        init();
        // HMSAgent.init sets the pay answer to UNPAID, so a plain pay is reported to Unity with
        // code 11.
        activity.Pay(ORDER);
        runPosted();
        assertEquals(singletonList(UNPAID), sent("PayCallback"));
        PayReq req = HMSAgent.Pay.lastRequest;
        // The string rebuilds the signed content: the request's non-empty fields except sign,
        // sorted by name and joined unencoded. A price of 600 becomes amount 6.00, i.e. divided by
        // 100 with two decimals. The requestId is read back because the pay creates it.
        String signed = "amount=6.00&applicationID=100200300&country=CN&currency=CNY&extReserved=V2"
                + "&merchantId=890086000102030405&merchantName=Touchand&productDesc=A bag of gems&productName=60 Gems"
                + "&requestId=" + req.requestId + "&sdkChannel=1&serviceCatalog=X6&urlVer=2";
        KeyFactory rsa = KeyFactory.getInstance("RSA");
        // The public key is derived from the private key's modulus and public exponent, so this
        // checks the signature against the HuaWei_PrivateKey setting without a separate public
        // key.
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) rsa.generatePrivate(new PKCS8EncodedKeySpec(
                Base64.getDecoder().decode(LYSDK.getInstance().getSDKParams().getString("HuaWei_PrivateKey"))));
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(rsa.generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
        verifier.update(signed.getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(Base64.getDecoder().decode(req.sign)));
    }

    @Test
    public void payWithoutARequiredKeyFailsToCreateTheOrder() {
        init();
        // The order lacks productId, productName, productDesc and payNotifyUrl.
        activity.Pay("{\"price\":600,\"extension\":\"x1\",\"serverId\":\"s1\",\"serverName\":\"Server 1\",\"vip\":\"0\"}");
        runPosted();
        assertEquals(singletonList("{\"resultCode\":11,\"msg\":\"创建订单失败\"}"), sent("PayCallback"));
        // A null request shows HMS was never asked to pay.
        assertNull(HMSAgent.Pay.lastRequest);
    }

    @Test
    public void submitExtraDataSavesThePlayerAndReportsASavedOrderThatGotPaid() {
        init();
        activity.SubmitExtraData("{\"dataType\":1,\"serverName\":\"Server 1\"}");
        // dataType 1 saves nothing, while PLAYER below has dataType 3 and is saved.
        assertNull(HMSAgent.Game.savedInfo);
        activity.Pay(ORDER);
        runPosted();
        // Marking the saved order id as paid makes HMSAgent.Pay.getOrderDetail answer 0 for it.
        HMSAgent.Pay.paidOrders.add(HMSAgent.Pay.lastRequest.requestId);
        // The lower-case entry point here both saves the player and checks the order that was left
        // unpaid.
        activity.submitExtraData(PLAYER);
        runPosted();
        GamePlayerInfo info = HMSAgent.Game.savedInfo;
        // serverName maps to area, roleLevel to rank and roleName to role.
        assertEquals("Server 1", info.area);
        assertEquals(12, info.rank);
        assertEquals("Hero", info.role);
        // PAID comes from the order check during submit, not from a second pay.
        assertEquals(asList(UNPAID, PAID), sent("PayCallback"));
    }

    @Test
    public void realNameRegisterIsLeftToTheGame() {
        init();
        activity.OnRealNameRegister();
        // The message "-1" comes from LYSDK's fallback when the user plug-in does not support
        // realNameRegister.
        assertEquals(singletonList("-1"), sent("OnRealNameRegisterCallback"));
    }

    @Test
    public void exitIsLeftToTheGame() {
        init();
        activity.ExitSDK();
        // The message "0" comes from LYSDK's fallback to listener.onExit(0) when the user plug-in
        // does not support exit.
        assertEquals(singletonList("0"), sent("OnExitCallback"));
    }

    @Test
    public void installApkViewsTheFileThroughTheFileProvider() {
        activity.InstallApk(new File(activity.getExternalFilesDir(null), "update.apk").getPath());
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.touchand.underworld.fileprovider/external_files/update.apk", view.getDataString());
        assertEquals("application/vnd.android.package-archive", view.getType());
        // The only flag is the read grant, which lets the installer open the content URI.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags());
    }

    @Test
    public void floatWindowShowsOnResumeAndHidesOnPause() {
        init();
        controller.pause();
        // After init, pausing hides the HMS float window and resuming shows it again.
        assertFalse(HMSAgent.Game.floatWindowShown);
        controller.resume();
        assertTrue(HMSAgent.Game.floatWindowShown);
    }
}
