/*
 * Four unrelated callbacks share one class with four static instances: apply concatenates the
 * first column of every cursor row into one byte array, fromBundle rebuilds a Timeline.Period,
 * createExtractors offers a single Mp4Extractor, and a(JsonReader) hands parsing to
 * CrashlyticsReportJsonTransform.b. No method reads instance state, so the instance used does not
 * change any result.
 */
package app.store;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;

import java.util.ArrayList;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class BlobAdapter implements com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.b_2, Bundleable.Creator, ExtractorsFactory, CrashlyticsReportJsonTransform.a_2 {

    public static final BlobAdapter BLOB_JOINER = new BlobAdapter(0);
    public static final BlobAdapter PERIOD_CREATOR = new BlobAdapter(1);
    public static final BlobAdapter MP4_EXTRACTOR_FACTORY = new BlobAdapter(2);
    public static final BlobAdapter REPORT_JSON_PARSER = new BlobAdapter(3);

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        Encoding encoding = com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.f;
        ArrayList arrayList = new ArrayList();
        int size = 0;
        // First pass collects each blob and sums the lengths so the result can be allocated once
        // at its exact size; with no rows the result is an empty array.
        while (cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(0);
            arrayList.add(blob);
            size += blob.length;
        }
        byte[] result = new byte[size];
        int offset = 0;
        // Second pass copies the blobs in row order, each starting where the previous ended: blobs
        // of 3 and 5 bytes give an 8-byte array with the second at offset 3.
        for (int i = 0; i < arrayList.size(); i++) {
            byte[] item = (byte[]) arrayList.get(i);
            // joins together a byte[] with many blobs
            System.arraycopy(item, 0, result, offset, item.length);
            offset += item.length;
        }
        return result;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Missing keys fall back to defaults: window index 0, duration C.TIME_UNSET, position 0
        // and not a placeholder.
        int windowIndex = bundle.getInt(Timeline.Period.a(0), 0);
        long durationUs = bundle.getLong(Timeline.Period.a(1), C.TIME_UNSET);
        long positionInWindowUs = bundle.getLong(Timeline.Period.a(2), 0);
        boolean isPlaceholder = bundle.getBoolean(Timeline.Period.a(3), false);
        Bundle adPlaybackStateBundle = bundle.getBundle(Timeline.Period.a(4));
        // Without a nested ad bundle the period gets AdPlaybackState.NONE.
        AdPlaybackState adPlaybackState = adPlaybackStateBundle != null
                ? AdPlaybackState.CREATOR.fromBundle(adPlaybackStateBundle)
                : AdPlaybackState.NONE;
        Timeline.Period result = new Timeline.Period();
        result.set(null, null, windowIndex, durationUs, positionInWindowUs, adPlaybackState, isPlaceholder);
        return result;
    }

    public BlobAdapter(int variant) {
    }

    @Override
    public Extractor[] createExtractors() {
        return new Extractor[]{new Mp4Extractor()};
    }

    @Override
    public Object a(JsonReader jsonReader) {
        return CrashlyticsReportJsonTransform.b(jsonReader);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // Delegates to ExtractorsFactoryDefaults with this factory passed in as the source of
        // extractors.
        return extractors.ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }
}
