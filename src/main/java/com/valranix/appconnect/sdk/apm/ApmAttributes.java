/*
 * Static helpers that write target and network attributes onto an EventBuilder; the HTTP-call and
 * network-error record builders call both.
 */
package com.valranix.appconnect.sdk.apm;

import com.valranix.appconnect.sdk.core.event.EventBuilder;
import com.valranix.appconnect.sdk.util.ConnectLog;

/**
 * Attributes shared by the APM record builders. {@link APMRecordCollector} drops records that lack
 * the scheme ("sch") or host ("ht").
 */
final class ApmAttributes {

    private ApmAttributes() {
    }

    /**
     * An unparsable or hostless URL adds no target keys at all, not even the path. The port key pt
     * is added only when the URI carries a port.
     */
    static void addTarget(final EventBuilder builder, final String url) {
        final UriSplitter uri = new UriSplitter(url);
        if (!uri.isValidUri() || !uri.hasHost()) {
            return;
        }
        builder.addAttributes("sch", uri.getScheme());
        builder.addAttributes("ht", uri.getHost());
        if (uri.hasPort()) {
            builder.addAttributes("pt", uri.getPort());
        }
        builder.addAttributes("pth", uri.getPath());
    }

    /**
     * A SecurityException while reading network types is logged and swallowed, so the record is
     * still built, only without nt.
     */
    static void addNetworkTypes(final EventBuilder builder) {
        try {
            builder.addAttributes("nt", NetworkTypeResolver.getActiveNetworkTypes());
        } catch (SecurityException e) {
            ConnectLog.getInstance().error("Network state permission is missing", e);
        }
    }
}
