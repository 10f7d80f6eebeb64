package com.miralix.android.divvydrive.Medyalar_Sayfasi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.ImageGridFragment;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sesler_Sayfasi.SesGridFragment;
import com.miralix.android.divvydrive.Videolar_Sayfasi.VideoGridFragment;
import com.miralix.android.divvydrive.testing.StandInTestBase;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import standin.Store;

/**
 * F16: the media pages list the media files the user's cloud holds, each page only its kind: "all media" from the
 * bottom navigation, photos / videos / audio from the drawer.
 */
public class MediaGalleriesTest extends StandInTestBase {

    static final int ROOT = 2001;

    @Before
    public void picassoAsOnDevice() {
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this JVM
        }
    }

    @Test
    public void galleriesListTheUploadedMediaByKind() {
        Store store = server.store();
        Store.User demo = store.userByName(USER);
        Store.Folder tatil = store.addFolder(demo, ROOT, "Tatil");
        store.putFile(demo, tatil.id, "deniz.jpg", new byte[]{1, 2, 3});
        store.putFile(demo, ROOT, "dogum_gunu.mp4", new byte[]{4, 5});
        store.putFile(demo, ROOT, "toplanti.m4a", new byte[]{6});
        store.putFile(demo, ROOT, "rapor.pdf", new byte[]{7});
        MainActivity main = logIn();

        MainActivity.bottomNavigationView.setSelectedItemId(R.id.medyalar);
        idleUntil(() -> MedyalarFragment.file_list.size() == 3, "all media listed");
        assertEquals("[deniz.jpg, dogum_gunu.mp4, toplanti.m4a]", names(MedyalarFragment.file_list));

        open(main, R.id.nav_fotograflar);
        idleUntil(() -> !ImageGridFragment.image_list.isEmpty(), "photos listed");
        assertEquals("[deniz.jpg]", names(ImageGridFragment.image_list));

        open(main, R.id.nav_videolar);
        idleUntil(() -> !VideoGridFragment.video_list.isEmpty(), "videos listed");
        assertEquals("[dogum_gunu.mp4]", names(VideoGridFragment.video_list));

        open(main, R.id.nav_sesler);
        idleUntil(() -> !SesGridFragment.sesler_list.isEmpty(), "audio listed");
        assertEquals("[toplanti.m4a]", names(SesGridFragment.sesler_list));
        assertEquals("[]", server.unknownEndpoints().toString());
    }

    static void open(MainActivity main, int drawerItem) {
        MenuItem item = MainActivity.navigationView.getMenu().findItem(drawerItem);
        main.onNavigationItemSelected(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String names(List<File_Folder> list) {
        TreeSet<String> names = new TreeSet<>();
        for (File_Folder f : new ArrayList<>(list)) {
            names.add(f.getAdi());
        }
        return names.toString();
    }
}
