/* Stand-in for vivo's union SDK, a sign-in and billing service. */
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler
{
	void process(List<OrderResultInfo> orderList);
}
