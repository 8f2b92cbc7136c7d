/*
 * Holds an app-wide configuration record that Gson fills from JSON: a status code, a gray-mode
 * flag, and two nested link records for a privacy policy and for service terms, each with a title,
 * a web path and an inner path. Every class offers two static parsers. One reads the whole string
 * as the object. The other first parses the string as a JSON object and deserializes the value
 * stored under a given key.
 */
package com.galvovex.product.welcome.beans;

import android.content.Context;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AppSpecialConfBean implements Serializable {

    /**
     * status
     * turnGray
     * privacyPolicy : {"title", "webPath", "innerPath"}
     * serviceTerms : {"title", "webPath", "innerPath"}
     */

    private int status;
    private int turnGray;
    private PrivacyPolicyBean privacyPolicy;
    private ServiceTermsBean serviceTerms;

    /**
     * Gson calls this no-arg constructor, so any field missing from the JSON stays 0 or null.
     */
    public AppSpecialConfBean() {
    }

    /**
     * The context is never read; this constructor only presets status to 0 and turnGray to 1.
     */
    public AppSpecialConfBean(Context context) {
        status = 0;
        turnGray = 1;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTurnGray() {
        return turnGray;
    }

    public void setTurnGray(int turnGray) {
        this.turnGray = turnGray;
    }

    public ServiceTermsBean getServiceTerms() {
        return serviceTerms;
    }

    public void setServiceTerms(ServiceTermsBean serviceTerms) {
        this.serviceTerms = serviceTerms;
    }

    public PrivacyPolicyBean getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setPrivacyPolicy(PrivacyPolicyBean privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    /**
     * A malformed string makes Gson throw JsonSyntaxException, which is not caught here.
     */
    public static AppSpecialConfBean objectFromData(String str) {

        return new Gson().fromJson(str, AppSpecialConfBean.class);
    }

    /**
     * getString also returns a nested object as JSON text, so for {"conf":{"status":1}} and key
     * "conf" the result has status 1. A missing key or an invalid outer string throws
     * JSONException, which is logged and turned into a null return.
     */
    public static AppSpecialConfBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), AppSpecialConfBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Has the same three string fields as PrivacyPolicyBean, parsed independently.
     */
    public static class ServiceTermsBean implements Serializable {

        private String title;
        private String webPath;
        private String innerPath;

        public String getWebPath() {
            return webPath;
        }

        public void setWebPath(String webPath) {
            this.webPath = webPath;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInnerPath() {
            return innerPath;
        }

        public void setInnerPath(String innerPath) {
            this.innerPath = innerPath;
        }

        public static ServiceTermsBean objectFromData(String str) {

            return new Gson().fromJson(str, ServiceTermsBean.class);
        }

        /**
         * Works like the outer keyed parser: it returns null when the outer JSON or the key lookup
         * fails.
         */
        public static ServiceTermsBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ServiceTermsBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;

        }
    }

    /**
     * Nested under the privacyPolicy key when the outer record is parsed.
     */
    public static class PrivacyPolicyBean implements Serializable {

        private String title;
        private String webPath;
        private String innerPath;

        public String getWebPath() {
            return webPath;
        }

        public void setWebPath(String webPath) {
            this.webPath = webPath;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInnerPath() {
            return innerPath;
        }

        public void setInnerPath(String innerPath) {
            this.innerPath = innerPath;
        }

        public static PrivacyPolicyBean objectFromData(String str) {

            return new Gson().fromJson(str, PrivacyPolicyBean.class);
        }

        /**
         * Returns null when the outer JSON is invalid or the key is absent, and logs the
         * exception.
         */
        public static PrivacyPolicyBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), PrivacyPolicyBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;

        }
    }


}
