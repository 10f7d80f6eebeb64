/*
 * Names the two mail account kinds, each tied to one number that Gson writes and getNumParam
 * returns: IMAP 0, POP3 1.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.MailAyarlaru131;

import com.google.gson.annotations.SerializedName;

public enum AccountType {

    @SerializedName("0")
    IMAP,
    @SerializedName("1")
    POP3;

    public int getNumParam() {
        switch(this) {
            case IMAP: return 0;
            case POP3: return 1;
        }
        throw new AssertionError("Unknown operations " + this);
    }
}
