/*
 * Lists device videos that are not yet recorded as synchronized for the current user. A static
 * factory keeps one shared instance. On first creation, it derives a per-user Realm configuration
 * from the stored user id and fetches the RealmController. When the view is created, MediaStore
 * videos sorted by title are collected as content URIs, the URIs stored as synced in Realm are
 * removed, and the rest feed an UnsynchronizedVideosAdapter. Unlike the image list, this list is
 * built once per view creation, not on every resume.
 */
package com.miralix.android.divvydrive.Senkrnonizasyon.Ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.ListFragment;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Senkrnonizasyon.Models.LocalFile;
import com.miralix.android.divvydrive.Senkrnonizasyon.Realm.RealmController;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UnsynchronizedVideosFragment extends ListFragment {

    public static RealmController realmController;
    public static RealmConfiguration realmConfiguration;
    /**
     * Once set, later factory calls return it without re-reading the user id.
     */
    public static UnsynchronizedVideosFragment fragmentInstance = null;

    public static UnsynchronizedVideosFragment getUnsynchronizedVideosFragment(Context context) {
        if (fragmentInstance == null) {

            fragmentInstance = new UnsynchronizedVideosFragment();

            int userId = getUserId(context);

            // For -1 the static Realm fields are left as they were. If they are still unset,
            // getSyncedVideosUriList fails inside its catch and every video stays listed.
            if(userId != -1) {

                setRealmConfig(userId);
                realmController = RealmController.getInstance();

            }

        }

        return fragmentInstance;
    }

    /**
     * Parses the stored preference as JSON and reads DasKullaniciId. It returns -1 if the user is
     * not authorized, the text can't be parsed, or the field is missing.
     */
    public static int getUserId(Context context) {

        SharedPreferences sp = context.getSharedPreferences("myDivvyDriveParam", Context.MODE_PRIVATE);
        int userId = -1;

        try {

            if(CommonFeaturesController.isAuthorized()) {

                userId = new JSONObject(sp.getString("myDivvyDriveParam", "")).getInt("DasKullaniciId");

            }

        } catch (JSONException e) {}

        return userId;

    }

    public static void setRealmConfig(int userId) {

        // One Realm file per user; for example, user 7 maps to "realm.user-7".
        realmConfiguration = new RealmConfiguration.Builder()
                .name("realm.user-" + userId)
                .build();

    }

    /**
     * Copies each synced LocalFile's file_uri into a Uri before the Realm is closed, since
     * RealmResults can't be read after close. Failures are swallowed, and the list collected so
     * far is returned.
     */
    public ArrayList<Uri> getSyncedVideosUriList(){

        ArrayList<Uri> uriList = new ArrayList<>();

        try{

            Realm realm = Realm.getInstance(realmConfiguration);

            if(realm != null) {

                RealmResults<LocalFile> videos;

                videos = realmController.syncVideosList(new LocalFile(), realm);

                for(int i = 0; i < videos.size(); i++){
                    Uri uri = Uri.parse(videos.get(i).getFile_uri());
                    uriList.add(uri);
                }

                realm.close();

            }

        }catch (Exception e){

        }

        return uriList;

    }

    @Nullable
    public ArrayList<Uri> getVideosUriList(Context context) {

        ArrayList<Uri> uriList = new ArrayList<>();

        try {

            String[] QUERY_PROJECTION = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID};
            Cursor videoCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, QUERY_PROJECTION, null, null, MediaStore.Video.VideoColumns.TITLE);

            int videoIdCol = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);

            for (int i = 0; i < videoCursor.getCount(); i++) {

                videoCursor.moveToPosition(i);

                String videoId = videoCursor.getString(videoIdCol);
                Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,videoId);
                uriList.add(uri);

            }

            uriList.removeAll(getSyncedVideosUriList());

            videoCursor.close();

        } catch (Exception e) {

            // Any failure, including a null cursor, yields null. The adapter treats null as an
            // empty list.
            return null;

        }

        return uriList;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

        CommonFeaturesController.HideTopMenuItems(menu);
        menuInflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu,menuInflater);

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        View view = layoutInflater.inflate(
                R.layout.unsync_videos_fragment_layout,
                viewGroup,
                false);

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {

                // Consuming the back key when this root view receives it stops that press from
                // going further.
                if(keyCode == KeyEvent.KEYCODE_BACK) {

                    return true;

                }

                return false;

            }
        });

        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Because the list is built here rather than in onResume, videos added or synced later
        // appear only after the view is recreated.
        setListView(getContext());

    }

    /**
     * Each call installs a fresh adapter over a new query result, which may be null.
     */
    public void setListView(Context context){

        ArrayList<Uri> uriList = getVideosUriList(context);
        BaseAdapter baseAdapter = new UnsynchronizedVideosAdapter(
                getActivity(),
                uriList);

        this.setListAdapter(baseAdapter);
        baseAdapter.notifyDataSetChanged();

    }

}
