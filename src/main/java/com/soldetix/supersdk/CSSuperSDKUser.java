/*
 * User plug-in that starts the shared SDK with LYSDK's params when it is constructed, then routes
 * both login and switchLogin to the same login call and extra data to sendExtraData.
 * isSupportMethod answers from a fixed list of these three names.
 */
package com.soldetix.supersdk;

import android.app.Activity;

import com.ly.sdk.LYSDK;
import com.ly.sdk.LYUserAdapter;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.utils.Arrays;

public class CSSuperSDKUser extends LYUserAdapter
{

	private String[] supportedMethods = {"login", "switchLogin", "submitExtraData"};
	
	public CSSuperSDKUser(Activity context)
	{
		CSSuperSDKSDK.getInstance().initSDK(LYSDK.getInstance().getSDKParams());
	}

	@Override
	public void login()
	{
		CSSuperSDKSDK.getInstance().login();
	}

	@Override
	public void switchLogin()
	{
		CSSuperSDKSDK.getInstance().login();
	}

	@Override
	public void submitExtraData(UserExtraData extraData)
	{
		CSSuperSDKSDK.getInstance().sendExtraData(extraData);
	}

	@Override
	public boolean isSupportMethod(String methodName)
	{
		return Arrays.contain(supportedMethods, methodName);
	}
	
	
}
