package com.galvovex.product.memberCenter.common.events;

import com.galvovex.product.memberCenter.beans.Account;

/**
 * Event: a reader is signed in.
 */
public class LoginEvent {

    public Account account;

    /**
     * The account is kept as passed, not copied, so every subscriber sees the same object.
     */
    public LoginEvent(Account account) {
        this.account = account;
    }
}
