/* Stand-in for vivo's union SDK, a sign-in and billing service. */
package com.vivo.unionsdk.open;

/** A role report: kept as given. */
public class VivoRoleInfo
{
	public final String roleId;
	public final String roleLevel;
	public final String roleName;
	public final String serviceAreaId;
	public final String serviceAreaName;

	public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serviceAreaId, String serviceAreaName)
	{
		this.roleId = roleId;
		this.roleLevel = roleLevel;
		this.roleName = roleName;
		this.serviceAreaId = serviceAreaId;
		this.serviceAreaName = serviceAreaName;
	}
}
