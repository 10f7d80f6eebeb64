/*
 * Plain holder of seven public fields: four strings, a currency code, an int quota in megabytes
 * and a boolean, each with a getter and setter that only read or write the field.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

public class IsBankUrunDetay {
    public String productCode;
    public String productName;
    /**
     * Price and size stay as text, and nothing here checks their format, so any arithmetic on them
     * must parse them first.
     */
    public String safePrice;
    public String currencyCode;
    public String safeSize;
    /**
     * kotaMiktariMB is a whole number of megabytes. An absent value reads as 0, and ucretsizMi
     * reads as false.
     */
    public int kotaMiktariMB;
    public boolean ucretsizMi;

    public IsBankUrunDetay() {
    }

    public String getCurrency_code() {
        return currencyCode;
    }

    public int getKotaMiktariMB() {
        return kotaMiktariMB;
    }

    public String getProduct_code() {
        return productCode;
    }

    public String getProduct_name() {
        return productName;
    }

    public String getSafe_price() {
        return safePrice;
    }

    public String getSafe_size() {
        return safeSize;
    }

    public boolean isUcretsizMi() {
        return ucretsizMi;
    }

    public void setCurrency_code(String currency_code) {
        this.currencyCode = currency_code;
    }

    public void setKotaMiktariMB(int kotaMiktariMB) {
        this.kotaMiktariMB = kotaMiktariMB;
    }

    public void setProduct_code(String product_code) {
        this.productCode = product_code;
    }

    public void setProduct_name(String product_name) {
        this.productName = product_name;
    }

    public void setSafe_price(String safe_price) {
        this.safePrice = safe_price;
    }

    public void setSafe_size(String safe_size) {
        this.safeSize = safe_size;
    }

    public void setUcretsizMi(boolean ucretsizMi) {
        this.ucretsizMi = ucretsizMi;
    }
}
