/*
 * Carries one token string in a public field set by its constructor.
 */
package com.o454881823.uaz.even;

public class LoginEventBus {
    public String mTokenID;

    public LoginEventBus(String tokenid) {
        super();
        this.mTokenID = tokenid;
    }
}
