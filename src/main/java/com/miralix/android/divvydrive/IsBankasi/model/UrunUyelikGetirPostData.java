/*
 * Carries three strings, an account id, a criteria code and a product code, written and read under
 * snake_case JSON keys.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.google.gson.annotations.SerializedName;

public class UrunUyelikGetirPostData {
    /**
     * With Gson's default settings, fields left null are omitted from serialized JSON rather than
     * written as null. An unset criteriaCode therefore produces no criteria_code key at all.
     */
    @SerializedName("account_id")
    public String accountId;
    @SerializedName("criteria_code")
    public String criteriaCode;
    @SerializedName("product_code")
    public String productCode;

    public UrunUyelikGetirPostData() {
    }

    public String getAccount_id() {
        return accountId;
    }

    public String getCriteria_code() {
        return criteriaCode;
    }

    public String getProduct_code() {
        return productCode;
    }

    public void setAccount_id(String account_id) {
        this.accountId = account_id;
    }

    public void setCriteria_code(String criteria_code) {
        this.criteriaCode = criteria_code;
    }

    public void setProduct_code(String product_code) {
        this.productCode = product_code;
    }
}
