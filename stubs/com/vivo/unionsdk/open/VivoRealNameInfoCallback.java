/* Stand-in for vivo's union SDK, a sign-in and billing service. */
package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback
{
	void onGetRealNameInfoSucc(boolean isRealName, int age);

	void onGetRealNameInfoFailed();
}
