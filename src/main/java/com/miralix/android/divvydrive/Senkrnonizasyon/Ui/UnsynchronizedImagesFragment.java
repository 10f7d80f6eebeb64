/*
 * Lists device images that are not yet recorded as synchronized for the current user. A static
 * factory keeps one shared instance. On its first call, the factory reads the user id from shared
 * preferences, builds a per-user Realm configuration and fetches the RealmController. On every
 * resume, the fragment queries MediaStore for external images and removes the URIs stored as
 * synced in that Realm. The remainder becomes the list contents. The Realm lookup depends on the
 * static fields having been set first, by the factory or by setRealmConfig.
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

public class UnsynchronizedImagesFragment extends ListFragment{

    public static RealmController realmController;
    public static RealmConfiguration realmConfiguration;
    /**
     * Shared instance. Once it is set, later factory calls return it without re-reading the user
     * id or rebuilding the Realm configuration.
     */
    public static UnsynchronizedImagesFragment fragmentInstance = null;

    public static UnsynchronizedImagesFragment getUnsynchronizedImagesFragment(Context context) {
        if (fragmentInstance == null) {

            fragmentInstance = new UnsynchronizedImagesFragment();

            int userId = getUserId(context);

            // For -1 the static Realm fields are left as they were. If they are still unset,
            // getSyncedImagesUriList fails inside its catch and every image stays listed.
            if(userId != -1) {

                setRealmConfig(userId);
                realmController = RealmController.getInstance();

            }

        }

        return fragmentInstance;
    }

    /**
     * The stored preference holds a JSON object whose DasKullaniciId field is the user id. It
     * returns -1 when the user is not authorized, or when the text can't be parsed or lacks that
     * field, since both of those throw JSONException.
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

    /**
     * Each user gets a separate Realm file; for example, user 7 opens "realm.user-7".
     */
    public static void setRealmConfig(int userId) {

        realmConfiguration = new RealmConfiguration.Builder()
                .name("realm.user-" + userId)
                .build();

    }

    @Nullable
    public ArrayList<Uri> getImagesUriList(Context context) {

        ArrayList<Uri> uriList = new ArrayList<>();

        try {

            String[] QUERY_PROJECTION = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
            Cursor imageCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, QUERY_PROJECTION, null, null, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);

            int imageIdCol = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);

            for (int i = 0; i < imageCursor.getCount(); i++) {

                imageCursor.moveToPosition(i);

                String imageId = imageCursor.getString(imageIdCol);
                Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,imageId);

                uriList.add(uri);

            }

            // removeAll matches by Uri equality, so a stored synced URI drops out only when its
            // text is exactly the form built above.
            uriList.removeAll(getSyncedImagesUriList());

            imageCursor.close();

        } catch (Exception e) {

            return null;

        }

        return uriList;

    }

    /**
     * Parses the file_uri of each LocalFile the controller returns as a synced image. Exceptions
     * are swallowed, so the caller gets whatever was collected before the failure, possibly
     * nothing.
     */
    public ArrayList<Uri> getSyncedImagesUriList(){

        ArrayList<Uri> uriList = new ArrayList<>();

        try{

            Realm realm = Realm.getInstance(realmConfiguration);

            if(realm != null) {

                RealmResults<LocalFile> images;

                images = realmController.syncImagesList(new LocalFile(), realm);

                for(int i = 0; i < images.size(); i++){
                    Uri uri = Uri.parse(images.get(i).getFile_uri());
                    uriList.add(uri);
                }

                // Closing comes after every result is copied into plain Uri objects, because
                // RealmResults can't be read once their Realm is closed.
                realm.close();

            }

        }catch (Exception e){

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
                R.layout.unsync_images_fragment_layout,
                viewGroup,
                false);

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {

                // Returning true consumes the back key when this root view receives it, so the
                // press goes no further.
                if(keyCode == KeyEvent.KEYCODE_BACK) {

                    return true;

                }

                return false;
            }
        });

        return view;

    }

    @Override
    public void onResume() {

        super.onResume();
        // Rebuilding here picks up images added or synced while the fragment was in the
        // background.
        setListView(getContext());

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

    }

    public void setListView(Context context){

        ArrayList<Uri> uriList = getImagesUriList(context);
        BaseAdapter baseAdapter = new UnsynchronizedImagesAdapter(
                getActivity(),
                uriList);

        this.setListAdapter(baseAdapter);
        baseAdapter.notifyDataSetChanged();

    }

}
