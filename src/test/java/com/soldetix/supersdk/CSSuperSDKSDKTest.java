/*
 * These tests set HMSAgent's public answer codes before a call, then check what the plug-in
 * reports to Unity. A code is often reset right after the call but before runPosted(), so a retry
 * the plug-in posts sees the new answer. A success message therefore shows that a retry happened.
 */
package com.soldetix.supersdk;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.huawei.android.hms.agent.HMSAgent;
import com.peldevik.rhsdk.GameTest;

import org.junit.Test;

/** The Huawei plug-in's answers to what HMS says, as they reach Unity. */
public class CSSuperSDKSDKTest extends GameTest {

    @Test
    public void connectCanceledByTheUserConnectsAgain() {
        HMSAgent.connectCode = 13;
        activity.Init();
        // Reset before the posted tasks run, so only the first connect sees 13. A single success
        // message shows that code 13 sent no failure and connected again.
        HMSAgent.connectCode = 0;
        runPosted();
        assertEquals(singletonList("{\"resultCode\":1,\"msg\":\"init success\"}"), sent("OnInitCallback"));
    }

    @Test
    public void connectFailureFailsInitAndALaterLoginConnectsAgain() {
        HMSAgent.connectCode = 907135000;
        init();
        // Any other connect code fails init with result 2.
        assertEquals(singletonList("{\"resultCode\":2,\"msg\":\"init failed\"}"), sent("OnInitCallback"));
        HMSAgent.connectCode = 0;
        activity.Login();
        runPosted();
        // The later Login connects again and succeeds with code 4, even though init failed.
        assertTrue(last("OnLoginCallback").startsWith("{\"resultCode\":4,"));
    }

    @Test
    public void loginTriesAgainOnRetryCodesAndFailsOnOthers() {
        init();
        // Each of these codes must be retried: the retry sees code 0 and ends in login success.
        for (int code : new int[] {7014, 7008, 7003, 7004}) {
            HMSAgent.Game.loginCode = code;
            activity.Login();
            HMSAgent.Game.loginCode = 0;
            runPosted();
            assertTrue("code " + code, last("OnLoginCallback").startsWith("{\"resultCode\":4,"));
        }
        HMSAgent.Game.loginCode = 7000;
        activity.Login();
        runPosted();
        // 7000 is not retried, and Unity gets result 5 with suc false.
        assertEquals("{\"resultCode\":5,\"suc\":false}", last("OnLoginCallback"));
    }

    @Test
    public void payAnswersReachUnityAsPaidOrFailed() {
        init();
        // Each pair is the HMS pay code and the result code Unity must get: 0 gives 10, 30001
        // gives 11, and the other three give 34.
        int[][] answers = {{0, 10}, {-1005, 34}, {30002, 34}, {30005, 34}, {30001, 11}};
        for (int[] answer : answers) {
            HMSAgent.Pay.payCode = answer[0];
            activity.Pay(ORDER);
            runPosted();
            assertTrue("code " + answer[0], last("PayCallback").startsWith("{\"resultCode\":" + answer[1] + ","));
        }
    }

    @Test
    public void savedOrderIsKeptWhileHmsIsProcessingItAndClearedOtherwise() {
        init();
        activity.Pay(ORDER);
        runPosted();
        String orderId = HMSAgent.Pay.lastRequest.requestId;
        for (int code : new int[] {30012, 30013, 30002, 30005}) {
            HMSAgent.Pay.payCode = code;
            activity.SubmitExtraData(PLAYER);
            // While getOrderDetail answers one of these codes, the saved order id is kept for a
            // later check.
            assertEquals("code " + code, orderId, savedOrder());
        }
        HMSAgent.Pay.paidOrders.add(orderId);
        activity.SubmitExtraData(PLAYER);
        // Once the order is paid, the id is overwritten with an empty string and PAID is sent.
        assertEquals("", savedOrder());
        assertEquals(PAID, last("PayCallback"));

        HMSAgent.Pay.payCode = HMSAgent.UNPAID;
        activity.Pay(ORDER);
        runPosted();
        activity.SubmitExtraData(PLAYER);
        // UNPAID is not among the kept codes, so the saved id is cleared.
        assertEquals("", savedOrder());
    }

    @Test
    public void loginAndPayReportNoNetwork() {
        init();
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.Login();
        runPosted();
        activity.Pay(ORDER);
        runPosted();
        assertEquals(singletonList("{\"resultCode\":0,\"suc\":false}"), sent("OnLoginCallback"));
        // With no active network, login and pay both report code 0. LYSDK sends code 0 to the pay
        // result only when pay was the last call.
        assertEquals(singletonList("{\"resultCode\":0,\"msg\":\"The network now is unavailable\"}"), sent("PayCallback"));
    }

    private String savedOrder() {
        // The default is null, so an empty result means an empty value was written, not that the
        // key was removed.
        return activity.getSharedPreferences("LY_PARAMS_SAVE_FILE", Context.MODE_PRIVATE).getString("ORDER_INFO_ORDERID", null);
    }
}
