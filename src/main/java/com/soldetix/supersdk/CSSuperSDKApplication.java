package com.soldetix.supersdk;

import com.ly.sdk.IApplicationProxy;

/**
 * Created by the LY SDK at start (LY_ApplicationProxy in the settings).
 */
public class CSSuperSDKApplication implements IApplicationProxy
{

	@Override
	public void onApplicationCreate()
	{
		CSSuperSDKSDK.getInstance().initSDKInApplication();
	}
}
