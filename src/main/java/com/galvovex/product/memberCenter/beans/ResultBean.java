package com.galvovex.product.memberCenter.beans;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

/**
 * A news server reply of the form {"success":..,"msg":..,"data":{..}}.
 */
public class ResultBean {

    /**
     * Only "data" is kept; Gson skips "success" and "msg" because there are no fields for them.
     */
    private JsonElement data;

    /**
     * Text that is not such a reply gives a ResultBean without data.
     */
    public static ResultBean objectFromData(String str) {
        try {
            ResultBean bean = new Gson().fromJson(str, ResultBean.class);
            // Gson gives null for empty text; an empty bean is returned instead, so callers never
            // get null.
            return bean != null ? bean : new ResultBean();
        } catch (JsonParseException e) {
            return new ResultBean();
        }
    }

    /**
     * The data as JSON (its toString is JSON text), or null.
     */
    public Object getData() {
        // A missing key and "data":null both count as no data.
        return data == null || data.isJsonNull() ? null : data;
    }
}
