package com.miralix.android.divvydrive.Medyalar_Sayfasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.exoplayer2.Player;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.Fragment_ImageFolders;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.ImageGridFragment;
import com.miralix.android.divvydrive.Image_Page_Test.ImageGridFragmentTest;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sesler_Sayfasi.Fragment_SesFolders;
import com.miralix.android.divvydrive.Sesler_Sayfasi.SesGridFragment;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Videolar_Sayfasi.Fragment_VideoFolders;
import com.miralix.android.divvydrive.Videolar_Sayfasi.VideoGridFragment;
import com.miralix.android.divvydrive.testing.StandInTestBase;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.Store;

/**
 * The media pages list the media files the user's cloud holds, each page only its kind: "all media" from the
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

    /** The video and audio pages open a file in the media viewer, whose player streams the stored bytes from the media host. */
    @Test
    public void videoAndSoundPlayersFetchTheStoredBytes() {
        Store store = server.store();
        Store.User demo = store.userByName(USER);
        // the players tell the format from the bytes: a short sound stands in for the video's content too
        store.putFile(demo, ROOT, "dogum_gunu.mp4", wav());
        store.putFile(demo, ROOT, "toplanti.wav", wav());
        MainActivity main = logIn();

        open(main, R.id.nav_videolar);
        idleUntil(() -> !VideoGridFragment.video_list.isEmpty(), "videos listed");
        VideoGridFragment videos = shown(main.getSupportFragmentManager(), VideoGridFragment.class);
        videos.gridView.performItemClick(null, 0, 0);
        play(main, "VideoOynat");

        open(main, R.id.nav_sesler);
        idleUntil(() -> !SesGridFragment.sesler_list.isEmpty(), "audio listed");
        SesGridFragment sounds = shown(main.getSupportFragmentManager(), SesGridFragment.class);
        sounds.listView.performItemClick(null, 0, 0);
        play(main, "SesOynat");
        assertEquals("[]", server.unknownEndpoints().toString());
    }

    /** The page of that class, at any depth (the drawer's pages hold their grids in a child fragment). */
    static <T> T shown(androidx.fragment.app.FragmentManager fm, Class<T> type) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : shown(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the viewer the page started and waits until its player has the file from the media host, ready to play. */
    void play(MainActivity main, String call) {
        Robolectric.buildActivity(MedyaItemActivity.class, waitForStarted(main, MedyaItemActivity.class)).setup();
        idleUntil(() -> server.calls().stream().anyMatch(c -> c.name.equals(call)), "the player's " + call);
        Player player = MedyaItemAdapter.exoPlayer;
        // the player's own thread schedules its work ahead on the looper clock, so the wait lets that clock move
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            return player.getPlaybackState() == Player.STATE_READY || player.getPlayerError() != null;
        }, "the player loaded");
        assertNull(player.getPlayerError());
        assertEquals(Player.STATE_READY, player.getPlaybackState());
    }

    /** A short silent PCM WAV. */
    static byte[] wav() {
        int samples = 800;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        return b.array();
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

    /** Closing a photo search shows all the photos again. */
    @Test
    public void closingThePhotoSearchShowsAllPhotosAgain() {
        Store store = server.store();
        Store.User demo = store.userByName(USER);
        store.putFile(demo, ROOT, "deniz.jpg", new byte[]{1, 2, 3});
        store.putFile(demo, ROOT, "dag.jpg", new byte[]{4, 5});
        MainActivity main = logIn();

        open(main, R.id.nav_fotograflar);
        ImageGridFragment photos = shown(main.getSupportFragmentManager(), ImageGridFragment.class);
        idleUntil(() -> photos.gridView.getAdapter() != null && photos.gridView.getAdapter().getCount() == 2, "photos listed");
        MainActivity.toolbar_searchview.setQuery("deniz", true);
        idleUntil(() -> photos.gridView.getAdapter().getCount() == 1, "the search result");
        MainActivity.toolbar_searchview.findViewById(R.id.search_close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, photos.gridView.getAdapter().getCount());
    }

    /** Closing a video search shows all the videos again (the grid that clicks index). */
    @Test
    public void closingTheVideoSearchShowsAllVideosAgain() {
        Store store = server.store();
        Store.User demo = store.userByName(USER);
        store.putFile(demo, ROOT, "deniz.mp4", new byte[]{1, 2, 3});
        store.putFile(demo, ROOT, "dag.mp4", new byte[]{4, 5});
        MainActivity main = logIn();

        open(main, R.id.nav_videolar);
        VideoGridFragment videos = shown(main.getSupportFragmentManager(), VideoGridFragment.class);
        idleUntil(() -> videos.gridView.getAdapter() != null && videos.gridView.getAdapter().getCount() == 2, "videos listed");
        MainActivity.toolbar_searchview.setQuery("deniz", true);
        idleUntil(() -> videos.gridView.getAdapter().getCount() == 1, "the search result");
        MainActivity.toolbar_searchview.findViewById(R.id.search_close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, videos.gridView.getAdapter().getCount());
    }

    /** A media file's folder is closed before its files arrive: its spinner still closes and nothing crashes. */
    @Test
    public void mediaFolderClosedBeforeItsFilesArrive() {
        MainActivity main = logIn();
        CountDownLatch closed = holdBackgroundWork();   // holds the folder's load until the folder is closed
        MedyaFolderFragment folder = new MedyaFolderFragment(String.valueOf(ROOT));
        folder.show(main.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        folder.getView().findViewById(R.id.back).performClick();
        idleUntil(() -> !folder.isAdded(), "the folder closed");
        closed.countDown();
        idleUntil(CircularProgress.acikOlanlar::isEmpty, "the spinner closed");
    }

    /** The photos page left for the next drawer pages before its files arrive: nothing crashes. */
    @Test
    public void photosPageLeftBeforeItsFilesArrive() {
        MainActivity main = logIn();
        CountDownLatch left = holdBackgroundWork();   // holds the photos' load until the page is left
        open(main, R.id.nav_fotograflar);
        open(main, R.id.nav_videolar);
        open(main, R.id.nav_sesler);
        open(main, R.id.nav_fotograflar);
        left.countDown();
        CountDownLatch loaded = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);   // runs once the pages' loads are done
        idleUntil(() -> loaded.getCount() == 0, "the pages' loads done");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a folder page over the drawer page's grid, as a file page's go-to-folder does. */
    static void openFolderPage(MainActivity main, int drawerItem, String gridTag, int container, Fragment page) {
        open(main, drawerItem);
        FragmentManager fm = main.getSupportFragmentManager();
        fm.beginTransaction().hide(fm.findFragmentByTag(gridTag)).replace(container, page).addToBackStack(null).commit();
        fm.executePendingTransactions();
    }

    /** A photo folder's images join the list its grid reads on the UI thread, not behind the grid's back. */
    @Test
    public void photoFolderImagesJoinItsGridOnTheUiThread() throws InterruptedException {
        server.store().putFile(server.store().userByName(USER), ROOT, "deniz.jpg", new byte[]{1, 2, 3});
        MainActivity main = logIn();
        Fragment_ImageFolders folder = new Fragment_ImageFolders(String.valueOf(ROOT));
        openFolderPage(main, R.id.nav_fotograflar, "fragment3ForImage", R.id.fragment2container, folder);
        CountDownLatch loaded = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);   // runs once the folder's load is done
        assertTrue(loaded.await(TIMEOUT_MS, TimeUnit.MILLISECONDS));
        assertEquals(folder.gridView.getCount(), folder.gridView.getAdapter().getCount());
        idleUntil(() -> folder.gridView.getCount() == 1, "the folder's image in its grid");
    }

    /** The photo, video and audio folder pages left before their files arrive: their spinners close and nothing crashes. */
    @Test
    public void mediaFolderPagesLeftBeforeTheirFilesArrive() {
        MainActivity main = logIn();
        leaveBeforeFilesArrive(main, R.id.nav_fotograflar, "fragment3ForImage", R.id.fragment2container, new Fragment_ImageFolders(String.valueOf(ROOT)));
        leaveBeforeFilesArrive(main, R.id.nav_videolar, "fragment3ForVideo", R.id.fragment3container, new Fragment_VideoFolders(String.valueOf(ROOT)));
        leaveBeforeFilesArrive(main, R.id.nav_sesler, "fragment4ForSes", R.id.fragment4container, new Fragment_SesFolders(String.valueOf(ROOT)));
    }

    void leaveBeforeFilesArrive(MainActivity main, int drawerItem, String gridTag, int container, Fragment page) {
        CountDownLatch left = holdBackgroundWork();   // holds the page's load until the page is left
        openFolderPage(main, drawerItem, gridTag, container, page);
        main.getSupportFragmentManager().popBackStackImmediate();
        left.countDown();
        idleUntil(CircularProgress.acikOlanlar::isEmpty, "the spinner closed");
        assertFalse(page.isAdded());
    }

    /** The back key on a video or audio folder page goes back to the grid under it. */
    @Test
    public void backKeyOnAFolderPageGoesBack() {
        MainActivity main = logIn();
        backGoesBack(main, R.id.nav_videolar, "fragment3ForVideo", R.id.fragment3container, new Fragment_VideoFolders(String.valueOf(ROOT)));
        backGoesBack(main, R.id.nav_sesler, "fragment4ForSes", R.id.fragment4container, new Fragment_SesFolders(String.valueOf(ROOT)));
    }

    void backGoesBack(MainActivity main, int drawerItem, String gridTag, int container, Fragment page) {
        openFolderPage(main, drawerItem, gridTag, container, page);
        idleUntil(CircularProgress.acikOlanlar::isEmpty, "the folder loaded");
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isAdded());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(gridTag).isVisible());
    }

    /**
     * A photo, video or audio folder page open when the system re-creates the screen in a new process (no folder
     * kept): the app goes on at that page's grid, each file listed once.
     */
    @Test
    public void mediaFolderPagesRecreatedInANewProcess() {
        Store store = server.store();
        Store.User demo = store.userByName(USER);
        store.putFile(demo, ROOT, "deniz.jpg", new byte[]{1, 2, 3});
        store.putFile(demo, ROOT, "dogum_gunu.mp4", new byte[]{4, 5});
        store.putFile(demo, ROOT, "toplanti.m4a", new byte[]{6});
        MainActivity main = logIn();
        main = recreatedInANewProcess(main, R.id.nav_fotograflar, "fragment3ForImage", R.id.fragment2container,
                new Fragment_ImageFolders(String.valueOf(ROOT)), () -> Fragment_ImageFolders.selectedFolderID = null);
        main = recreatedInANewProcess(main, R.id.nav_videolar, "fragment3ForVideo", R.id.fragment3container,
                new Fragment_VideoFolders(String.valueOf(ROOT)), () -> Fragment_VideoFolders.selectedFolderID = null);
        recreatedInANewProcess(main, R.id.nav_sesler, "fragment4ForSes", R.id.fragment4container,
                new Fragment_SesFolders(String.valueOf(ROOT)), () -> Fragment_SesFolders.selectedFolderID = null);
    }

    MainActivity recreatedInANewProcess(MainActivity main, int drawerItem, String gridTag, int container, Fragment page, Runnable staticsLost) {
        openFolderPage(main, drawerItem, gridTag, container, page);
        idleUntil(CircularProgress.acikOlanlar::isEmpty, "the folder loaded");
        MainActivity again = inANewProcess(main, staticsLost);
        idleUntil(CircularProgress.acikOlanlar::isEmpty, "the pages loaded");
        AdapterView<?> grid = again.getSupportFragmentManager().findFragmentByTag(gridTag).getView().findViewById(R.id.gridview);
        assertEquals(1, grid.getCount());
        return again;
    }

    /** The system ends the app's process in the background (staticsLost), then starts the screen again from its saved state. */
    public static MainActivity inANewProcess(MainActivity main, Runnable staticsLost) {
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, state);
        staticsLost.run();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(state).get();
        shadowOf(Looper.getMainLooper()).idle();
        return again;
    }

    /** The back arrow of a photo folder page goes back to the photos under it. */
    @Test
    public void backArrowOnAPhotoFolderPageGoesBack() {
        MainActivity main = logIn();
        Fragment_ImageFolders folder = new Fragment_ImageFolders(String.valueOf(ROOT));
        openFolderPage(main, R.id.nav_fotograflar, "fragment3ForImage", R.id.fragment2container, folder);
        idleUntil(CircularProgress.acikOlanlar::isEmpty, "the folder loaded");
        folder.getView().findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(folder.isAdded());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("fragment3ForImage").isVisible());
    }

    /** The image grid page comes up while its load still waits behind other work: the UI thread does not wait for it. */
    @Test
    public void imageGridPageDoesNotWaitForItsLoad() {
        MainActivity main = logIn();
        open(main, R.id.nav_fotograflar);
        idleUntil(CircularProgress.acikOlanlar::isEmpty, "the photos listed");
        CountDownLatch release = holdBackgroundWork();   // other work ahead of the page's load
        ImageGridFragmentTest page = new ImageGridFragmentTest();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment2container, page).commitNow();
        assertNull(page.gridView.getAdapter());
        release.countDown();
        idleUntil(() -> page.gridView.getAdapter() != null, "the grid's adapter");
    }

    /** An audio folder page whose folder is gone (its list request fails): an empty list, no crash. */
    @Test
    public void audioFolderPageOfAFolderThatIsGone() {
        MainActivity main = logIn();
        Fragment_SesFolders folder = new Fragment_SesFolders("999999");
        openFolderPage(main, R.id.nav_sesler, "fragment4ForSes", R.id.fragment4container, folder);
        idleUntil(CircularProgress.acikOlanlar::isEmpty, "the folder answered");
        assertEquals(0, folder.listView.getCount());
    }
}
