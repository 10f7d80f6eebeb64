/*
 * Holds two JSON strings, Link and Name, as public fields with plain accessors. Either stays null
 * when its key is absent.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.google.gson.annotations.SerializedName;

public class clsGonderilenDosyaEki {

    @SerializedName("Link")
    public String Link;

    @SerializedName("Name")
    public String Name;

    public String getLink() {
        return Link;
    }

    public String getName() {
        return Name;
    }

    public void setLink(String link) {
        Link = link;
    }

    public void setName(String name) {
        Name = name;
    }
}
