/*
 * Defines shared string constants so that every caller spells each key the same way instead of
 * repeating literals. They are static final Strings set from literals, so Java treats them as
 * compile-time constants and copies the values into calling classes. A changed value therefore
 * reaches a caller only once that caller is recompiled.
 */
package com.ixderia.preference;

public class ConfigPreference {

	public static final String PREFERENCES_GUIDE  = "guide";

	public static final String PREFERENCES_USER_ID    = "user_id";

	/**
	 * PREFERENCES_PASSWORD and PREFERENCES_USER_PASS hold different strings. They name two
	 * separate entries, not two spellings of one.
	 */
	public static final String PREFERENCES_PASSWORD   = "password";
    public static final String PREFERENCES_FIRST_SHOW_CELLAR   = "first_show_cellar";
	public static final String PREFERENCES_AD_IMAGE_NAME = "ad_image_name";

	public static final String PREFERENCES_SEARCH_GUIDE_COUNT = "search_guide_count";

	public static final String PREFERENCES_SEARCH_GUIDE_ACTIVATE = "search_guide_activate";
 
	public static final String PREFERENCES_ALL_COUNT = "all_count";

	public static final String QQUID = "qquid";

	public static final String QQACCESSTOKEN = "qqaccesstoken";

	public static final String WBUID = "wbuid";

	public static final String WBACCESSTOKEN = "wbaccesstoken";

	public static final String WXUID = "wxuid";

	public static final String WXACCESSTOKEN = "wxaccesstoken";

	public static final String USDKSUCCESS = "usdksuccess";
    public static final String CAMERA_HELP1 = "help1";
    public static final String CAMERA_HELP2 = "help2";
    public static final String CONFIG_FILE_VERSION = "config_file_version";
	public static final String LEVEL = "level";
	public static final String IDONE = "idone";
	public static final String PREFERENCES_USER_EMAIL = "user_email";
	public static final String PREFERENCES_USER_PASS = "user_pass";
}
