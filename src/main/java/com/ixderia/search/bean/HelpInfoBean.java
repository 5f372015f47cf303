/*
 * Declares no members of its own, so it holds only what KachaBean holds.
 */
package com.ixderia.search.bean;

import com.ixderia.bean.KachaBean;

public class HelpInfoBean extends KachaBean {

}
