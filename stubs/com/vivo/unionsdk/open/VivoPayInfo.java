/* Stand-in for vivo's union SDK, a sign-in and billing service. */
package com.vivo.unionsdk.open;

/** A pay request: kept as the Builder was given it. */
public class VivoPayInfo
{
	public String appId;
	public String cpOrderNo;
	public String orderAmount;
	public String productDesc;
	public String productName;
	public String vivoSignature;
	public String extUid;
	public String notifyUrl;

	public static class Builder
	{
		private final VivoPayInfo info = new VivoPayInfo();

		public Builder setAppId(String appId) { info.appId = appId; return this; }
		public Builder setCpOrderNo(String cpOrderNo) { info.cpOrderNo = cpOrderNo; return this; }
		public Builder setOrderAmount(String orderAmount) { info.orderAmount = orderAmount; return this; }
		public Builder setProductDesc(String productDesc) { info.productDesc = productDesc; return this; }
		public Builder setProductName(String productName) { info.productName = productName; return this; }
		public Builder setVivoSignature(String vivoSignature) { info.vivoSignature = vivoSignature; return this; }
		public Builder setExtUid(String extUid) { info.extUid = extUid; return this; }
		public Builder setNotifyUrl(String notifyUrl) { info.notifyUrl = notifyUrl; return this; }

		public VivoPayInfo build()
		{
			return info;
		}
	}
}
