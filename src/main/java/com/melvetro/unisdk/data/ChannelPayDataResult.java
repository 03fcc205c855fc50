/*
 * Plain holder of one order's pay fields, all strings. UniBuyingQuantityReport.reportPayForUni
 * reads all five getters into a single log line, so any field left unset prints there as null.
 */
package com.melvetro.unisdk.data;

/**
 * One order's pay data, for the purchase report.
 */
public class ChannelPayDataResult
{
	private String accountId;
	/**
	 * Kept as a string, so no parsing or rounding happens here.
	 */
	private String money;
	private String roleId;
	private String serverId;
	private String uniOrderId;

	public String getAccountId() { return accountId; }
	public void setAccountId(String accountId) { this.accountId = accountId; }
	public String getMoney() { return money; }
	public void setMoney(String money) { this.money = money; }
	public String getRoleId() { return roleId; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public String getServerId() { return serverId; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public String getUniOrderId() { return uniOrderId; }
	public void setUniOrderId(String uniOrderId) { this.uniOrderId = uniOrderId; }
}
