/*
 * Holds the signed-in account parsed by Gson from the login cache's JSON, with the user fields
 * under "data" and a third-party-login flag beside them.
 */
package com.galvovex.product.memberCenter.beans;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.Serializable;

/**
 * The signed-in account as the login cache keeps it: {"data":{...},"isThirdPartyLogin":false}.
 */
public class Account implements Serializable {

    /**
     * Filled by Gson from the "data" key; stays null when the key is absent.
     */
    private DataBean data;
    private boolean isThirdPartyLogin;

    /**
     * Null for text that is not an account.
     */
    public static Account objectFromData(String str) {
        try {
            // Gson sets the private fields by their names, without setters; null or empty text
            // also yields null here.
            return new Gson().fromJson(str, Account.class);
        } catch (JsonParseException e) {
            // Malformed JSON raises JsonSyntaxException, a JsonParseException, so it lands here
            // and gives null.
            return null;
        }
    }

    public DataBean getData() {
        return data;
    }

    public boolean getIsThirdPartyLogin() {
        return isThirdPartyLogin;
    }

    /**
     * Each field maps to the JSON key of the same name; missing keys leave the field null.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String uid;
        private String username;
        private String nickname;
        private String phone;
        private String token;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getToken() {
            return token;
        }
    }
}
