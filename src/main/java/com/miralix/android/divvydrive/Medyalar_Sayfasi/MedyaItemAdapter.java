/*
 * Builds the pages of a swipeable media viewer over a list of File_Folder entries. For each page
 * it picks a zoomable photo, an animated gif or an ExoPlayer audio/video view, based on the type
 * that getMedyaTuru returns. Items already on the device are read from the path that
 * UploadThumbnailTemp keeps. Other items first get a temp id from the web service through
 * DosyaMedyaBuyukTempIDGetir, then load from a MedyaShowApi URL built from a random sid and that
 * id. Remote photo pages join the container only when their background work finishes, although
 * instantiateItem returns the view at once; destroyItem releases a page's player.
 */
package com.miralix.android.divvydrive.Medyalar_Sayfasi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.UploadThumbnailTemp;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.clsKlasorPaylasimParametreleri;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.TextureVideoView;
import com.miralix.android.divvydrive.WebRequest;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

public class MedyaItemAdapter extends PagerAdapter {
    /**
     * Player most recently built by instantiateItem; each new audio or video page overwrites it,
     * so it refers to that page only until the next one is created.
     */
    public static SimpleExoPlayer exoPlayer;
    public static TextureVideoView videoView;
    /**
     * One entry per instantiated page in creation order: null for a photo page, the page's player
     * otherwise. Both constructors replace it with an empty list, dropping any earlier adapter's
     * entries.
     */
    public static List<ExoPlayer> exoPlayerList = new ArrayList<>();
    /**
     * When true, DosyaMedyaBuyukTempIDGetir sends the eight-field request instead of the
     * four-field one; only the second constructor sets it.
     */
    public boolean shared = false;

    public Activity activity;
    public LayoutInflater inflater;
    public ArrayList<File_Folder> files;
    /**
     * May be null on entry; the first temp-id request then fills it with a new share id, which
     * every later request reuses.
     */
    public clsKlasorPaylasimParametreleri sharingParams;
    /**
     * Zoom view of the last photo page set up from a local file; each such page overwrites it.
     */
    public SubsamplingScaleImageView scaleImageView;
    public viewTouchListener touchListener;
    public ImageView gifView;

    /**
     * Rebuilt by each audio or video page and read when a remote page's temp id arrives, so that
     * page uses the factory current at that moment.
     */
    public DefaultHttpDataSource.Factory httpDataSourceFactory;
    public ProgressiveMediaSource mediaSource;

    /**
     * Leaves shared false, so temp-id requests use the four-field form.
     */
    public MedyaItemAdapter(Activity activity,
                            ArrayList<File_Folder> files,
                            int dosyaPosition,
                            clsKlasorPaylasimParametreleri sharingParams, viewTouchListener touchListener) {
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.files = files;
        this.sharingParams = sharingParams;
        MedyaItemAdapter.exoPlayerList = new ArrayList<>();
        this.touchListener = touchListener;
    }

    /**
     * Returns the inflated view itself as the page key. instantiateItem runs on the UI thread, and
     * runOnUiThread executes its Runnable immediately there, so the audio/video branch finishes
     * before the return.
     */
    @SuppressLint("ClickableViewAccessibility")
    @NotNull
    @Override
    public Object instantiateItem(@NotNull ViewGroup container, int position) {
        final View view = inflater.inflate(R.layout.slideshow_item_image, container, false);
        final String mediaType = Functions.getInstance(activity).getMedyaTuru(files.get(position).getDosyaTuru());
        if (mediaType.equals("Fotoğraf")) {
            view.findViewById(R.id.soundLevel).setVisibility(View.GONE);
            view.findViewById(R.id.playerView).setVisibility(View.GONE);

            // Random session id: its MD5 goes into the temp-id request and the raw value into the
            // media URL, tying the two calls together.
            final String sid = UUID.randomUUID().toString();
            final File_Folder klasor_dosya_medya = files.get(position);

            // Local file: decoded straight from the stored path, so no network request is made and
            // the page is added at once.
            if (files.get(position).isThumbnailCihazdaMi()) {
                view.findViewById(R.id.imgView).setVisibility(View.GONE);
                scaleImageView = view.findViewById(R.id.imageView);
                scaleImageView.setVisibility(View.VISIBLE);
                // Zoom up to 50x; a double tap zooms to 2x.
                scaleImageView.setMaxScale(50);
                scaleImageView.setDoubleTapZoomScale(2);
                scaleImageView.setExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                scaleImageView.setQuickScaleEnabled(true);
                scaleImageView.setDrawingCacheEnabled(true);
                UploadThumbnailTemp.UploadThumbnailTempClass thumbnailTemp = UploadThumbnailTemp.getInstance().get(files.get(position).getId());
                final File file = new File(thumbnailTemp.getPath());
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                ExifInterface ei = null;
                try {
                    ei = new ExifInterface(file.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The EXIF tag decides the turn, e.g. ORIENTATION_ROTATE_90 gives rotate 90, while
                // a file without the tag reads as ORIENTATION_UNDEFINED and gives 0.
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED);

                int rotate = getRotate(orientation);
                Bitmap rotatedBitmap = rotateBitmap(bitmap, rotate);
                scaleImageView.setImage(ImageSource.bitmap(rotatedBitmap));
                container.addView(view);
            } else {
                // The temp id is requested in the background, and the page is built once it arrives.
                new MedyaItemAdapter.DosyaMedyaBuyukTempIDGetir(sid, klasor_dosya_medya) {
                    @Override
                    public void onPostExecute(String tid) {
                        // Gifs go to a plain ImageView through Glide so the animation plays, and
                        // the zoom view is hidden.
                        if (klasor_dosya_medya.getDosyaTuru().equals("gif")) {
                            // Double quotes are stripped from the returned id, so a reply of "abc"
                            // in quotes becomes tid=abc.
                            String path = ServiceUrls.getInstance().getMedyaShowAdresi() + "/MedyaShowApi/api/Resim/ResimGoster?sid=" + sid + "&tid=" + tid.replaceAll("\"", "");
                            GlideUrl glideUrl = new GlideUrl(path, new LazyHeaders.Builder()
                                    .addHeader("Range", "bytes=0-")
                                    .build());

                            gifView = view.findViewById(R.id.imgView);
                            gifView.setVisibility(View.VISIBLE);
                            view.findViewById(R.id.imageView).setVisibility(View.GONE);
                            Glide.with(activity)
                                    .asGif()
                                    .load(path)
                                    .into(gifView);
                            container.addView(view);

                        } else {
                            // Other images are downloaded and decoded in ImageLoaderTask, which
                            // adds the page to the container itself.
                            MedyaItemAdapter.ImageLoaderTask imageLoaderTask = new MedyaItemAdapter.ImageLoaderTask(position, view, container, sid, tid, klasor_dosya_medya.getDosyaTuru());
                            imageLoaderTask.execute();
                        }
                    }
                }.execute();
            }

            // Added before either background task finishes, so photo pages hold their place in the
            // list in creation order.
            exoPlayerList.add(null);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.findViewById(R.id.imageView).setVisibility(View.GONE);
                    if (mediaType.equals("Ses"))
                        view.findViewById(R.id.soundLevel).setVisibility(View.VISIBLE);
                    final StyledPlayerView playerView = (StyledPlayerView) view.findViewById(R.id.playerView);
                    playerView.setVisibility(View.VISIBLE);
                    // Each audio or video page switches the window to full screen.
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    exoPlayer = new SimpleExoPlayer.Builder(activity).build();
                    playerView.setKeepScreenOn(true);
                    playerView.setPlayer(exoPlayer);
                    playerView.setControllerHideOnTouch(true);
                    playerView.setControllerAutoShow(true);
                    playerView.setControllerShowTimeoutMs(2000);
                    playerView.setControllerVisibilityListener(new StyledPlayerControlView.VisibilityListener() {
                        @Override
                        public void onVisibilityChange(int visibility) {
                            // Passes the controller's visibility value on to the listener each
                            // time the controls show or hide.
                            touchListener.isTouch(visibility);
                        }
                    });
                    // Every HTTP request made through this factory carries the Range header from
                    // byte 0.
                    httpDataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent("exoplayer_video");
                    httpDataSourceFactory.setDefaultRequestProperties(Collections.singletonMap("Range", "bytes=0-"));
                    // Local file: played from a file URI through a default data source, so the
                    // HTTP factory built above is not used.
                    if (files.get(position).isThumbnailCihazdaMi()) {
                        UploadThumbnailTemp.UploadThumbnailTempClass thumbnailTemp = UploadThumbnailTemp.getInstance().get(files.get(position).getId());
                        final File file = new File(thumbnailTemp.getPath());
                        Uri videoURI = Uri.fromFile(file);
                        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(activity, "exoplayer-codelab");
                        mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                                .createMediaSource(MediaItem.fromUri(videoURI));
                        try {
                            exoPlayer.prepare(mediaSource);
                        } catch (Exception e) {
                            exoPlayer.prepare(mediaSource);
                        }
                    } else {
                        final String sid = UUID.randomUUID().toString();
                        final File_Folder klasor_dosya_medya = files.get(position);
                        // Captured now because the static exoPlayer may be replaced by another
                        // page before the temp id arrives; preparing pagePlayer keeps the media on
                        // this page's own player.
                        final SimpleExoPlayer pagePlayer = exoPlayer;
                        // The temp id is requested in the background, and the page's player is
                        // prepared once it arrives.
                        new MedyaItemAdapter.DosyaMedyaBuyukTempIDGetir(sid, klasor_dosya_medya) {
                            @Override
                            public void onPostExecute(String tid) {
                                String adres;
                                // Audio and video use different endpoints; tid has its quotes
                                // stripped as in the gif case.
                                if (mediaType.equals("Ses"))
                                    adres = ServiceUrls.getInstance().getMedyaShowAdresi() + "/MedyaShowApi/api/Ses/SesOynat?sid=" + sid + "&tid=" + tid.replaceAll("\"", "");
                                else
                                    adres = ServiceUrls.getInstance().getMedyaShowAdresi() + "/MedyaShowApi/api/Video/VideoOynat?sid=" + sid + "&tid=" + tid.replaceAll("\"", "");
                                // Reads the httpDataSourceFactory field as it stands when the
                                // callback runs, so the request carries the Range header.
                                ProgressiveMediaSource.Factory mediaSourceFactory = new ProgressiveMediaSource.Factory(httpDataSourceFactory);
                                mediaSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(Uri.parse(adres)));
                                pagePlayer.prepare(mediaSource);
                            }
                        }.execute();
                    }

                    // The player is not started. Playback begins only when something
                    // sets playWhenReady to true.
                    exoPlayer.setRepeatMode(ExoPlayer.REPEAT_MODE_OFF);
                    exoPlayer.setPlayWhenReady(false);
                    // Recorded right after setup, so the list holds this page's player even while
                    // its media is still being fetched.
                    exoPlayerList.add(exoPlayer);
                    container.addView(view);
                }
            });
        }

        // This same object is what isViewFromObject compares and destroyItem removes.
        return view;
    }

    /**
     * Downloads one remote image for a page and shows it in the zoom view; the constructor keeps
     * only the view, container, sid and tid.
     */
    public class ImageLoaderTask extends AsyncTask<String, Void, Void> {
        public View view;
        public String sid, tid;
        public SubsamplingScaleImageView scaleImageView;
        public Bitmap bitmap;
        public RelativeLayout overlayLayout;
        public ViewGroup container;

        public ImageLoaderTask(int aktif_dosya_position, View view, ViewGroup container, String sid, String tid, String dosyaTuru) {
            this.view = view;
            this.container = container;
            this.sid = sid;
            this.tid = tid;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the download, so the zoom view is configured and
            // clickable before the bitmap arrives.
            scaleImageView = view.findViewById(R.id.imageView);
            scaleImageView.setMaxScale(50);
            scaleImageView.setDoubleTapZoomScale(2);
            scaleImageView.setExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            scaleImageView.setQuickScaleEnabled(true);
            scaleImageView.setDrawingCacheEnabled(true);

            // Looked up in the activity, not the page: a tap on the image toggles it between shown
            // and gone, and the tap does nothing if the activity has no such view.
            overlayLayout = activity.findViewById(R.id.ozellikler_linear);
            scaleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (overlayLayout != null)
                        if (overlayLayout.getVisibility() == View.GONE)
                            overlayLayout.setVisibility(View.VISIBLE);
                        else
                            overlayLayout.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public Void doInBackground(String... params) {
            HttpURLConnection http = null;
            InputStream input = null;
            try {
                // Same ResimGoster endpoint as the gif branch, with quotes removed from tid.
                URL aURL = new URL(ServiceUrls.getInstance().getMedyaShowAdresi() + "/MedyaShowApi/api/Resim/ResimGoster?sid=" + this.sid + "&tid=" + this.tid.replaceAll("\"", ""));
                http = (HttpURLConnection) aURL.openConnection();
                http.setDoInput(true);
                http.connect();
                input = http.getInputStream();
                // decodeStream gives null when the data does not decode, which onPostExecute
                // treats the same as a failed download.
                this.bitmap = BitmapFactory.decodeStream(input);
                http.getInputStream().close();
                http.disconnect();
                return null;
            } catch (IOException e) {
                // Close whatever was opened before the failure
                try {
                    if (input != null)
                        input.close();
                    if (http != null)
                        http.getInputStream().close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (http != null)
                http.disconnect();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The page is shown and added to the container only with a decoded bitmap; otherwise
            // it never enters the container.
            if (bitmap != null && scaleImageView != null && container != null && view != null) {
                view.findViewById(R.id.imgView).setVisibility(View.GONE);
                scaleImageView.setVisibility(View.VISIBLE);
                scaleImageView.setImage(ImageSource.bitmap(bitmap));
                container.addView(view);
            }
        }
    }

    /**
     * Asks the web service for a temp id for one file and returns its reply as a string; callers
     * override onPostExecute to use it on the UI thread, and tempId holds the caller's sid.
     */
    public class DosyaMedyaBuyukTempIDGetir extends AsyncTask<String, Void, String> {

        public File_Folder file;
        public String tempId;

        public DosyaMedyaBuyukTempIDGetir(String tempId, File_Folder file) {
            this.file = file;
            this.tempId = tempId;
        }

        @Override
        public String doInBackground(String... strings) {

            // Stored on the adapter, so later requests send the same share id.
            if (sharingParams == null) {
                sharingParams = new clsKlasorPaylasimParametreleri();
                sharingParams.setPaylasimID(Functions.getInstance(activity).newGuid());
            }

            String line = "";
            // Fresh ids used only in the shared request; they differ from the sid hashed into
            // field three.
            String sid = Functions.getInstance(activity).newGuid();
            Gson gson = new Gson();
            String tid = Functions.getInstance(activity).newGuid();
            // The fields are positional and joined with "~". Shared mode sends 8 fields; otherwise
            // only 4, e.g. saat~fileId~<MD5 of tempId>~paylasimID.
            if (shared) {
                line = String.format("%1$s~%2$s~%3$s~%4$s~%5$s~%6$s~%7$s~%8$s", Functions.getInstance(activity).getSaat(),
                        file.getId(),
                        Functions.stringToMD5(tempId).toUpperCase(Locale.ROOT),
                        sharingParams.getPaylasimID(),
                        true,
                        sid,
                        gson.toJson(new clsDivvyDriveKlasorSemaParametreleri(activity)),
                        tid);
            } else {
                line = String.format("%1$s~%2$s~%3$s~%4$s", Functions.getInstance(activity).getSaat(),
                        file.getId(),
                        Functions.stringToMD5(tempId).toUpperCase(Locale.ROOT),
                        sharingParams.getPaylasimID());
            }

            // The reply goes unchanged to onPostExecute, where callers strip its quotes.
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaMedyaBuyukTempIDGetir(), line);

            return result;
        }


    }

    /**
     * Builds a new bitmap turned by the given degrees, with filtering; for example, a 90-degree
     * turn of a 4000x3000 bitmap yields 3000x4000.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float rotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return scaledBitmap;
    }

    /**
     * Maps the three pure rotation EXIF values to degrees; every other value, including the flip
     * and transpose codes, gives 0.
     */
    public int getRotate(int orientation) {
        int deger = 0;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                deger = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                deger = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                deger = 270;
                break;
        }
        return deger;
    }

    @Override
    public int getCount() {
        // One page per entry in files.
        return files.size();
    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
        // Matches because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        // The view leaves the container first, then its player is released.
        container.removeView((View) object);
        // Releases the player of an audio or video page; a photo page's player view has none.
        StyledPlayerView playerView = ((View) object).findViewById(R.id.playerView);
        if (playerView.getPlayer() != null)
            playerView.getPlayer().release();
    }

    /**
     * Same as the other constructor, but also sets shared, which selects the eight-field temp-id
     * request.
     */
    public MedyaItemAdapter(Activity activity,
                            boolean shared,
                            ArrayList<File_Folder> files,
                            int dosyaPosition,
                            clsKlasorPaylasimParametreleri sharingParams, viewTouchListener touchListener) {
        this.activity = activity;
        this.shared = shared;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.files = files;
        this.sharingParams = sharingParams;
        MedyaItemAdapter.exoPlayerList = new ArrayList<>();
        this.touchListener = touchListener;
    }

    /**
     * MediaController whose show ignores the timeout it is given.
     */
    public class VideoMediaController extends MediaController {

        public VideoMediaController(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public VideoMediaController(Context context, boolean useFastForward) {
            super(context, useFastForward);
        }

        public VideoMediaController(Context context) {
            super(context);

        }

        @Override
        public void show(int timeout) {
            // A timeout of 0 keeps the controller visible until hide is called.
            super.show(0);
        }


    }

    /**
     * Receives the player controller's visibility value from each audio or video page.
     */
    public interface viewTouchListener {
        void isTouch(int pos);
    }

}
