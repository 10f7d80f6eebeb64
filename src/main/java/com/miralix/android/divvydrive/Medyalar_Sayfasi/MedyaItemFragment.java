/*
 * Shows a list of media items full screen, one page each in a ViewPager, with actions for each
 * item: share, rename, delete, move, download, link sharing, history, properties and a version
 * list. Most actions act on getPosition, which reads folders at currentIndex normally and files at
 * detailIndex while inVersionsMode is set. Swiping updates currentIndex and the labels. The detail
 * button opens a bottom sheet that starts the other dialogs and tasks. Network calls run in
 * AsyncTasks that report back on the UI thread. Some state is shared through static fields of the
 * adapter and the photo grid fragments.
 */
package com.miralix.android.divvydrive.Medyalar_Sayfasi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaGecmisi.DosyaGecmisiFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaIndir.DosyaIndirFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaOzellikleri.DosyaOzellikleriFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaPaylas.DosyaPaylasFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaSil.DosyaSilTask;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaVersiyonlari.DosyaVersiyonlariAdapter;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaVersiyonlari.DosyaVersiyonlariTask;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyayiYenidenAdlandir.DosyayiYenidenAdlandirDialog;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas.LinklePaylasDialog;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.MoveFragment;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.Fragment_ImageFolders;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.ImageGridFragment;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.Utils.Sort;
import com.miralix.android.divvydrive.Utils.TextureVideoView;
import com.miralix.android.divvydrive.Utils.WifiAndMobileDataDetector;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import helpers.DialogWindowHelper;

/**
 * The folders list must be non-empty and currentIndex must be a valid index before onCreateView
 * runs, because setOzellikler reads the current item there.
 */
public class MedyaItemFragment extends DialogFragment {

    public View rootView;

    /**
     * The items paged by the ViewPager, in the order the caller supplied.
     */
    public ArrayList<File_Folder> folders;
    /**
     * The versions of the current item, filled only by OpenFileVersions; getPosition and getList
     * read it only while inVersionsMode is true.
     */
    public ArrayList<File_Folder> files;

    /**
     * Index into folders of the page on screen. Constructors set it first, and onPageSelected
     * updates it on every swipe.
     */
    public int currentIndex;

    public TextView sizeView;
    public TextView countView;
    public TextView nameView;
    public TextView dateView;

    public ViewPager viewPager;

    public Sneaker sneaker;
    public CircularProgress progress;

    public MedyaItemAdapter medyaItemAdapter;

    /**
     * Scratch folder on external storage where images are written before they are shared.
     * deleteDirectory empties it whenever the page changes.
     */
    public final String imageDirPath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/ExternalSharedImages";
    public DosyaVersiyonlariAdapter versionsAdapter;
    public GridLayoutManager gridLayoutManager;
    public MedyaIslemListener listener;
    public RecyclerView recyclerView;
    /**
     * Index into files of the version whose detail button was last tapped; only meaningful while
     * inVersionsMode is true.
     */
    public int detailIndex;

    /**
     * Built in onStart and handed to the versions adapter, so it exists before the user can open
     * the version list.
     */
    public DosyaVersiyonlariAdapter.DosyaVeKlasorlerListener versionListener;

    /**
     * Switches getPosition and getList from the paged items to the version list. OpenFileVersions
     * sets it, and the back button or back key of that dialog clears it.
     */
    public boolean inVersionsMode = false;
    /**
     * Passed to the adapter and used in onCreateView to hide the detail button.
     */
    public boolean hideDetail = false;

    /**
     * Linear search for the item whose id equals the given item's id. With duplicate ids the last
     * match wins; with no match currentIndex stays 0.
     */
    @SuppressLint("ValidFragment")
    public MedyaItemFragment(ArrayList<File_Folder> fotograf_list, File_Folder fotograf, MedyaIslemListener listener) {
        super();
        folders = fotograf_list;
        this.listener = listener;
        for (int i = 0; i < folders.size(); i++) {
            if (folders.get(i).getId().equals(fotograf.getId())) {
                currentIndex = i;
            }
        }
    }

    /**
     * Same search as the first constructor; also records hideDetail before the view is built.
     */
    @SuppressLint("ValidFragment")
    public MedyaItemFragment(ArrayList<File_Folder> fotograf_list, boolean hide_detail, File_Folder fotograf, MedyaIslemListener listener) {
        super();
        folders = fotograf_list;
        this.listener = listener;
        hideDetail = hide_detail;
        for (int i = 0; i < folders.size(); i++) {
            if (folders.get(i).getId().equals(fotograf.getId())) {
                currentIndex = i;
            }
        }
    }

    /**
     * Single-item form with no listener, so listener stays null; that is why every listener call
     * in this class is null-checked.
     */
    @SuppressLint("ValidFragment")
    public MedyaItemFragment(File_Folder sharedFolder) {
        folders = new ArrayList<>();
        currentIndex = 0;
        folders.add(sharedFolder);
    }

    /**
     * Takes the start index as given with no bounds check; an index outside folders fails later in
     * setOzellikler.
     */
    @SuppressLint("ValidFragment")
    public MedyaItemFragment(ArrayList<File_Folder> fotograf_list, int index, MedyaIslemListener listener) {
        super();
        folders = fotograf_list;
        this.listener = listener;
        this.currentIndex = index;
    }

    /**
     * The full-screen style has to be set here, before the dialog window is created, for it to
     * take effect.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    /**
     * Hides the host's shared menu items first, so that only this fragment's media actions remain.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        CommonFeaturesController.HideTopMenuItems(menu);
        menuInflater.inflate(R.menu.multimedya_actionbar_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * The four labels are looked up before setOzellikler fills them. sneaker and progress are
     * created last and are first needed by user actions.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_image, container, false);

        sizeView = rootView.findViewById(R.id.dosyaBoyutu);
        dateView = rootView.findViewById(R.id.olusturmaTarihi);
        nameView = rootView.findViewById(R.id.dosyaAdi);
        countView = rootView.findViewById(R.id.toplamKayit);

        setOzellikler();
        backAction(rootView);

        // When hideDetail is set, the detail button is hidden but still gets its click listener
        // below.
        if(hideDetail){
            rootView.findViewById(R.id.detail).setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDetail();
            }
        });

        sneaker = new Sneaker(getActivity(), rootView);
        progress = new CircularProgress(getContext());
        return rootView;

    }

    /**
     * Maps the four action bar items to share, rename through the local dialog, delete through the
     * confirmation alert, and open the containing folder. Any other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.multimedya_share_id:
                paylas();
                return true;
            case R.id.multi_rename:
                DosyaYenidenAdlandir();
                return true;
            case R.id.multi_sil:
                sil();
                return true;
            case R.id.multi_klasore_git:
                klasore_git();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The playing video view is a static field shared with the adapter. It is suspended only if
     * playing, then cleared so later code finds no stale view.
     */
    @Override
    public void onPause() {
        if (MedyaItemAdapter.videoView != null) {
            TextureVideoView videoView = MedyaItemAdapter.videoView;

            if (videoView.isPlaying()) {
                videoView.suspend();
            }

            MedyaItemAdapter.videoView = null;
        }
        super.onPause();
    }

    /**
     * Hides the activity's static floating button and releases the shared video view in the same
     * way as onPause.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void onDestroy() {
        MainActivity.fab.setVisibility(View.GONE);
        if (MedyaItemAdapter.videoView != null) {
            TextureVideoView videoView = MedyaItemAdapter.videoView;

            if (videoView.isPlaying()) {
                videoView.suspend();
            }

            MedyaItemAdapter.videoView = null;
        }
        super.onDestroy();
    }

    /**
     * Resets the flag that FilterShareIntent sets when it launches the share chooser, once control
     * comes back here.
     */
    @Override
    public void onResume() {
        super.onResume();
        CommonFeaturesController.setIsExternalIntent(false);
    }

    /**
     * Enables this fragment's options menu, stretches the dialog window to the full screen when a
     * dialog exists, and builds the version list listener.
     */
    @Override
    public void onStart() {
        super.onStart();

        CommonFeaturesController.setIsExternalIntent(false);

        setHasOptionsMenu(true);
        if (getDialog() != null)
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        versionListener = new DosyaVersiyonlariAdapter.DosyaVeKlasorlerListener() {
            @Override
            public void onDetailButtonItemClick(View callerView, int position) {
                detailIndex = position;
                initDetail();
            }

            @Override
            public void onItemClick(int position) {

            }
        };
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //The adapter needs all of the images, as well as a position to know which one to show first
        medyaItemAdapter = new MedyaItemAdapter(getActivity(), hideDetail, folders, currentIndex, null, new MedyaItemAdapter.viewTouchListener() {
            @Override
            public void isTouch(int oran) {

            }
        });
        viewPager = getView().findViewById(R.id.pager);
       viewPager.setAdapter(medyaItemAdapter);
        // The page change listener is added only after setCurrentItem, so onPageSelected does not
        // fire for the first page; its labels were already filled in onCreateView.
        viewPager.setCurrentItem(currentIndex);

        ViewPagerChangeListener();
    }

    /**
     * Shares the current item's big thumbnail URL: it is downloaded, saved locally and offered to
     * other apps.
     */
    public void paylas() {
        CurrentImageShareClickListeners(getActivity(), getPosition().getBigThumbnailPath());
    }

    /**
     * The counter text is still computed while the view is hidden; for example, currentIndex 2 in
     * a list of 5 gives "3/5".
     */
    public void setOzellikler() {
        nameView.setText(getPosition().getAdi());
        sizeView.setText(getPosition().getBoyut());
        dateView.setText(getFileDate(getPosition().getTarih()));
        countView.setVisibility(View.GONE);
        countView.setText((currentIndex + 1) + "/" + getList().size());
    }

    /**
     * Asks for confirmation, then runs MedyaDosyaSilTask on the current item. A fresh task
     * instance is created for each confirmation.
     */
    public void sil() {
        //getPosition().getId() silinecek dosyanın id'sidir
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
        builder.setMessage(getString(R.string.delete_file_alert_message));
        builder.setNegativeButton(R.string.alert_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    new MedyaDosyaSilTask().execute();
                } catch (Exception ignored) {
                }
            }
        });
        builder.show();
    }

    /**
     * Rename through a local dialog. The edit box shows the name without its last extension, and
     * DosyaAdiDegistirTask adds the extension back after the server accepts the change.
     */
    public void DosyaYenidenAdlandir() {
        final File_Folder klasor = getPosition();

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_dosyayiyenidenadlandir);
        WindowManager.LayoutParams mParams = DialogWindowHelper.createLayoutParams(0, dialog.getWindow(), dialog);
        // Offsets the window 100 pixels vertically from its gravity position.
        mParams.y = 100;
        dialog.getWindow().setAttributes(mParams);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);

        final EditText cFolderName = dialog.findViewById(R.id.yeniklasoradi);
        InputFilter[] filters = new InputFilter[1];
        // Applies the shared illegal-character filter so that forbidden characters can't be typed
        // into the new name.
        filters[0] = Functions.getInstance(getActivity()).illegalCharacterFilter;
        cFolderName.setFilters(filters);

        final SquareImageView thumbnail = dialog.findViewById(R.id.thumbnail);
        Functions.getInstance(getActivity()).setFileImage(thumbnail, null, klasor);

        String yeni_isim = klasor.getAdi();

        // The extension is cut only when the first dot is past position 0: "photo.tar.gz" shows
        // "photo.tar", while ".hidden" and "noext" show in full.
        cFolderName.setText(klasor.getAdi().indexOf(".") > 0 ? klasor.getAdi().substring(0, klasor.getAdi().lastIndexOf(".")) : yeni_isim);

        final TextView change_folder_name = dialog.findViewById(R.id.change_folder_name_tv);
        change_folder_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cfoldername = cFolderName.getText().toString();
                // Only spaces are stripped for this check, so "   " is rejected while other
                // whitespace passes through.
                if (cfoldername.replaceAll(" ", "").length() == 0) {
                    Toast.makeText(getContext(), getString(R.string.should_enter_file_name), Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    try {
                        new DosyaAdiDegistirTask(cfoldername).execute();
                    } catch (Exception e) {
                        Log.i("", e.toString());
                    }
                }
            }
        });
        TextView cancel_folder_name = dialog.findViewById(R.id.cancel_c_folder_name_tv);
        cancel_folder_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

    }

    /**
     * Opens a folder view for the current item's parent folder reference.
     */
    public void klasore_git() {
        MedyaFolderFragment dialog = new MedyaFolderFragment(getPosition().getKlasorRef());
        dialog.show(getFragmentManager(), "");
    }

    /**
     * Expects a wrapped epoch-millisecond value with six leading and two trailing characters.
     * Null, too-short or non-numeric input returns an empty string.
     */
    public String getFileDate(String tarih) {
        if (tarih != null) {
            try {
                // Example: "/Date(1000)/" has length 12, so substring(6, 10) gives "1000", which
                // is formatted in the device's default time zone.
                long millis = Long.parseLong(tarih.substring(6, tarih.length() - 2));
                Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
                calendar.setTimeInMillis(millis);
                return DateFormat.format("dd.MM.yyyy HH:mm", calendar).toString().toString();
            } catch (Exception ex) {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Returns the version list in versions mode and the paged list otherwise; the bottom-sheet
     * rename dialog receives this list.
     */
    public ArrayList<File_Folder> getList() {
        if (inVersionsMode) {
            return files;
        } else {
            return folders;
        }
    }

    /**
     * The single accessor that most actions use, so the mode flag decides whether they act on a
     * paged item or on a version.
     */
    public File_Folder getPosition() {
        if (inVersionsMode) {
            return files.get(detailIndex);
        } else {
            return folders.get(currentIndex);
        }
    }

    /**
     * Deletes the current item through the web service, then removes it from the static lists of
     * the photo screens and pops the back stack.
     */
    public class MedyaDosyaSilTask extends AsyncTask {

        public String response = "";

        public MedyaDosyaSilTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progress.ShowCircularProgress();
        }

        @Override
        public Object doInBackground(Object[] params) {

            ArrayList<String> dosya_id_listesi = new ArrayList<String>();
            // The id is wrapped in quotes, so the list's toString yields ["abc"] for id abc, which
            // becomes the last "~" field.
            dosya_id_listesi.add("\"" + getPosition().getId() + "\"");


            // Fields joined by "~": the grid fragment's static ticket, its static parameter, then
            // the bracketed id list.
            String parametreler =
                    ImageGridFragment.wholeTicket
                            + "~" + ImageGridFragment.divvy_drive_param + "~" + dosya_id_listesi;

            WebRequest wr = WebRequest.getInstance();
            response = wr.makeWebServiceCall(ServiceUrls.getInstance().getDosyaSil_url(), parametreler);

            return "";
        }

        @Override
        public void onPostExecute(Object result) {
            // Any non-null response counts as success, whatever it contains. A null response
            // leaves the lists untouched and only hides the progress.
            if (response != null) {
                Toast.makeText(getActivity(), getString(R.string.deleted), Toast.LENGTH_SHORT).show();

                // The folder image list is touched only when a folder is selected, and then at
                // currentIndex. The grid list is always trimmed at the grid's own stored position.
                if (Fragment_ImageFolders.selectedFolderID != null)
                    Fragment_ImageFolders.folder_image_list.remove(currentIndex);
                ImageGridFragment.image_list.remove(ImageGridFragment.gridViewPosition);
                getFragmentManager().popBackStack();
            }
            // Runs on both outcomes so that the spinner never stays on screen.
            progress.DismissCircularProgress();
        }
    }

    /**
     * Does nothing if the pager has not been created yet. Only onPageSelected has work to do; the
     * other two callbacks are empty.
     */
    public void ViewPagerChangeListener() {

        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {


                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {


                }

                // Clears the share scratch folder first, then records the new index, refreshes the
                // labels, publishes the index to the grid's static selectedPosition and sets the
                // activity title from getPosition.
                @Override
                public void onPageSelected(int arg0) {
                    // Current page index **************
                    deleteDirectory();

                    currentIndex = arg0;
                    setOzellikler();
                    ImageGridFragment.selectedPosition = arg0;

                    getActivity().setTitle(getPosition().getAdi());
                }
            });
        }
    }

    /**
     * Deletes only the direct children of the scratch folder, and only when
     * CommonFeaturesController.isAuthorized is true; otherwise the empty array makes the loop a
     * no-op. Exceptions are swallowed.
     */
    public void deleteDirectory() {
        try {
            File f = new File(imageDirPath);
            if (f.isDirectory()) {
                String[] children = new String[0];
                if (CommonFeaturesController.isAuthorized()) {
                    children = f.list();
                }
                for (int i = 0; i < children.length; i++) {
                    new File(f, children[i]).delete();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The file name is the text after the last slash: "a/b/img.png" gives "img.png", and a URL
     * with no slash gives the whole string, since lastIndexOf returns -1.
     */
    public void CurrentImageShareClickListeners(final Activity activity, final String url) {
        final String fileName = url.substring(url.lastIndexOf("/") + 1);

        new SendFileTask(activity, url, fileName).execute();

    }

    /**
     * Downloads and saves the image in doInBackground, then opens the share chooser on the UI
     * thread only if a URI was produced.
     */
    public class SendFileTask extends AsyncTask<Void, Void, Void> {
        public Activity activity;
        public String url;
        public String fileName;

        public Bitmap bitmap;
        public Uri uri;

        public SendFileTask(Activity activity, String url, String fileName) {
            this.activity = activity;
            this.url = url;
            this.fileName = fileName;
        }

        @Override
        public Void doInBackground(Void... params) {
            // The image is downloaded off the main thread
            bitmap = getBitmapFromURL(url);
            // A failed download gives a null bitmap, and then no file is written and no chooser is
            // shown.
            uri = bitmap != null ? SaveBitmapToFile(fileName, bitmap) : null;
            return null;
        }


        @Override
        public void onPostExecute(Void r) {
            super.onPostExecute(r);

            // The uri field is set in doInBackground and read here; AsyncTask makes that write
            // visible to onPostExecute.
            if (uri != null)
                FilterShareIntent(activity, uri);
        }
    }

    /**
     * Opens an HTTP connection, decodes the body into a Bitmap and returns it. An IOException
     * returns null, and the finally block closes the stream and disconnects on both paths.
     */
    public Bitmap getBitmapFromURL(String url) {
        HttpURLConnection conn = null;
       InputStream is = null;

        try {
            URL aURL = new URL(url);
            conn = (HttpURLConnection) aURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            // BitmapFactory.decodeStream returns null when the data is not an image it can decode,
            // so a reachable URL can still yield null.
            Bitmap bm = BitmapFactory.decodeStream(is);
            if (is != null) {
                is.close();
            }
            conn.getInputStream().close();
            conn.disconnect();
            return bm;
        } catch (IOException e) {
            try {
                if (is != null) {
                    is.close();
                }
                conn.getInputStream().close();
                conn.disconnect();
            } catch (IOException closeException) {
                e.printStackTrace();
            }
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Writes the bitmap as PNG into the scratch folder and returns a content URI for it from
     * FileProvider. The folder is created only when authorized, and the URI is returned whether or
     * not the write succeeded.
     */
    public Uri SaveBitmapToFile(String fileName, Bitmap bm) {

        File f = new File(imageDirPath);
        try {
            if (!f.exists()) {
                if (CommonFeaturesController.isAuthorized()) {
                    f.mkdirs();
                }
            }
        } catch (Exception ignored) {
        }

        File file = new File(f, fileName);
        // File permissions are set before the URI is built and before the file is written.
        CommonFeaturesController.setFilePermission(file);

        // The authority must match a provider declared in the manifest, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(getActivity(), "com.miralix.android.divvydrive.provider", file);

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 is ignored by compress.
            bm.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (FileNotFoundException ignored) {
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        return uri;
    }

    /**
     * Builds one explicit ACTION_SEND image intent for each app that can receive images, leaving
     * out this app, and shows them in a chooser. If no other app qualifies, nothing is launched.
     */
    public void FilterShareIntent(Activity activity, Uri uri) {
        List<Intent> targetedShareIntents = new ArrayList<>();
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("image/*");
        List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(share, 0);
        String packagename = activity.getPackageName();
        if (!resInfo.isEmpty()) {
            for (ResolveInfo resolveInfo : resInfo) {
                String packageName = resolveInfo.activityInfo.packageName;
                // Filters out this app's own package so that it never appears as a share target.
                if (!packageName.equals(packagename)) {
                    Intent targetedShare = new Intent();
                    targetedShare.setComponent(new ComponentName(packageName,
                            resolveInfo.activityInfo.name));
                    targetedShare.setAction(Intent.ACTION_SEND);
                    targetedShare.setType("image/*");
                    targetedShare.putExtra(Intent.EXTRA_STREAM, uri);

                    // setFlags replaces any flags; addFlags then adds the write grant, so both URI
                    // grants apply.
                    targetedShare.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    targetedShare.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    targetedShare.setPackage(packageName);

                    targetedShareIntents.add(targetedShare);
                }
            }
            if (!targetedShareIntents.isEmpty()) {
                // With three handlers, one of them this app, two intents remain: the first is
                // removed and becomes the chooser target, and the other goes into
                // EXTRA_INITIAL_INTENTS.
                Intent chooserIntent = Intent.createChooser(
                        targetedShareIntents.remove(0),
                        activity.getResources().getString(R.string.choose_app_message));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targetedShareIntents.toArray(new Parcelable[]{}));

                activity.startActivity(chooserIntent);
                // Marks that an external activity was launched; onStart and onResume reset the
                // flag when this fragment is visible again.
                CommonFeaturesController.setIsExternalIntent(true);
            }
        }
    }

    /**
     * The root view must be focusable and hold focus, or it would not receive the back key.
     */
    public void backAction(View v) {

        // To listen for a back press:
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // To dismiss the fragment when the back-button is pressed.
                    try {
                        // Clears the shared player's queue; any exception here is ignored so that
                        // the dismiss below always runs.
                        MedyaItemAdapter.exoPlayer.clearMediaItems();
                    } catch (Exception ignored) {
                    }
                    getDialog().dismiss();
                    // Returning true consumes the back event, so only this dismissal handles it.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Switches the version list between 1 and 2 columns. The fragment's versionsAdapter must
     * already exist, so this is only called from the version dialog.
     */
    public static void toggleSpanCount(MedyaItemFragment fragment, GridLayoutManager gridLayoutManager) {
        if (gridLayoutManager.getSpanCount() == 1) {
            gridLayoutManager.setSpanCount(2);
        } else {
            gridLayoutManager.setSpanCount(1);
        }
        // Rebinds every row so each item picks up the layout for the new column count.
        fragment.versionsAdapter.notifyItemRangeChanged(0, fragment.versionsAdapter.getItemCount());
    }

    /**
     * Opens the bottom sheet of actions for getPosition. The detail button reaches it in normal
     * mode, and the version list's detail button reaches it in versions mode.
     */
    public void initDetail() {
        final View view = getLayoutInflater().inflate(R.layout.bottom_sheet, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(view);
        dialog.show();
        // The user's permissions are checked against the sheet right after it is shown, before the
        // entries are filled in.
        Functions.getInstance(getActivity()).kullaniciYetkiKontrolu(dialog, true);

        ((TextView) dialog.findViewById(R.id.title)).setText(getPosition().getAdi());
        ImageView thumbnail = dialog.findViewById(R.id.thumbnail);
        Functions.getInstance(getActivity()).setFileImage(thumbnail, null, getPosition());
        // The go-to-folder entry is hidden here, although its click listener is still set.
        dialog.findViewById(R.id.klasoreGit).setVisibility(View.GONE);
        dialog.findViewById(R.id.klasoreGit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                klasore_git();
            }
        });

        LinearLayout rename = (LinearLayout) dialog.findViewById(R.id.rename);
        if (inVersionsMode) {
            rename.setVisibility(View.GONE);
        }
        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dosyaYenidenAdlandir();
            }
        });

        LinearLayout etiketler = dialog.findViewById(R.id.archive_tags);
        etiketler.setVisibility(View.GONE);

        LinearLayout share = (LinearLayout) dialog.findViewById(R.id.share);
        // The share entry is hidden when the application name resource equals one specific brand
        // value.
        if (getString(R.string.application_name).equals("Dijital Kasa")) {
            share.setVisibility(View.GONE);
        }
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                initDosyaPaylas();
            }
        });

        LinearLayout send_link = (LinearLayout) dialog.findViewById(R.id.sendlink);
        send_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                linklePaylasInit();
            }
        });

        LinearLayout download = (LinearLayout) dialog.findViewById(R.id.download);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download starts only when the network check returns false, and then the
                // sheet stays open; otherwise the sheet is just closed.
                if (!WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(getActivity(), sneaker, getFragmentManager())) {
                    initDosyaIndir();
                } else {
                    dialog.dismiss();
                }
            }
        });

        LinearLayout move = (LinearLayout) dialog.findViewById(R.id.move);
        move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                OpenMovePage();
            }
        });

        LinearLayout kilitle = dialog.findViewById(R.id.lock_file);
        kilitle.setVisibility(View.GONE);

        LinearLayout versiyonlar = dialog.findViewById(R.id.file_versions);
        if (inVersionsMode) {
            versiyonlar.setVisibility(View.GONE);
        }
        versiyonlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                OpenFileVersions();
            }
        });

        LinearLayout dosya_gecmisi = (LinearLayout) dialog.findViewById(R.id.history);
        dosya_gecmisi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                initDosyaGecmisi();
            }
        });

        LinearLayout delete = (LinearLayout) dialog.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Both delete entries pass currentIndex, but DosyaSil works on getPosition; the
                // first flag chooses permanent deletion.
                DosyaSil(false,true, currentIndex);
            }
        });

        LinearLayout permanent_delete = (LinearLayout) dialog.findViewById(R.id.permanent_delete);
        permanent_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DosyaSil(true,true, currentIndex);
            }
        });

        LinearLayout fileInfo = dialog.findViewById(R.id.file_information);
        fileInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The properties dialog is shown before the sheet is dismissed; other entries
                // dismiss the sheet first.
                OpenFileInformation();
                dialog.dismiss();
            }
        });

        LinearLayout cancel = (LinearLayout) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Hands the current item and a listener to the shared DosyaIndirFragment instance, which
     * reports the result through the snackbar-style sneaker. Cancellation is ignored.
     */
    public void initDosyaIndir() {
        DosyaIndirFragment.DosyaIndirListener listener = new DosyaIndirFragment.DosyaIndirListener() {
            @Override
            public void onError() {
                sneaker.error(getString(R.string.not_success));
            }

            @Override
            public void onSuccess() {
                sneaker.success(getString(R.string.success));
            }

            @Override
            public void isCanceled(boolean isCancel) {

            }
        };

        // DosyaIndirFragment is a shared instance, so these parameters replace whatever an earlier
        // caller set.
        DosyaIndirFragment.getInstance().setParameter(getActivity(), getPosition(), listener);
    }

    /**
     * Opens the shared user-sharing dialog for the current item with an empty initial selection;
     * selection changes are not used here.
     */
    public void initDosyaPaylas() {
        DosyaPaylasFragment.DosyaPaylasListener listener = new DosyaPaylasFragment.DosyaPaylasListener() {
            @Override
            public void onChangeSelectedUserID(ArrayList<String> idlist) {
            }
        };
        DosyaPaylasFragment.getInstance().setParameter(getPosition(),
                new ArrayList<>(),
                listener);
        DosyaPaylasFragment.getInstance().show(getActivity().getSupportFragmentManager(), "DosyaPaylas");
    }

    /**
     * Builds the confirmation text from the item name and, depending on kalici_sil, the permanent
     * or normal delete message, then deletes only if the user confirms.
     */
    public void DosyaSil(final boolean kalici_sil, final boolean asil, final int index) {
        final String onay_mesaji = kalici_sil
                ? getPosition().getAdi() + " " + getString(R.string.permanent_delete_comfirmation)
                : getPosition().getAdi() + " " + getString(R.string.delete_comfirmation);

        Functions.alertDialog(getActivity(), getActivity().getString(R.string.warning_title), onay_mesaji, getString(R.string.delete_alert), getString(R.string.alert_abort), new Functions.AlertDialogListener() {
            @Override
            public void negativeListener(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void positiveListener(Dialog dialog) {
                dialog.dismiss();
                initSil(kalici_sil, asil);
            }
        });
    }

    /**
     * Runs DosyaSilTask on the current item. On success it notifies the listener and closes this
     * whole dialog; an error only shows a message.
     */
    public void initSil(boolean kalici_sil, boolean asil) {
        DosyaSilTask.SilTaskListener silTaskListener = new DosyaSilTask.SilTaskListener() {
            @Override
            public void finish() {

            }

            @Override
            public void error(String mesaj) {
                sneaker.error(mesaj);
            }

            @Override
            public void success(String mesaj) {
                sneaker.success(mesaj);
                if (listener != null) listener.onSuccess();
                // Closing the viewer after a delete keeps it from showing an item that no longer
                // exists.
                getDialog().dismiss();
            }
        };

        new DosyaSilTask(kalici_sil, asil, false,
                getActivity(),
                getPosition(),
                null,
                silTaskListener).execute();
    }

    /**
     * Opens the link-sharing dialog for the current item, which may be a version in versions mode.
     */
    public void linklePaylasInit() {
        LinklePaylasDialog linklePaylasDialog = new LinklePaylasDialog();
        linklePaylasDialog.setParameter(getPosition());
        linklePaylasDialog.show(getActivity().getSupportFragmentManager(), "LinklePaylas");
    }

    /**
     * Bottom-sheet rename through the shared rename dialog, which receives the active list, the
     * item and its folder reference; the action bar rename uses the local dialog instead.
     */
    public void dosyaYenidenAdlandir() {

        DosyayiYenidenAdlandirDialog.DosyayiYenidenAdlandirListener listener = new DosyayiYenidenAdlandirDialog.DosyayiYenidenAdlandirListener() {
            @Override
            public void onSuccess(String msg, String newFileName) {
                sneaker.success(msg);
                // The local copy and the label are updated from the name the dialog returns,
                // without reloading from the server.
                getPosition().setAdi(newFileName);
                nameView.setText(newFileName);
                if (MedyaItemFragment.this.listener != null) MedyaItemFragment.this.listener.onSuccess();
            }

            @Override
            public void onError(String msg) {
                sneaker.error(msg);
            }
        };

        DosyayiYenidenAdlandirDialog dosyayiYenidenAdlandirDialog = new DosyayiYenidenAdlandirDialog();
        dosyayiYenidenAdlandirDialog.setParameter(getActivity(),
                getList(),
                getPosition(),
                getPosition().getKlasorRef(),
                listener);

        dosyayiYenidenAdlandirDialog.show(getActivity().getSupportFragmentManager(), "DosyayiYenidenAdlandir");
    }

    /**
     * Opens the move dialog for the current item; after a successful move this viewer closes and
     * the listener is notified.
     */
    public void OpenMovePage() {
        MoveFragment.MoveFragmentListener stateChngeListener = new MoveFragment.MoveFragmentListener() {
            @Override
            public void onError() {

            }

            @Override
            public void onSuccess() {
                getDialog().dismiss();
                if (listener != null) listener.onSuccess();
            }

            @Override
            public void onReturnKlasorID(String klasorIDsi) {

            }
        };
        // MoveFragment is a shared instance; the current item and listener have to be set on it
        // before show.
        MoveFragment.get_move_frag().setParameter(getPosition(), stateChngeListener, null, 0, false, false);
        MoveFragment.get_move_frag().show(getActivity().getSupportFragmentManager(), "DosyaTasi");
    }

    public void OpenFileVersions() {
        // Set first so that taps in the list act on versions. The title still reads folders at
        // currentIndex, because getPosition would now point into files.
        inVersionsMode = true;
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = getLayoutInflater().inflate(R.layout.dosya_versiyonlari_layout, null);
        dialog.setContentView(v);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        dialog.show();

        ((TextView) v.findViewById(R.id.title)).setText(folders.get(currentIndex).getAdi());

        v.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide keeps the dialog instance alive, while the back key below calls dismiss;
                // both clear versions mode.
                inVersionsMode = false;
                dialog.hide();
            }
        });

        files = new ArrayList<>();
        try {
            // get() waits on the calling thread until the task finishes. On any exception files
            // keeps the empty list created just above.
            files = new DosyaVersiyonlariTask(getActivity(), folders.get(currentIndex)).execute().get();

        } catch (Exception e) {
            Log.i(e.toString(), "Dosya Versiyonları Parse Error");
        }

        recyclerView = dialog.findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        // The list starts with one column; toggleSpanCount switches between one and two.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        versionsAdapter = new DosyaVersiyonlariAdapter(getActivity(), files, gridLayoutManager, versionListener);
        recyclerView.setAdapter(versionsAdapter);
        versionsAdapter.notifyDataSetChanged();


        final RelativeLayout sirala = (RelativeLayout) dialog.findViewById(R.id.sirala);
        final TextView textview = (TextView) dialog.findViewById(R.id.textview1); // used for change text after selecting item of sort by pop up menu
        sirala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.PopupMenu);
                PopupMenu popupMenu = new PopupMenu(ctw, sirala);

                // Menu ids 0 to 7 are passed unchanged to Sort as the sort mode, so their order
                // must match what File_Folder_Sirala expects.
                popupMenu.getMenu().add(0, 0, 0, getString(R.string.keychain_sort_by_name_az));
                popupMenu.getMenu().add(0, 1, 1, getString(R.string.keychain_sort_by_name_za));
                popupMenu.getMenu().add(0, 2, 2, getString(R.string.keychain_sort_by_size_az));
                popupMenu.getMenu().add(0, 3, 3, getString(R.string.keychain_sort_by_size_za));
                popupMenu.getMenu().add(0, 4, 4, getString(R.string.keychain_sort_by_type_az)); //formata göre; türe göre
                popupMenu.getMenu().add(0, 5, 5, getString(R.string.keychain_sort_by_type_za)); //formata göre; türe göre
                popupMenu.getMenu().add(0, 6, 6, getString(R.string.keychain_sort_old_by_name)); //eskiden yeniye
                popupMenu.getMenu().add(0, 7, 7, getString(R.string.keychain_sort_new_by_name));//yeniden eskiye

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(android.view.MenuItem item) {
                        int id = item.getItemId();
                        textview.setText(item.getTitle());
                        // The sorted list replaces files, so getPosition and detailIndex refer to
                        // the new order after sorting.
                        files = Sort.getInstance().File_Folder_Sirala(id, files);
                        versionsAdapter.dataChanged(files);
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        // The grid and list icons swap visibility with a rotation, and each tap flips the column
        // count.
        dialog.findViewById(R.id.grid_view_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_clockwise);
                dialog.findViewById(R.id.list_view_icon).startAnimation(anim);
                dialog.findViewById(R.id.list_view_icon).setVisibility(View.VISIBLE);
                toggleSpanCount(MedyaItemFragment.this, gridLayoutManager);
            }
        });

        dialog.findViewById(R.id.list_view_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_clockwise);
                dialog.findViewById(R.id.grid_view_icon).startAnimation(anim);
                dialog.findViewById(R.id.grid_view_icon).setVisibility(View.VISIBLE);
                toggleSpanCount(MedyaItemFragment.this, gridLayoutManager);
            }
        });

        // To listen for a back press:
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        // Returning false lets the back event continue after the versions dialog is dismissed.
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // To dismiss the versions dialog when the back-button is pressed.
                    inVersionsMode = false;
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Opens the file properties dialog for the current item.
     */
    public void OpenFileInformation() {
        DosyaOzellikleriFragment dosyaOzellikleriFragment = new DosyaOzellikleriFragment();
        dosyaOzellikleriFragment.setParameter(getPosition());
        dosyaOzellikleriFragment.show(getActivity().getSupportFragmentManager(), "DosyaOzellikleri");
    }

    /**
     * Opens the file history dialog for the current item, with null as the second parameter.
     */
    public void initDosyaGecmisi() {
        DosyaGecmisiFragment dosyaGecmisiFragment = new DosyaGecmisiFragment();
        dosyaGecmisiFragment.setParameter(getPosition(), null);
        dosyaGecmisiFragment.show(getActivity().getSupportFragmentManager(), "DosyaGecmisi");
    }

    /**
     * Callback to the screen that opened the viewer. onSuccess fires after a delete, a move or a
     * dialog rename so that the caller can refresh.
     */
    public interface MedyaIslemListener {
        void onFinish();

        void onSuccess();
    }

    /**
     * Has no members; DosyaAdiDegistirTask is the only type in this class that implements it.
     */
    public interface MedyaItemFragmentDialogHost {
    }

    /**
     * Sends the rename to the web service in the background. If the reply is not empty, it adds
     * the old extension back to the new name, updates the labels and the title, and reports the
     * result in an alert.
     */
    public class DosyaAdiDegistirTask extends AsyncTask implements MedyaItemFragmentDialogHost {

        public String response;
        public String newName;

        public DosyaAdiDegistirTask(String newName) {
            this.newName = newName;
        }

        @Override
        public Object doInBackground(Object[] params) {

            // Fields joined by "~": ticket, client id, parameter, file id, new name without
            // extension, parent folder reference and the language code.
            String postData = Ticket.getWholeTicket(getActivity())
                    + "~" + Ticket.getKlncId(getActivity())
                    + "~" + Ticket.getMyDivvyDriveParam(getActivity())
                    + "~" + getPosition().getId()
                    + "~" + newName
                    + "~" + getPosition().getKlasorRef()
                    + "~" + clsEnumsDiller.TR;

            WebRequest wr = WebRequest.getInstance();
            response = wr.makeWebServiceCall(ServiceUrls.getInstance().getDosyaAdiDegistir(), postData);

            return "a";
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared progress field with a new instance, so the onPostExecute below
            // dismisses this same one.
            progress = new CircularProgress(getContext());
            progress.ShowCircularProgress();
        }

        @Override
        public void onPostExecute(Object result) {
            progress.DismissCircularProgress();

            // Only an empty string counts as failure; any other reply is treated as a successful
            // rename.
            if (!response.equals("")) {
                try {
                    // Takes the text from the last dot onward when the first dot is past position
                    // 0: for "photo.tar.gz" renamed to "pic", the result is "pic.gz".
                    String beforeDot = getPosition().getAdi().indexOf(".") > 0 ? getPosition().getAdi().substring(getPosition().getAdi().lastIndexOf("."), getPosition().getAdi().length()) : "";
                    getPosition().setAdi(newName + beforeDot);
                    nameView.setText(getPosition().getAdi());
                    getActivity().setTitle(getPosition().getAdi());
                } catch (Exception ex) {
                    Log.i("", ex.toString());
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
                builder.setMessage(getString(R.string.rename_file_success_message));
                builder.setPositiveButton(getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                // The positive button exists only once the dialog is shown, so its text colour is
                // set in the show listener.
                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        int color = getResources().getColor(R.color.colorWhite, null);
                        Button Pbtn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        Pbtn.setTextColor(color);
                    }
                });
                alertDialog.show();

            } else {
                // Failure path: the stored name, the labels and the title stay unchanged, and only
                // an error alert is shown.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
                builder.setMessage(getString(R.string.rename_file_error_message));
                builder.setPositiveButton(getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        int color = getResources().getColor(R.color.colorWhite, null);
                        Button Pbtn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        Pbtn.setTextColor(color);
                    }
                });
                alertDialog.show();
            }
        }
    }

}
