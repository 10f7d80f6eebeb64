package app.dispatch;

import android.app.assist.AssistStructure;
import android.text.InputType;
import android.util.MutableInt;
import android.view.View;
import android.view.autofill.AutofillId;

import com.miralix.android.divvydrive.Autofill.v2.ClientParser;
import com.miralix.android.divvydrive.Autofill.v2.data.ClientViewMetadataBuilder;

import java.util.List;

/**
 * Visits every node of the client's view structure and keeps the web domain they show in the
 * StringBuilder (and once in webDomains). Nodes without a domain are skipped; a second, different
 * domain is refused. Also counts the password inputs and collects the ids of the nodes that carry
 * autofill hints and of those that can be autofilled.
 */
public final class ClientCallback implements ClientParser.NodeProcessor {
    public final ClientViewMetadataBuilder builder;
    public final StringBuilder webDomain;
    public final List<String> webDomains;
    public final MutableInt passwordInputCount;
    public final List<AutofillId> allHints;
    public final List<AutofillId> allAutofillIds;

    public ClientCallback(ClientViewMetadataBuilder builder, StringBuilder webDomain, List<String> webDomains,
                          MutableInt passwordInputCount, List<AutofillId> allHints, List<AutofillId> allAutofillIds) {
        this.builder = builder;
        this.webDomain = webDomain;
        this.webDomains = webDomains;
        this.passwordInputCount = passwordInputCount;
        this.allHints = allHints;
        this.allAutofillIds = allAutofillIds;
    }

    @Override
    public void processNode(AssistStructure.ViewNode node) {
        String domain = node.getWebDomain();
        if (domain != null) {
            if (webDomain.length() > 0) {
                if (!domain.equals(webDomain.toString())) {
                    throw new SecurityException("Found multiple web domains: valid= " + webDomain + ", child=" + domain);
                }
            } else {
                webDomain.append(domain);
                webDomains.add(domain);
            }
        }
        int inputType = node.getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                || inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)) {
            passwordInputCount.value++;
        }
        if (node.getAutofillHints() != null) {
            allHints.add(node.getAutofillId());
        }
        if (node.getAutofillType() != View.AUTOFILL_TYPE_NONE) {
            allAutofillIds.add(node.getAutofillId());
        }
    }
}
