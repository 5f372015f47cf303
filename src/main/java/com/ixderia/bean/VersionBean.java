/*
 * Parses a version-check reply: data gives version_number, a describe text and two URLs,
 * version_url and url. All four are plain strings with no parsing or validation.
 */
package com.ixderia.bean;

public class VersionBean {

	private data data;

	public data getData() {
		return data;
	}

	public class data {
		private String version_number;
		private String describe;
		private String version_url;
		private String url;

		public String getVersion_number() {
			return version_number;
		}

		public String getDescribe() {
			return describe;
		}

		public String getVersion_url() {
			return version_url;
		}

		public String getUrl() {
			return url;
		}
	}
}
