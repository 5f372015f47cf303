/*
 * Loads request, share and application settings from JSON stored in system.ini and application.ini
 * under the app's files directory, and answers lookups by command id, share id or code id. Each
 * lookup parses its file the first time it is needed and keeps the result in a static field. A
 * null result is not kept, so a missing or unreadable file is retried on the next lookup. Once a
 * group has loaded it is never reloaded, so later edits to the files are not seen while the
 * process lives.
 */
package com.ixderia.util;

import com.ixderia.bean.ApplicationBean;
import com.ixderia.bean.ApplicationParser;
import com.ixderia.bean.Group;
import com.ixderia.bean.GroupParser;
import com.ixderia.bean.RequestConfigBean;
import com.ixderia.bean.RequestConfigParser;
import com.ixderia.bean.ShareConfigBean;
import com.ixderia.bean.ShareConfigParser;

import java.io.File;

public class SysConfig {
	private static Group<RequestConfigBean> localRequestConfig = null;
	private static Group<ShareConfigBean> shareConfigBeans = null;
	private static Group<ApplicationBean> applicationBeans = null;

	public static Group<ShareConfigBean> getShareConfigBeans() {
		String share_config;
		File systemFile = new File(AppUtil.getFilesDirPath() + File.separator
				+ "system.ini");
		if (systemFile.exists()) {
			String request_config = AppUtil.getTextFromFile(systemFile.getPath());
			if (!"".equals(request_config) && request_config != null) {
				try {
					// The share section runs from the first occurrence of {"share to the end of
					// the text. If that marker is absent, indexOf gives -1, substring throws, and
					// the catch returns null.
					GroupParser shareGroupParser = new GroupParser(
							new ShareConfigParser());
					// 分享配置从 {"share 开始
					share_config = request_config.substring(
							request_config.indexOf("{\"share"),
							request_config.length());
					return (Group) JSONUtils.consume(shareGroupParser, share_config);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			} else {
				return null;
			}
		} else
			return null;

	}

	private static Group<RequestConfigBean> getRequestConfigBeans() {
		File local_requestConfig = new File(AppUtil.getFilesDirPath() + File.separator
				+ "system.ini");
		if (local_requestConfig.exists()) {
			String requestConfig = AppUtil.getTextFromFile(local_requestConfig.getPath());
			if (!"".equals(requestConfig) && requestConfig != null) {
				try {
					GroupParser requestGroupParser = new GroupParser(
							new RequestConfigParser());
					// The request parser is given the whole text, not a section, so system.ini
					// serves both the request and the share lookups.
					return (Group) JSONUtils.consume(requestGroupParser, requestConfig);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			} else {
				return null;
			}
		} else
			return null;

	}

	
	private static Group<ApplicationBean> getApplicationBeans() {
		File local_application = new File(AppUtil.getFilesDirPath()
				+ File.separator + "application.ini");
		if (local_application.exists()) {
			String application = AppUtil.getTextFromFile(local_application
					.getPath());
			if (!"".equals(application) && application != null) {
				try {
					GroupParser applicationGroupParser = new GroupParser(
							new ApplicationParser());
					return (Group) JSONUtils.consume(applicationGroupParser, application);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			} else {
				return null;
			}
		} else
			return null;

	}

	public static RequestConfigBean getRequestConfigBean(String command) {
		RequestConfigBean requestConfig = null;
		if (localRequestConfig == null)
			localRequestConfig = getRequestConfigBeans();
		// Linear search that returns the first bean whose command id equals the argument, or null
		// when none matches or the config could not be loaded.
		if (localRequestConfig != null && localRequestConfig.size() > 0) {
			for (int i = 0; i < localRequestConfig.size(); i++) {
				if (command.equals(localRequestConfig.get(i).getCommand_id())) {
					requestConfig = localRequestConfig.get(i);
					break;
				}
			}
		}
		return requestConfig;
	}

	/**
	 * 获得httpget请求地址
	 * 
	 * @param command
	 *            命令码
	 * @return
	 */
	public static String getSysCmdUrl(int command) {
		String s = null;
		RequestConfigBean requestConfigBean = getRequestConfigBean(String
				.valueOf(command));
		if (requestConfigBean == null)
			s = "";
		else {
			String headerUrl = requestConfigBean.getRequest_domain();
			String tailUrl = requestConfigBean.getRequest_file();
			// The address is the domain, File.separator, the file name and a trailing "?", so
			// callers append query parameters directly. An unknown command gives an empty string
			// rather than null.
			s = headerUrl + File.separator + tailUrl + "?";
		}
		return s;
	}

	public static String getDomainIdUrl(String shareId) {
		// Looks the share bean up twice, and both lookups read the cached group after the first
		// load.
		return getShareConfigBean(shareId) == null ? null
				: getShareConfigBean(shareId).getUrl_domain();
	}

	public static String getIpDomain(String shareId) {
		return getShareConfigBean(shareId) == null ? null
				: getShareConfigBean(shareId).getIp_domain();
	}

	public static String getDomainUrl() {
		// Share id "5" must be present. A missing entry or config throws
		// NullPointerException here.
		return getShareConfigBean("5").getUrl_domain();
	}

	public static String getDomainUserUrl() {
		// Unlike getDomainUrl, a missing share id "6" yields an empty string rather than an
		// exception.
		return getShareConfigBean("6") == null ? "" : getShareConfigBean("6").getUrl_domain();
	}

	private static ShareConfigBean getShareConfigBean(String shareId) {
		ShareConfigBean shareConfigBean = null;
		if (shareConfigBeans == null)
			shareConfigBeans = getShareConfigBeans();
		// A null or empty group returns null early; otherwise the first bean with a matching share
		// id is returned.
		if (shareConfigBeans == null || shareConfigBeans.size() < 1) {
			return null;
		} else {
			for (int i = 0; i < shareConfigBeans.size(); i++) {
				if (shareId.equals(shareConfigBeans.get(i).getShare_id())) {
					shareConfigBean = shareConfigBeans.get(i);
					break;
				}
			}
			return shareConfigBean;
		}
	}

	/**
	 * 根据code id 获得对应code描述
	 * 
	 * @param codeId
	 * @return
	 */
	public static String getCodeDescription(String codeId) {
		String codeDescription = null;
		if (applicationBeans == null)
			applicationBeans = getApplicationBeans();
		// Returns the description of the first bean whose code id matches, or null. codeId must be
		// non-null because equals is called on it.
		if (applicationBeans != null && applicationBeans.size() > 0) {
			for (int i = 0; i < applicationBeans.size(); i++) {
				if (codeId.equals(applicationBeans.get(i).getCodeId())) {
					codeDescription = applicationBeans.get(i)
							.getCodeDescription();
					break;
				}
			}
		}
		return codeDescription;
	}

}
