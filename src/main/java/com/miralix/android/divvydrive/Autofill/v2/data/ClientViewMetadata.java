/*
 * Holds, in final fields set once by the constructor, what ClientViewMetadataBuilder gathered from
 * an autofill request's view structure. The list and arrays are stored as passed, not copied.
 */
package com.miralix.android.divvydrive.Autofill.v2.data;

import android.view.autofill.AutofillId;

import java.util.List;

/**
 * What ClientViewMetadataBuilder collected from the client's view structure. The web domain is the
 * one the client's views show ("" for a native screen).
 */
public class ClientViewMetadata {
    public final List<String> webDomains;
    public final int passwordInputCount;
    public final AutofillId[] allAutofillIds;
    public final AutofillId[] allHints;
    /**
     * The single domain of the client, kept apart from the webDomains list.
     */
    public final String webDomain;

    public ClientViewMetadata(List<String> webDomains, int passwordInputCount, AutofillId[] allAutofillIds,
                              AutofillId[] allHints, String webDomain) {
        this.webDomains = webDomains;
        this.passwordInputCount = passwordInputCount;
        this.allAutofillIds = allAutofillIds;
        this.allHints = allHints;
        this.webDomain = webDomain;
    }

    public String getWebDomain() {
        return webDomain;
    }
}
