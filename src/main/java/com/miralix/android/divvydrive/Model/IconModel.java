/*
 * Gson model for one icon entry. The JSON keys "src" and "sizes" fill the two String fields, and a
 * missing key leaves its field null.
 */
package com.miralix.android.divvydrive.Model;

import com.google.gson.annotations.SerializedName;

public class IconModel {
    @SerializedName("src")
    public String src;
    @SerializedName("sizes")
    public String sizes;
    public String getSizes() {
        return sizes;
    }
    public String getSrc() {
        return src;
    }
    public void setSizes(String sizes) {
        this.sizes = sizes;
    }
    public void setSrc(String src) {
        this.src = src;
    }

}
