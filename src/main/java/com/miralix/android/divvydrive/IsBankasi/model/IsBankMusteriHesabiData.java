/*
 * Holds one account record as a Gson-mapped bean: the JSON keys are snake_case (account_id,
 * branch_code, branch_name, number), while the Java fields are camelCase and the accessors keep
 * the underscore spelling.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.google.gson.annotations.SerializedName;

public class IsBankMusteriHesabiData {
    @SerializedName("account_id")
    public String accountId;
    /**
     * branch_code is read as an int, so a missing key leaves 0. A quoted value with leading zeros,
     * such as "0042", is parsed to 42, so the original text form is lost.
     */
    @SerializedName("branch_code")
    public int branchCode;
    @SerializedName("branch_name")
    public String branchName;
    @SerializedName("number")
    public String number;

    public IsBankMusteriHesabiData() {
    }

    public String getAccount_id() {
        return accountId;
    }

    public int getBranch_code() {
        return branchCode;
    }

    public String getBranch_name() {
        return branchName;
    }

    public String getNumber() {
        return number;
    }

    public void setAccount_id(String account_id) {
        this.accountId = account_id;
    }

    public void setBranch_code(int branch_code) {
        this.branchCode = branch_code;
    }

    public void setBranch_name(String branch_name) {
        this.branchName = branch_name;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
