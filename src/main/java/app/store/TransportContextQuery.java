/*
 * Three callbacks share one class with static instances: apply lists the transport contexts that
 * have events, fromBundle restores a MediaItem.LiveConfiguration, extract reports the app's
 * installer package, and evaluate rejects every ID3 frame.
 */
package app.store;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.util.List;

public final class TransportContextQuery implements SQLiteEventStore.b_2, Bundleable.Creator, Id3Decoder.FramePredicate, LibraryVersionComponent.VersionExtractor {

    public static final TransportContextQuery LIVE_CONFIGURATION_CREATOR = new TransportContextQuery(1);
    public static final TransportContextQuery INSTALLER_EXTRACTOR = new TransportContextQuery(2);
    public static final TransportContextQuery TRANSPORT_CONTEXT_QUERY = new TransportContextQuery(3);

    @Override
    public Object apply(Object obj) {
        SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) obj;
        Encoding encoding = SQLiteEventStore.f;
        // Joining with events keeps only contexts referenced by at least one event, and distinct
        // removes the repeats several events per context would produce; the column order matches
        // what TRANSPORT_CONTEXT_READER reads by position, and the cursor is handed with it to
        // SQLiteEventStore.e.
        return (List) SQLiteEventStore.e(sqLiteDatabase.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), TransportContextAdapter.TRANSPORT_CONTEXT_READER);
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Absent keys default to C.TIME_UNSET for the three longs and -3.4028235E38f for the two
        // floats.
        return new MediaItem.LiveConfiguration(bundle.getLong(MediaItem.LiveConfiguration.a(0), C.TIME_UNSET), bundle.getLong(MediaItem.LiveConfiguration.a(1), C.TIME_UNSET), bundle.getLong(MediaItem.LiveConfiguration.a(2), C.TIME_UNSET), bundle.getFloat(MediaItem.LiveConfiguration.a(3), -3.4028235E38f), bundle.getFloat(MediaItem.LiveConfiguration.a(4), -3.4028235E38f));
    }

    public TransportContextQuery(int variant) {
    }

    @Override
    public String extract(Object object) {
        Context context = (Context) object;
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        String installerPackageName = packageManager.getInstallerPackageName(packageName);
        // A null installer name gives the empty string; any other is passed through
        // FirebaseCommonRegistrar.a.
        return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
    }

    @Override
    public boolean evaluate(int id3Version, int tag0, int tag1, int tag2, int tag3) {
        Id3Decoder.FramePredicate predicate = Id3Decoder.NO_FRAMES_PREDICATE;
        // Always false, so no frame is selected.
        return false;
    }
}
