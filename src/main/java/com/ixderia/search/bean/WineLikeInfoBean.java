/*
 * Adds no members to KachaBean, so it carries exactly the state KachaBean defines.
 */
package com.ixderia.search.bean;

import com.ixderia.bean.KachaBean;

public class WineLikeInfoBean extends KachaBean {

}
