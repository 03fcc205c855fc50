/* Stand-in for vivo's union SDK, a sign-in and billing service. */
package com.vivo.unionsdk.open;

public interface VivoAccountCallback
{
	void onVivoAccountLogin(String userName, String openId, String authToken);

	void onVivoAccountLoginCancel();

	void onVivoAccountLogout(int logoutCode);
}
