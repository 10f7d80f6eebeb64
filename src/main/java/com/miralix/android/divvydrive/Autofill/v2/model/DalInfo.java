/*
 * Value object pairing a web domain with an app package name. The constructor normalizes the
 * domain through DigitalAssetLinksRepository.getCanonicalDomain and makes sure it carries a
 * scheme. equals and hashCode compare both fields, so instances can serve as keys in maps and
 * sets.
 */
package com.miralix.android.divvydrive.Autofill.v2.model;

import com.miralix.android.divvydrive.Autofill.v2.data.source.DigitalAssetLinksRepository;

public class DalInfo {
    public final String webDomain;
    public final String packageName;

    public DalInfo(String webDomain, String packageName) {
        String processedWebDomain = DigitalAssetLinksRepository.getCanonicalDomain(webDomain);

        if ( !webDomain.startsWith("http:") && !webDomain.startsWith("https:")) {
            processedWebDomain = "https://" + processedWebDomain;
        }

        this.webDomain = processedWebDomain;
        this.packageName = packageName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DalInfo dalInfo = (DalInfo) o;

        // Two instances match only when both domain and package are equal, with nulls counting as
        // equal to nulls.
        if (webDomain != null ? !webDomain.equals(dalInfo.webDomain) : dalInfo.webDomain != null)
            return false;
        return packageName != null ? packageName.equals(dalInfo.packageName) : dalInfo.packageName == null;

    }

    public String getPackageName() {
        return packageName;
    }

    public String getWebDomain() {
        return webDomain;
    }

    @Override
    public int hashCode() {
        int result = webDomain != null ? webDomain.hashCode() : 0;
        result = 31 * result + (packageName != null ? packageName.hashCode() : 0);
        return result;
    }
}
