/*
 * Wraps a product JSON object and reads each field on demand through the opt methods, so missing
 * keys yield empty strings and a missing rate yields NaN.
 */
package com.dordenia.baichuanim.model;

import org.json.JSONObject;

public class ProductModel {
    public JSONObject raw;

    public ProductModel(JSONObject json) {
        this.raw = json;
    }

    public double getRate() {
        return raw.optDouble("rate");
    }

    public String getInterestDay() {
        return raw.optString("interestDay");
    }

    public String getName() {
        return raw.optString("name");
    }

    public String getPlatformName() {
        return raw.optString("platformName");
    }

    public String getProductId() {
        return raw.optString("id");
    }

    public String getTypeName() {
        return raw.optString("typeName");
    }
}
