// Stand-in for Huawei's HMS agent (sign-in and billing services, not rebuilt): it answers at once,
// signs in one player and bills nothing, so every order stays unpaid. Only a test's own call sets
// another answer code (the public fields), marks an order paid or changes the signed-in player.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.handler.GetOrderHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.util.HashSet;
import java.util.Set;

public final class HMSAgent {
    public static final int NOT_INITED = -1000, UNPAID = 30000;

    public static Application app;
    public static int connectCode;

    /** Starts a new session with the default answers. */
    public static void init(Application application) {
        Log.i("HMSAgent", "init with " + application);
        app = application;
        connectCode = Game.loginCode = 0;
        Game.player = new GameUserData("900086000000000001", "Player One");
        Game.loginHandler = null;
        Game.savedInfo = null;
        Game.floatWindowShown = false;
        Pay.payCode = UNPAID;
        Pay.paidOrders.clear();
        Pay.lastRequest = null;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(app == null ? NOT_INITED : connectCode);
    }

    public static void checkUpdate(Activity activity) {
        Log.i("HMSAgent", "checkUpdate: no update");
    }

    public static final class Game {
        public static int loginCode;
        public static GameUserData player;
        public static LoginHandler loginHandler;
        public static GamePlayerInfo savedInfo;
        public static boolean floatWindowShown;

        public static void login(LoginHandler handler, int forceLogin) {
            loginHandler = handler;
            handler.onResult(loginCode, loginCode == 0 ? player : null);
        }

        /** A test's own call: another player is signed in, as after an account change in HMS. */
        public static void changePlayer(GameUserData newPlayer) {
            player = newPlayer;
            loginHandler.onChange();
        }

        public static void savePlayerInfo(GamePlayerInfo info, SaveInfoHandler handler) {
            savedInfo = info;
            handler.onResult(0);
        }

        public static void showFloatWindow(Activity activity) {
            Log.i("HMSAgent", "float window shown");
            floatWindowShown = true;
        }

        public static void hideFloatWindow(Activity activity) {
            Log.i("HMSAgent", "float window hidden");
            floatWindowShown = false;
        }
    }

    public static final class Pay {
        public static int payCode;
        public static final Set<String> paidOrders = new HashSet<>();
        public static PayReq lastRequest;

        public static void pay(PayReq req, PayHandler handler) {
            lastRequest = req;
            handler.onResult(payCode, new PayResultInfo(payCode == 0 ? "paid" : "unpaid"));
        }

        public static void getOrderDetail(OrderRequest req, GetOrderHandler handler) {
            int code = paidOrders.contains(req.requestId) ? 0 : payCode;
            handler.onResult(code, new OrderResult(code));
        }
    }
}
