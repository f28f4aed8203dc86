/*
 * Payment plug-in that hands every pay request to the shared CSSuperSDKSDK singleton and reports
 * any method name as supported.
 */
package com.soldetix.supersdk;

import android.app.Activity;

import com.ly.sdk.IPay;
import com.ly.sdk.PayParams;

public class CSSuperSDKPay implements IPay
{

	public CSSuperSDKPay(Activity context)
	{
		
	}

	@Override
	public void pay(PayParams data)
	{
		CSSuperSDKSDK.getInstance().pay(data);
	}

	@Override
	public boolean isSupportMethod(String methodName)
	{
		return true;
	}
}
