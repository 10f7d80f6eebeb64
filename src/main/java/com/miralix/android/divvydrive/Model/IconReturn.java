/*
 * Gson model pairing a "domain" string with an "icons" array whose elements each become an
 * IconModel. A missing "icons" key leaves the list null rather than empty.
 */
package com.miralix.android.divvydrive.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IconReturn {
    @SerializedName("domain")
    public String domain;
    @SerializedName("icons")
    public ArrayList<IconModel> icons;

    public String getDomain() {
        return domain;
    }

    public ArrayList<IconModel> getIcons() {
        return icons;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setIcons(ArrayList<IconModel> icons) {
        this.icons = icons;
    }
}
