/* Stand-in for vivo's union SDK, a sign-in and billing service. */
package com.vivo.unionsdk.open;

public interface VivoPayCallback
{
	void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo);
}
