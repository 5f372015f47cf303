/*
 * Declares no fields or methods; instances carry only Object's behaviour.
 */
package com.ixderia.bean;

public class UserInformationBean {

}
