/*
 * Declares no members beyond those inherited from KachaBean.
 */
package com.ixderia.bean;

public class SocialUserBean extends KachaBean {

}
