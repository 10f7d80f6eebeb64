/*
 * Holds one subscription entry whose six fields are all strings: two date fields, two product
 * fields, a size and an id. Each has a plain getter and setter with underscore names.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

public class IsBankUrunUyelik {
    /**
     * Dates are kept as raw text. Ordering them by string comparison matches date order only for
     * formats like year-month-day, so comparisons generally need parsing first.
     */
    public String endDate;
    public String productCode;
    public String productName;
    public String safeSize;
    public String startDate;
    public String subscriptionId;

    public IsBankUrunUyelik() {
    }

    public String getEnd_date() {
        return endDate;
    }

    public String getProduct_code() {
        return productCode;
    }

    public String getProduct_name() {
        return productName;
    }

    public String getSafe_size() {
        return safeSize;
    }

    public String getStart_date() {
        return startDate;
    }

    public String getSubscription_id() {
        return subscriptionId;
    }

    public void setEnd_date(String end_date) {
        this.endDate = end_date;
    }

    public void setProduct_code(String product_code) {
        this.productCode = product_code;
    }

    public void setProduct_name(String product_name) {
        this.productName = product_name;
    }

    public void setSafe_size(String safe_size) {
        this.safeSize = safe_size;
    }

    public void setStart_date(String start_date) {
        this.startDate = start_date;
    }

    public void setSubscription_id(String subscription_id) {
        this.subscriptionId = subscription_id;
    }
}
