/*
 * A checked login failure that carries a LoginExceptionType category. Callers read it with
 * getType, and it stays null when the exception is built from a message string alone.
 */
package com.hp.lhn.hydra;

public class LoginException extends Exception {

	private static final long serialVersionUID = 4780757492180171779L;
	private LoginExceptionType type;

    public enum LoginExceptionType {
        Connectivity, InvalidCredentails, Permission, NoManager, System
    }

    public LoginException(String message) {
        super(message);
    }

    public LoginException(Exception ex) {
        super(ex);
        // Any wrapped exception is classed as System.
        type = LoginExceptionType.System;
    }

    public LoginException(LoginExceptionType e) {
        this.type = e;

    }

    public LoginExceptionType getType() {
        return this.type;
    }

}
