/*
 * Runs the parser once with a ClientCallback that receives this builder, a log buffer, a
 * web-domain list, a password-input counter and two AutofillId lists, then packs their contents
 * into one ClientViewMetadata.
 */
package com.miralix.android.divvydrive.Autofill.v2.data;

import android.annotation.SuppressLint;
import android.util.MutableInt;
import android.view.autofill.AutofillId;

import com.miralix.android.divvydrive.Autofill.v2.ClientParser;

import app.dispatch.ClientCallback;

import java.util.ArrayList;

/**
 * Builds a {@link ClientViewMetadata} from what a {@link ClientParser} parses.
 */
public class ClientViewMetadataBuilder {

    public ClientParser parser;
    public ClientViewMetadataBuilder(ClientParser parser){
        this.parser = parser;
    }
    @SuppressLint("NewApi")
    public ClientViewMetadata buildClientViewMetadata(){

        ArrayList<String> webDomains = new ArrayList<>();
        // MutableInt lets the callback change the count through a shared object that is read back
        // after parsing.
        MutableInt passwordInputCount = new MutableInt(0);

        ArrayList<AutofillId> allHints = new ArrayList<>();
        ArrayList<AutofillId> allAutofillIds = new ArrayList<>();

        StringBuilder logcatMessage = new StringBuilder();
        // Everything is read right after parse returns, so only values added during this call
        // appear in the result.
        parser.parse(new ClientCallback(this, logcatMessage, webDomains, passwordInputCount, allHints, allAutofillIds));

        String logcatMessage2 = logcatMessage.toString();
        // Converts the lists to arrays of exactly their current size for the ClientViewMetadata
        // constructor.
        AutofillId[] allAutofillIds2= allAutofillIds.toArray(new AutofillId[allAutofillIds.size()]);
        AutofillId[] allHints2 = allHints.toArray(new AutofillId[allHints.size()]);
        ClientViewMetadata clientFormMetadata = new ClientViewMetadata(webDomains, passwordInputCount.value, allAutofillIds2, allHints2, logcatMessage2);
        return clientFormMetadata;
    }
}
