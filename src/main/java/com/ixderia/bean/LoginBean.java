package com.ixderia.bean;

/**
 * The plain {ret, msg} reply, read when a typed reply does not parse.
 */
public class LoginBean extends GradeBean {

}
