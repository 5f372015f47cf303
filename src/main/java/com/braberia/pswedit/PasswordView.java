/*
 * Operations a password input widget exposes: reading, setting and clearing its text, controlling
 * visibility and input type, and change notification.
 */
package com.braberia.pswedit;

 interface PasswordView {
    void clearPassword();
    void togglePasswordVisibility();
    String getPassWord();
    void setPasswordVisibility(boolean visible);
    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);
    void setPasswordType(PasswordType passwordType);
    void setPassword(String password);
}
