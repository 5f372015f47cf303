/*
 * The input modes a password field can be switched to through setPasswordType.
 */
package com.braberia.pswedit;

public enum PasswordType {
    NUMBER,
    TEXT,
    TEXTVISIBLE,
    TEXTWEB
}
