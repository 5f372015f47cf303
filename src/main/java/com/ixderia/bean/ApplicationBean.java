/*
 * Holds one error-code entry (id, module name and description) as plain strings. ApplicationParser
 * fills it from JSON, and because it is Serializable it can pass through Java serialization with
 * its three fields intact.
 */
package com.ixderia.bean;

import java.io.Serializable;

public class ApplicationBean implements KachaType, Serializable {
	
	private static final long serialVersionUID = 7940155034558899100L;
	
	private String codeId;
	private String moduleName;
	private String codeDescription;
	
	public String getCodeId() {
		return codeId;
	}
	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}
	public String getModuleName() {
		return moduleName;
	}
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	public String getCodeDescription() {
		return codeDescription;
	}
	public void setCodeDescription(String codeDescription) {
		this.codeDescription = codeDescription;
	}
	
	
}
