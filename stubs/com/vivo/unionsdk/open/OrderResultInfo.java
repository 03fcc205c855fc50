/* Stand-in for vivo's union SDK, a sign-in and billing service. */
package com.vivo.unionsdk.open;

/** One paid order, by vivo's transaction number. */
public class OrderResultInfo
{
	private final String transNo;

	public OrderResultInfo(String transNo)
	{
		this.transNo = transNo;
	}

	public String getTransNo()
	{
		return transNo;
	}
}
