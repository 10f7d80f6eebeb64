/*
 * Lists audio files that are still waiting for backup by overriding the two data hooks of the
 * video fragment. getVideosUriList builds a content URI for every MediaStore audio row, then
 * removes every entry that getSyncedVideosUriList reads from Realm. A row is removed only when the
 * stored file_uri string parses to a URI equal to the one built here. The static configuration and
 * controller are set once by the factory and read on every load.
 */
package com.miralix.android.divvydrive.Senkrnonizasyon.Ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Senkrnonizasyon.Models.LocalFile;
import com.miralix.android.divvydrive.Senkrnonizasyon.Realm.RealmController;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * Lists device audio files that the current user's Realm does not yet record as synced. Works as the
 * video list (built once per created view, not on resume; video rows with name and thumbnail), with
 * its own layout, the MediaStore audio table and the synced audio entries.
 */
public class UnsynchronizedAudiosFragment extends UnsynchronizedVideosFragment {

    // Kept apart from the video list's, so each list keeps the user it was first opened for.
    public static RealmController realmController;
    public static RealmConfiguration realmConfiguration;
    public static UnsynchronizedAudiosFragment fragmentInstance = null;

    /**
     * Returns one shared instance. Realm settings are read only on the first call and only if a
     * user id is found; later calls keep them even if the signed-in user changes.
     */
    public static UnsynchronizedAudiosFragment getUnsynchronizedAudiosFragment(Context context) {
        if (fragmentInstance == null) {

            fragmentInstance = new UnsynchronizedAudiosFragment();

            // getUserId is inherited from the parent. On -1 both statics stay null, so each later
            // load fails when opening Realm: the catch then returns an empty synced list and every
            // audio file shows as unsynced.
            int userId = getUserId(context);

            if(userId != -1) {

                // One Realm file per user, named after the user id, for example realm.user-42.
                realmConfiguration = new RealmConfiguration.Builder()
                        .name("realm.user-" + userId)
                        .build();
                realmController = RealmController.getInstance();

            }

        }

        return fragmentInstance;
    }

    /**
     * The synced audio entries. On any failure this returns the entries gathered so far, possibly
     * none, and then every audio file counts as unsynced.
     */
    @Override
    public ArrayList<Uri> getSyncedVideosUriList(){

        ArrayList<Uri> uriList = new ArrayList<>();

        try{

            // The Realm is opened for this one call and closed after the list is read.
            Realm realm = Realm.getInstance(realmConfiguration);

            if(realm != null) {

                RealmResults<LocalFile> audios = realmController.syncAudiosList(new LocalFile(), realm);

                for(int i = 0; i < audios.size(); i++){
                    // A null stored URI makes Uri.parse throw, which ends the loop and keeps what
                    // was gathered up to that point.
                    uriList.add(Uri.parse(audios.get(i).getFile_uri()));
                }

                realm.close();

            }

        }catch (Exception e){

        }

        return uriList;

    }

    /**
     * The device's audio files, sorted by title, less the synced ones. Returns null if anything
     * throws; the adapter treats null as zero rows.
     */
    @Nullable
    @Override
    public ArrayList<Uri> getVideosUriList(Context context) {

        ArrayList<Uri> uriList = new ArrayList<>();

        try {

            String[] QUERY_PROJECTION = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID};
            // The rows come back sorted by title. If the query returns a null cursor, the next
            // line throws and the method returns null.
            Cursor audioCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, QUERY_PROJECTION, null, null, MediaStore.Audio.AudioColumns.TITLE);

            int audioIdCol = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);

            for (int i = 0; i < audioCursor.getCount(); i++) {

                audioCursor.moveToPosition(i);
                // Each URI is the audio table URI with the row id appended, the same form the
                // stored entries must have for removal to match.
                uriList.add(Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioCursor.getString(audioIdCol)));

            }

            // removeAll compares with equals, so a stored URI must equal the built one exactly for
            // its row to be dropped.
            uriList.removeAll(getSyncedVideosUriList());

            audioCursor.close();

        } catch (Exception e) {

            return null;

        }

        return uriList;

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        View view = layoutInflater.inflate(R.layout.unsync_audios_fragment_layout, viewGroup, false);

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {

                // Consumes Back while this view has focus, as the video list does.
                return keyCode == KeyEvent.KEYCODE_BACK;

            }
        });

        return view;

    }

}
