/*
 * Walks the nodes of an autofill client's view structure and checks that all of them show the same
 * web domain. The domain is collected into a StringBuilder that the code creating this callback
 * also holds, which is how the found domain gets back out. A mismatch stops the walk with a
 * SecurityException.
 */
package app.dispatch;

import android.app.assist.AssistStructure;

import com.miralix.android.divvydrive.Autofill.v2.ClientParser;
import com.miralix.android.divvydrive.Autofill.v2.data.ClientViewMetadataBuilder;

/**
 * Visits every node of the client's view structure and keeps the web domain they show in the
 * StringBuilder. Nodes without a domain are skipped; a second, different domain is refused.
 */
public final class ClientCallback implements ClientParser.NodeProcessor {
    public final ClientViewMetadataBuilder builder;
    public final StringBuilder webDomain;

    public ClientCallback(ClientViewMetadataBuilder builder, StringBuilder webDomain) {
        this.builder = builder;
        this.webDomain = webDomain;
    }

    @Override
    public void processNode(AssistStructure.ViewNode node) {
        String domain = node.getWebDomain();
        if (domain != null) {
            // The first non-null domain is appended and every later one must equal it. For
            // example, "a.com" followed by "b.com" throws.
            if (webDomain.length() > 0) {
                if (!domain.equals(webDomain.toString())) {
                    throw new SecurityException("Found multiple web domains: valid= " + webDomain + ", child=" + domain);
                }
            } else {
                webDomain.append(domain);
            }
        }
    }
}
