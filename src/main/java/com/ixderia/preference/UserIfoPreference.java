/*
 * Defines shared string constants for user profile and service details, one constant per key
 * string, so callers avoid repeating literals.
 */
package com.ixderia.preference;

public class UserIfoPreference {
	public static final String SERVICEQQ = "serviceqq";
	/**
	 * This value uses an underscore while most of its neighbours do not, so build keys from the
	 * constant and never from its name.
	 */
	public static final String SERVICEPHONE = "service_phone";
	public static final String NICKNAME = "nickname";
	public static final String GENDER = "gender";
	public static final String AVATARURL = "avatarurl";
	public static final String BIRTHDAY = "birthday";
	public static final String AGE="age";
	public static final String RECEIVEALARM = "receivealarm";
	public static final String RECEIVEMESSAGE = "receivemessage";
	public static final String RECEIVEACTIVE = "receiveactive";
	public static final String ADDRESS = "address";
	public static final String MOBILE = "mobile";
	public static final String COMPLAINTQQ = "complaintqq";
	public static final String COMPLAINTPHONE = "complaintphone";
	public static final String OPENDAY = "openday";
	/**
	 * YEAR and MONTH are separate keys from SELYEAR and SELMONTH, so writing one pair leaves the
	 * other untouched.
	 */
	public static final String YEAR = "year";
	public static final String MONTH = "month";
	public static final String SELYEAR = "selyear";
	public static final String SELMONTH = "selmonth";

}
