/*
 * Bridges the LYSDK framework to the HMSAgent game and pay APIs through one lazily created
 * singleton. initSDK reads the HuaWei_* keys from SDKParams, registers resume and pause hooks for
 * the float window, and connects. The connect callback moves an SDKState field from StateIniting
 * to StateInited, or back to StateDefault. login either waits for a successful connect or runs the
 * HMSAgent game login, and turns an authenticated result into a JSON payload for
 * LYSDK.onLoginResult. pay signs a PayReq with the private key and stores its order id in shared
 * preferences; when SingleGameCheck is on, sendExtraData queries that stored order and clears it
 * unless one of four kept codes comes back.
 */
package com.soldetix.supersdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.GetOrderHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.ly.sdk.ActivityCallbackAdapter;
import com.ly.sdk.LYSDK;
import com.ly.sdk.PayParams;
import com.ly.sdk.SDKParams;
import com.ly.sdk.SDKTools;
import com.ly.sdk.UserExtraData;

import org.json.JSONObject;

public class CSSuperSDKSDK
{

	/**
	 * Created on the first getInstance call; every caller then shares its state.
	 */
	private static CSSuperSDKSDK instance = null;

	/**
	 * Merchant id, app id, signing key and merchant name, read by parseSDKParams; they stay null
	 * until initSDK(SDKParams) runs.
	 */
	private String cpID, appID, privateKey, compName;

	/**
	 * Set from SingleGameCheck; when true, sendExtraData queries the last stored order id before
	 * it forwards player data.
	 */
	private boolean doCheck = false;

	/**
	 * Current lifecycle stage; initSDK, login and isLogined compare ordinals, so the declaration
	 * order of SDKState is the progression order.
	 */
	private SDKState state = SDKState.StateDefault;

	/**
	 * Set by login when the SDK is not yet connected; the successful connect branch clears it and
	 * runs login once.
	 */
	private boolean loginAfterInit = false;

	private CSSuperSDKSDK()
	{

	}

	public static CSSuperSDKSDK getInstance()
	{
		if (instance == null)
			instance = new CSSuperSDKSDK();

		return instance;
	}

	private void parseSDKParams(SDKParams params)
	{
		appID = params.getString("HuaWei_AppID");
		cpID = params.getString("HuaWei_CPID");
		privateKey = params.getString("HuaWei_PrivateKey");
		compName = params.getString("HuaWei_CompanyName");
		
		// A missing SingleGameCheck leaves the check off; the Boolean is unboxed only when it is
		// non-null.
		Boolean singleGameCheck = params.getBoolean("SingleGameCheck");
		
		if (singleGameCheck == null)
		{
			doCheck = false;
		}
		else
		{
			doCheck = singleGameCheck;
		}
			

	}

	/**
	 * Only initializes HMSAgent with the application; reading params and connecting happen later
	 * in initSDK, and any exception is printed, not rethrown.
	 */
	public void initSDKInApplication()
	{
		try
		{
			Application app = LYSDK.getInstance().getApplication();
			HMSAgent.init(app);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Parses params, then connects; an exception from parsing is only printed, so LYSDK gets no
	 * result for it.
	 */
	public void initSDK(SDKParams params)
	{
		try
		{
			parseSDKParams(params);

			// init sdk
			initSDK();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void initSDK()
	{
		try
		{
			// From StateIniting onward the call is ignored, so repeated init or login calls during
			// a connect start no second connect.
			if (state.ordinal() >= SDKState.StateIniting.ordinal())
			{
				Log.w("LYSDK", "already inited or initing. just igore");
			}
			else
			{
				state = SDKState.StateIniting;

				// The float window follows the activity: shown on resume, hidden on pause.
				LYSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter()
				{

					@Override
					public void onResume()
					{
						try
						{
							HMSAgent.Game.showFloatWindow(LYSDK.getInstance().getContext());
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}

					@Override
					public void onPause()
					{
						try
						{
							HMSAgent.Game.hideFloatWindow(LYSDK.getInstance().getContext());
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});

				// The connect result arrives later in a callback, so state stays StateIniting
				// until then.
				connect();
			}

		}
		catch (Exception e)
		{
			// Reset so a later initSDK or login can retry, then report code 2 to LYSDK.
			state = SDKState.StateDefault;
			e.printStackTrace();
			LYSDK.getInstance().onResult(2, "init failed." + e.getMessage());
		}
	}
	
	/**
	 * Calls HMSAgent.connect and handles its result on the main thread, so state changes and any
	 * queued login run there.
	 */
	private void connect()
	{

		Log.d("LYSDK", "begin connect...");

		HMSAgent.connect(LYSDK.getInstance().getContext(), new ConnectHandler()
		{
			@Override
			public void onConnect(final int rst)
			{

				Log.d("LYSDK", "connect result:" + rst);

				LYSDK.getInstance().runOnMainThread(new Runnable()
				{

					@Override
					public void run()
					{
						switch (rst)
						{
						// Code 13 resets state and immediately calls connect again; no counter
						// bounds these repeats, so they continue until another code comes back.
						case 13:
							state = SDKState.StateDefault;
							Log.d("LYSDK", "connected failed. user canceled");
							connect();
							break;
						// Runs the update check, reports code 1, marks StateInited, then runs a
						// login that was requested during init.
						case 0:
							Log.d("SDK", "connect success. call check update.");
							HMSAgent.checkUpdate(LYSDK.getInstance().getContext());
							LYSDK.getInstance().onResult(1, "init success");
							state = SDKState.StateInited;

							if (loginAfterInit)
							{
								loginAfterInit = false;
								login();
							}
							break;
						// Any other code reports code 2 and returns to StateDefault, so a later
						// login starts init again.
						default:
							state = SDKState.StateDefault;
							LYSDK.getInstance().onResult(2, "init failed");
							break;

						}
					}
				});
			}
		});
	}

	public void login()
	{
		// Below StateInited the request is remembered and init is started. Example: login from
		// StateDefault sets loginAfterInit, initSDK moves to StateIniting, and a connect result of
		// 0 calls login again with state StateInited.
		if (state.ordinal() < SDKState.StateInited.ordinal()) // not inited
		{
			loginAfterInit = true;

			initSDK();
		}
		else
		{
			// No network reports code 0 and leaves state unchanged.
			if (!SDKTools.isNetworkAvailable(LYSDK.getInstance().getContext()))
			{
				LYSDK.getInstance()
						.onResult(0, "The network now is unavailable");
			}
			else
			{
				try
				{
					// Set before the login starts, so isLogined stays false until authentication
					// is confirmed.
					state = SDKState.StateLogin;

					loginSDK();
				}
				catch (Exception e)
				{
					// Only an exception thrown while starting the login lands here; later failures
					// arrive in the LoginHandler.
					state = SDKState.StateInited;
					e.printStackTrace();
					LYSDK.getInstance().onResult(5,
							"login failed. exception:" + e.getMessage());
				}
			}
		}

	}

	/**
	 * Runs the HMSAgent game login and turns its callback into LYSDK login, switch-account or
	 * failure reports; retries call this method again, not login, so state is not checked again.
	 */
	private void loginSDK()
	{
		HMSAgent.Game.login(new LoginHandler()
		{
			@Override
			public void onResult(int retCode, GameUserData userData)
			{
				Log.w("LYSDK",
						"login sdk result. game login: onResult: retCode="
								+ retCode);

				// Success needs both code 0 and user data; code 0 with null userData falls through
				// to the failure branch with code 5.
				if (0 == retCode && userData != null)
				{
					Log.w(
							"LYSDK",
							"game login: onResult: retCode="
									+ retCode
									+ "  user="
									+ userData.getDisplayName()
									+ "|"
									+ userData.getPlayerId()
									+ "|"
									+ userData.getIsAuth()
									+ "|"
									+ userData.getPlayerLevel());

					// The float window is shown for any code-0 result with user data, before the
					// auth check below.
					LYSDK.getInstance().runOnMainThread(new Runnable()
					{

						@Override
						public void run()
						{
							HMSAgent.Game.showFloatWindow(LYSDK.getInstance()
									.getContext());

						}
					});

					// Only getIsAuth equal to 1 marks StateLogined and sends ts, playerId,
					// playerLevel and gameAuthSign as a JSON string to LYSDK.
					if (userData.getIsAuth() != null
							&& userData.getIsAuth().intValue() == 1)
					{
						state = SDKState.StateLogined;

						String playerId = userData.getPlayerId();

						try
						{
							JSONObject json = new JSONObject();
							json.put("ts", userData.getTs());
							json.put("playerId", playerId);
							json.put("playerLevel", userData.getPlayerLevel());
							json.put("gameAuthSign",
									userData.getGameAuthSign());

							LYSDK.getInstance().onLoginResult(json.toString());
						}
						catch (Exception e)
						{
							LYSDK.getInstance().onResult(5, "login failed");
							e.printStackTrace();
						}
					}

				}
				else if (retCode == 7014
						|| retCode == 7008
						|| retCode == 7003
						|| retCode == 7004)
				{
					// These four codes retry the game login after 800 ms on the main looper, with
					// no limit on attempts.
					Log.d("LYSDK", "now to relogin....");
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
					{

						@Override
						public void run()
						{
							Log.d("LYSDK", "huawei login again");
							loginSDK();
						}
					}, 800);
				}
				else
				{

					Log.d("LYSDK", "login failed. game login: onResult: retCode="
							+ retCode);

					LYSDK.getInstance().onResult(5, "login failed");

				}
			}

			// An account change is forwarded to LYSDK as a switch-account event; state is not
			// touched here.
			@Override
			public void onChange()
			{
				Log.d("LYSDK", "huawei sdk onChange...");

				LYSDK.getInstance().onSwitchAccount();
			}
		}, 1);
	}

	/**
	 * Runs the optional pending-order check, then saves player info for every data type except 1.
	 */
	public void sendExtraData(UserExtraData data)
	{
		
		if (doCheck)
		{
			Context context = LYSDK.getInstance().getContext();
	
	        final String reqId = getOrderIdInfo(context);
	
	        // The id is cleared to "" once an order result settles, so an empty or null id sends
	        // no query.
	        if (reqId != null && !reqId.equals(""))
	        {
	            OrderRequest iapRequest = createOrderCheckReq();
	        
	            HMSAgent.Pay.getOrderDetail(iapRequest,
	                    new GetOrderHandler()
	                    {
	                        @Override
	                        public void onResult(int retCode, OrderResult checkPayResult)
	                        {
	                        	Log.w("LYSDK", "game checkPay: requId=" + reqId + "  retCode=" + retCode);
	
	                            // A null result, or a return code that differs from retCode,
	                            // leaves the stored id in place.
	                            if (checkPayResult == null || checkPayResult.getReturnCode() != retCode)
	                            {
	                                return;
	                            }
	                            else
	                            {
	                                // Code 0 clears the stored id and reports code 10 as a pay
	                                // success; the four codes below keep it for a later check; any
	                                // other code clears it without a report.
	                                if (retCode == 0)
	                                {
	                                    saveOrderIdInfo(LYSDK.getInstance().getContext(),"");
	                                
	                                    LYSDK.getInstance().onResult(10,
											"pay success");
	                                }
	                                else if (retCode == 30012
	                                        ||
	                                         retCode == 30013
	                                        || retCode == 30002
	                                        || retCode == 30005)
	                                {
	                                    // keep the saved order id so it is checked again later
	                                }
	                                else
	                                {
	                                    saveOrderIdInfo(LYSDK.getInstance().getContext(),"");
	                                }
	                            }
	                        }
	                    });
	        }
		}
		
		// Type 1 skips savePlayerInfo; other types copy server, level, role and party into
		// GamePlayerInfo, and the save result is only logged.
		if (data.getDataType() != 1)
		{
			GamePlayerInfo gpi = new GamePlayerInfo();
			gpi.area = data.getServerName();
			gpi.rank = data.getRoleLevel();
			gpi.role = data.getRoleName();
			gpi.sociaty = data.getPartyName();

			// save gamePlayerInfo
			HMSAgent.Game.savePlayerInfo(gpi, new SaveInfoHandler()
			{
				@Override
				public void onResult(int retCode)
				{
					Log.d("LYSDK", "game savePlayerInfo: onResult=" + retCode);
				}
			});
		}
	}

	/**
	 * Result codes sent to LYSDK: 0 for no network, 10 for success, 34 for -1005, 30002 or 30005,
	 * and 11 for other failures or an exception while building the request.
	 */
	public void pay(final PayParams params)
	{
		if (!SDKTools.isNetworkAvailable(LYSDK.getInstance().getContext()))
		{
			LYSDK.getInstance()
					.onResult(0, "The network now is unavailable");
		}
		else
		{
			try
			{
				PayReq req = createPayReq(params);
				HMSAgent.Pay.pay(req, new PayHandler()
				{
					@Override
					public void onResult(int retCode, PayResultInfo payInfo)
					{
						Log.d("LYSDK", "pay code:" + retCode + ", errmsg:" + (payInfo != null ? payInfo.getErrMsg() : null));
						// Success needs a non-null PayResultInfo; code 0 with null info goes to
						// the else branch and reports 11.
						if (retCode == 0 && payInfo != null)
						{
							saveOrderIdInfo(LYSDK.getInstance().getContext(),"");
							
							LYSDK.getInstance().onResult(10,
									"pay success");
						}
						else
						{
							if (retCode == -1005
									|| retCode == 30002
									|| retCode == 30005)
							{
								LYSDK.getInstance()
										.onResult(34, "pay failed");
							}
							else
							{
								LYSDK.getInstance().onResult(11,
										"pay failed");
							}
						}
					}
				});

			}
			catch (Exception e)
			{
				e.printStackTrace();
				LYSDK.getInstance().onResult(11,
						"pay failed.exception:" + e.getMessage());
			}
		}

	}

	/**
	 * Builds and signs the pay request, and saves the order id before the pay starts, so a later
	 * sendExtraData can query it until a settled result clears it.
	 */
	private PayReq createPayReq(PayParams data)
	{
		PayReq payReq = new PayReq();

		// Amount is the price divided by 100, with ".00" appended as text.
		String amount = String.valueOf((data.getPrice() / 100)) + ".00";

		payReq.productName = data.getProductName();
		payReq.productDesc = data.getProductDesc();
		payReq.merchantId = cpID;
		payReq.applicationID = appID;
		payReq.amount = amount;
		payReq.requestId = data.getOrderID();
		payReq.country = "CN";
		payReq.currency = "CNY";
		payReq.sdkChannel = 1;
		payReq.urlVer = "2";
		payReq.merchantName = compName;
		payReq.serviceCatalog = "X6";
		payReq.extReserved = "V2";

		// The signature covers the fields as set above, so a field changed after this call is not
		// signed.
		payReq.sign = PaySignUtil.calculateSignString(payReq, privateKey);
		
		saveOrderIdInfo(LYSDK.getInstance().getContext(), data.getOrderID());
		
		return payReq;
	}

	/**
	 * Stores under key ORDER_INFO_ORDERID in LY_PARAMS_SAVE_FILE; callers pass "" to clear the
	 * pending order.
	 */
	private void saveOrderIdInfo(Context context, String orderId)
	{
		SharedPreferencesUtil.saveValueToXML(context, "LY_PARAMS_SAVE_FILE",
				"ORDER_INFO_ORDERID", orderId);
	}

	private String getOrderIdInfo(Context context)
	{
		return SharedPreferencesUtil.getStringValueFromXML(context,
				"LY_PARAMS_SAVE_FILE", "ORDER_INFO_ORDERID");
	}
	
	/**
	 * Turns the stored order id into a signed query stamped with the current time in milliseconds;
	 * returns null when nothing is stored.
	 */
	private OrderRequest createOrderCheckReq()
	{
		Context context = LYSDK.getInstance().getContext();
		
        final String reqId = getOrderIdInfo(context);

        if (reqId == null || reqId.equals(""))
        {
        	return null;
        }
        
		OrderRequest orderReq =  new OrderRequest();
		
		orderReq.merchantId = cpID;
		orderReq.requestId = reqId;
		orderReq.keyType = "1";
		orderReq.time = String.valueOf(System.currentTimeMillis());
		orderReq.sign = PaySignUtil.calculateSignString(orderReq, privateKey);
		
		return orderReq;
	}
	
	/**
	 * True only from StateLogined on; StateLogin, set while a login is running, still counts as
	 * not logged in.
	 */
	public boolean isLogined()
	{
		return this.state.ordinal() >= SDKState.StateLogined.ordinal();
	}

	/**
	 * StateLogin sits between StateInited and StateLogined, so a login already in progress passes
	 * the StateInited check in login.
	 */
	enum SDKState
	{
		StateDefault, StateIniting, StateInited, StateLogin, StateLogined
	}
}
