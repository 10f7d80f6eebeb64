/*
 * Three callbacks share one class with static instances: apply turns transport_contexts rows into
 * TransportContext objects, fromBundle restores a ThumbRating, and evaluate selects ID3 frames by
 * their four tag bytes. No method reads instance state.
 */
package app.store;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Base64;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.ThumbRating;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.util.Assertions;

import java.util.ArrayList;

public final class TransportContextAdapter implements com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.b_2, Bundleable.Creator, Id3Decoder.FramePredicate {

    public static final TransportContextAdapter TRANSPORT_CONTEXT_READER = new TransportContextAdapter(0);
    public static final TransportContextAdapter THUMB_RATING_CREATOR = new TransportContextAdapter(1);
    public static final TransportContextAdapter ID3_FRAME_PREDICATE = new TransportContextAdapter(2);

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        Encoding encoding = com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.f;
        ArrayList result = new ArrayList();
        while (true) {
            // Columns are read by position: 1 backend name, 2 priority through
            // PriorityMapping.valueOf, 3 Base64 extras decoded with flags 0; column 0 is skipped.
            // Null extras stay null, and the list is returned once the cursor is exhausted, empty
            // if there were no rows.
            if (cursor.moveToNext()) {
                TransportContext.Builder builder = TransportContext.builder().setBackendName(cursor.getString(1)).setPriority(PriorityMapping.valueOf(cursor.getInt(2)));
                String extras = cursor.getString(3);
                result.add(builder.setExtras(extras == null ? null : Base64.decode(extras, 0)).build());
            } else {
                return result;
            }
        }
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // The int under key 0 must be 3, or checkArgument throws IllegalArgumentException; if the
        // boolean under key 1 is set, the boolean under key 2 picks the rating, else an unrated
        // ThumbRating is returned.
        Assertions.checkArgument(bundle.getInt(ThumbRating.a(0), -1) == 3);
        return bundle.getBoolean(ThumbRating.a(1), false)
                ? new ThumbRating(bundle.getBoolean(ThumbRating.a(2), false))
                : new ThumbRating();
    }

    public TransportContextAdapter(int variant) {
    }

    @Override
    public boolean evaluate(int id3Version, int tag0, int tag1, int tag2, int tag3) {
        ExtractorsFactory factory = Mp3Extractor.FACTORY;
        // Accepts two fixed four-byte frame IDs; under ID3 version 2 the fourth tag is not
        // checked, so matching the first three bytes suffices.
        return tag0 == 67 && tag1 == 79 && tag2 == 77 && (tag3 == 77 || id3Version == 2)
                || tag0 == 77 && tag1 == 76 && tag2 == 76 && (tag3 == 84 || id3Version == 2);
    }
}
