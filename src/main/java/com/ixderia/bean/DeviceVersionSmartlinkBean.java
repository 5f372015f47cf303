/*
 * Carries four smartlink version and platform strings as public fields with matching accessors.
 * Nothing validates or parses them, so any string, null included, is stored and returned as given,
 * and callers may skip the accessors and use the fields directly.
 */
package com.ixderia.bean;

public class DeviceVersionSmartlinkBean{
	private static final long serialVersionUID = 1L;
	public String smartLinkSoftwareVersion;//smartlink软件版本信息	
	/**
	 * The remaining three strings follow the same public-field pattern as the software version
	 * above, with no defaults.
	 */
	public String smartLinkHardwareVersion;
	public String smartLinkDevfileVersion;
	public String smartLinkPlatform;
	public String getSmartLinkSoftwareVersion() {
		return smartLinkSoftwareVersion;
	}
	public void setSmartLinkSoftwareVersion(String smartLinkSoftwareVersion) {
		this.smartLinkSoftwareVersion = smartLinkSoftwareVersion;
	}
	public String getSmartLinkHardwareVersion() {
		return smartLinkHardwareVersion;
	}
	public void setSmartLinkHardwareVersion(String smartLinkHardwareVersion) {
		this.smartLinkHardwareVersion = smartLinkHardwareVersion;
	}
	public String getSmartLinkDevfileVersion() {
		return smartLinkDevfileVersion;
	}
	public void setSmartLinkDevfileVersion(String smartLinkDevfileVersion) {
		this.smartLinkDevfileVersion = smartLinkDevfileVersion;
	}
	public String getSmartLinkPlatform() {
		return smartLinkPlatform;
	}

	public void setSmartLinkPlatform(String smartLinkPlatform) {
		this.smartLinkPlatform = smartLinkPlatform;
	}
	

}
