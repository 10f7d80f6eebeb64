/*
 * Adapts one delegate object, fixed at construction, to four callback interfaces; each method
 * casts the delegate to the type it needs, so it works only on an instance built around that type
 * and otherwise fails with ClassCastException. apply resets dropped-event bookkeeping in an SQLite
 * event store, onProgress turns cache progress into a percentage for a downloader's listener,
 * releaseOutputBuffer hands buffers back to a caption decoder, and registerBreadcrumbHandler
 * attaches handlers to an analytics proxy.
 */
package app.store;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.decoder.OutputBuffer;
import com.google.android.exoplayer2.offline.Downloader;
import com.google.android.exoplayer2.offline.ProgressiveDownloader;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;

public final class DelegatingListener implements com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.b_2, CacheWriter.ProgressListener, OutputBuffer.Owner, BreadcrumbSource {

    public final Object delegate;

    @Override
    public Object apply(Object obj) {
        SQLiteEventStore store = (SQLiteEventStore) this.delegate;
        SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) obj;
        Encoding encoding = SQLiteEventStore.f;
        // Clears every log_event_dropped row, then sets last_metrics_upload_ms from
        // store.b.getTime(), concatenated into the SQL text; null is returned as there is no
        // result.
        sqLiteDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
        sqLiteDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b.getTime()).execute();
        return null;
    }

    public DelegatingListener(ProgressiveDownloader downloader) {
        this.delegate = downloader;
    }

    @Override
    public void onProgress(long requestLength, long bytesCached, long newBytesCached) {
        Downloader.ProgressListener listener = ((ProgressiveDownloader) delegate).f;
        if (listener != null) {
            // An unknown or zero request length yields C.PERCENTAGE_UNSET, which also avoids
            // dividing by zero; otherwise 250 cached bytes of 1000 give 25.0. newBytesCached is
            // not forwarded.
            float percentDownloaded =
                    requestLength == C.LENGTH_UNSET || requestLength == 0
                            ? C.PERCENTAGE_UNSET
                            : (bytesCached * 100f) / requestLength;
            listener.onProgress(requestLength, bytesCached, percentDownloaded);
        }
    }

    public DelegatingListener(com.google.android.exoplayer2.text.cea.a_2 decoder) {
        this.delegate = decoder;
    }

    @Override
    public void releaseOutputBuffer(OutputBuffer outputBuffer) {
        ((com.google.android.exoplayer2.text.cea.a_2) delegate)
                .releaseOutputBuffer((com.google.android.exoplayer2.text.cea.a_2.c_2) outputBuffer);
    }

    public DelegatingListener(AnalyticsDeferredProxy analyticsDeferredProxy) {
        this.delegate = analyticsDeferredProxy;
    }

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
        AnalyticsDeferredProxy proxy = (AnalyticsDeferredProxy) this.delegate;
        synchronized (proxy) {
            // while breadcrumbs are disabled, keep the handler for later registration
            if (proxy.c instanceof DisabledBreadcrumbSource) {
                proxy.d.add(breadcrumbHandler);
            }
            // The handler reaches the current source in both cases; running the check, the save
            // and this call under the proxy's lock keeps them together against other code
            // synchronizing on the proxy.
            proxy.c.registerBreadcrumbHandler(breadcrumbHandler);
        }
    }
}
