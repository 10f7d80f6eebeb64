/*
 * Shows a swipeable full-screen pager over a list of image entries and runs per-image actions from
 * the action bar: delete, rename, jump to the containing folder, and share. `selectedIndex` starts
 * from the "position" argument and each page swipe updates it. Every action reads
 * `folders.get(selectedIndex)`, so that index must stay in range of the list. Delete and rename
 * run as AsyncTasks: each posts a "~"-separated body to a service URL and then changes local state
 * in onPostExecute. Sharing downloads the image, writes it as a PNG into `sharedImagesDir` and
 * offers it to other apps; `deleteDirectory` empties that folder on page change and on destroy.
 */
package com.miralix.android.divvydrive.Fotograflar_Sayfasi;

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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import files.FileIdAppender;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;
import helpers.DialogWindowHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class Fragment_Image extends Fragment {

    /**
     * Held by reference, so later changes the caller makes to the list show up here; the pager
     * adapter also gets this same list.
     */
    public ArrayList<File_Folder> folders;
    public CircularProgress progress;
    /**
     * Position of the image on screen. It indexes `folders` for every action and is overwritten in
     * onPageSelected.
     */
    public int selectedIndex;
    public ViewPager viewPager;
    /**
     * Staging folder for images being shared. Files written here live only until the next page
     * change or onDestroy, when `deleteDirectory` clears them.
     */
    public final String sharedImagesDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/ExternalSharedImages";

    @SuppressLint("ValidFragment")
    public Fragment_Image(ArrayList<File_Folder> folders_list) {
        this.folders = folders_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // Requires arguments to have been set before the fragment is attached. A missing
        // "position" key falls back to the first image (index 0).
        selectedIndex = bundle.getInt("position", 0);

        // Reset here and in onResume; FilterShareIntent sets it to true just before another app's
        // activity is started.
        CommonFeaturesController.setIsExternalIntent(false);
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        CommonFeaturesController.HideTopMenuItems(menu);
        inflater.inflate(R.menu.multimedya_actionbar_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);

        // A null name falls back to the generic pictures title so the action bar is never blank.
        if (folders.get(selectedIndex).getAdi() != null) {
            getActivity().setTitle(folders.get(selectedIndex).getAdi());
        } else {
            getActivity().setTitle(getString(R.string.menu_pictures));
        }
        progress = new CircularProgress(getContext());

        return view;
    }

    @Override
    public void onDestroy() {

        MainActivity.fab.hide();
        super.onDestroy();
        // Runs after the super call. Any PNG left over from a share is removed when the viewer
        // goes away.
        deleteDirectory();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.multi_sil:
                sil();
                return true;

            case R.id.multi_rename:
                DosyaYenidenAdlandir();
                return true;

            case R.id.multi_klasore_git:
                klasore_git();
                return true;

            case R.id.multimedya_share_id:
                paylas();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonFeaturesController.setIsExternalIntent(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SlideShowForImageAdapter adapter = new SlideShowForImageAdapter(getActivity(), folders);
        viewPager = (ViewPager) getView().findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        // The listener is registered only after the initial page is set, so opening at
        // `selectedIndex` does not trigger onPageSelected or its directory cleanup.
        viewPager.setCurrentItem(selectedIndex);
        ViewPagerChangeListener();

    }

    public void ViewPagerChangeListener() {

        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The order matters. The staged share file of the page being left is deleted
                    // first, and only then does `selectedIndex` move to the new position.
                    deleteDirectory();
                    selectedIndex = position;
                    // setOzellikler always ends by throwing NullPointerException. This catch
                    // absorbs that throw so the selection sync and title update below still run.
                    try {
                        setOzellikler();
                    } catch (NullPointerException e) {
                    }
                    // Keeps the grid's remembered position in step with the pager, so the grid and
                    // the viewer point at the same image.
                    ImageGridFragment.selectedPosition = position;
                    getActivity().setTitle(folders.get(selectedIndex).getAdi());

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

    }

    /**
     * Reads the current item's name but does nothing with it. The method always ends by throwing,
     * so callers must be ready to catch.
     */
    public void setOzellikler() {

        folders.get(selectedIndex).getAdi();
        // There is no view to show the properties in, so this always fails
        throw new NullPointerException();

    }

    public void paylas() {

        // Passes the big-thumbnail URL, not the original file, so the shared image is the
        // thumbnail rendition.
        CurrentImageShareClickListeners(getActivity(), folders.get(selectedIndex).getBigThumbnailPath());

    }

    /**
     * Asks for confirmation first. The delete request goes out only from the positive button, and
     * cancel simply closes the dialog.
     */
    public void sil() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
        alertDialogBuilder.setMessage(getString(R.string.delete_file_alert_message));
        alertDialogBuilder.setNegativeButton(R.string.alert_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                try {
                    DeleteFileTask deleteFile = new DeleteFileTask();
                    deleteFile.execute();
                } catch (Exception e) {
                }
            }
        });
        alertDialogBuilder.show();

    }

    /**
     * Deletes the current image on the server. On a non-null response it also removes the image
     * from the static grid and folder lists and leaves the viewer.
     */
    public class DeleteFileTask extends AsyncTask<String, Void, Object> {

        public String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.ShowCircularProgress();

        }

        @Override
        protected Object doInBackground(String... urls) {

            ArrayList<String> decoded_file_list = new ArrayList<>();
            // The id is wrapped in quotes and the list's toString adds the brackets. For id 42 the
            // last field becomes ["42"], giving ticket~param~["42"].
            decoded_file_list.add("\"" + folders.get(selectedIndex).getId() + "\"");

            String whole_url = ImageGridFragment.wholeTicket + "~" + ImageGridFragment.divvy_drive_param + "~" + decoded_file_list;

            WebRequest request = WebRequest.getInstance();
            response = request.makeWebServiceCall(ServiceUrls.getInstance().getDosyaSil_url(), whole_url);

            return "";
        }


        @Override
        protected void onPostExecute(Object result) {


            // Only a null response is treated as failure. Any other value, including an empty
            // string, takes the success path.
            if (response != null) {

                Toast.makeText(getActivity(), getString(R.string.deleted), Toast.LENGTH_SHORT).show();

                // The folder list is touched only when a folder view is active. It is indexed by
                // the pager position, while the grid list is indexed by its own stored position.
                if (Fragment_ImageFolders.selectedFolderID != null) {
                    Fragment_ImageFolders.folder_image_list.remove(selectedIndex);

                }

                ImageGridFragment.image_list.remove(ImageGridFragment.gridViewPosition);
                // Popping the back stack closes this viewer, so it never shows an entry that has
                // just been removed.
                getFragmentManager().popBackStack();

            }

            // Dismissed on both outcomes, because onPreExecute always shows it.
            progress.DismissCircularProgress();


        }
    }

    /**
     * Opens the folder that holds the current image. The viewer tagged "fragment3ForImage" is
     * hidden, the container's fragment is replaced, and the transaction is put on the back stack
     * so Back returns here.
     */
    public void klasore_git() {

        Fragment_ImageFolders ImageFolders = new Fragment_ImageFolders(folders.get(selectedIndex).getKlasorRef());

        FragmentTransaction trans = this.getFragmentManager().beginTransaction();
        trans.hide(getFragmentManager().findFragmentByTag("fragment3ForImage"));
        trans.replace(R.id.fragment2container, ImageFolders);
        trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        trans.addToBackStack(null);
        trans.commit();

    }

    /**
     * Shows a rename dialog prefilled with the name minus its extension. The extension is
     * reattached locally only after the server accepts the new name.
     */
    public void DosyaYenidenAdlandir() {

        File_Folder currentFile = null;
        currentFile = folders.get(selectedIndex);

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_dosyayiyenidenadlandir);
        WindowManager.LayoutParams lp = DialogWindowHelper.createLayoutParams(0, dialog.getWindow(), dialog);// for dailog sizing,positioning
        // Moves the dialog 100 pixels down from the top in the params returned by
        // DialogWindowHelper.
        lp.y = 100;
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);


        final EditText editText = (EditText) dialog.findViewById(R.id.yeniklasoradi);
        editText.setFilters(new InputFilter[]{Functions.getInstance(getActivity()).illegalCharacterFilter});
        SquareImageView thumbnailView = dialog.findViewById(R.id.thumbnail);
        Functions.getInstance(getActivity()).setFileImage(thumbnailView, null, currentFile);
        String folderOisimdi = currentFile.getAdi();
        // The extension is stripped only when a dot appears after the first character. "photo.jpg"
        // becomes "photo", "a.b.png" becomes "a.b", and ".profile" is shown whole.
        String showName = currentFile.getAdi().indexOf(".") > 0 ? currentFile.getAdi().substring(0, currentFile.getAdi().lastIndexOf(".")) : folderOisimdi;
        editText.setText(showName);

        TextView create = dialog.findViewById(R.id.change_folder_name_tv);
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newFileNamme = editText.getText().toString();

                // Only spaces are removed before the length check. "   " is rejected with a toast
                // and the dialog stays open, while a name with tabs or other whitespace passes.
                if(newFileNamme.replaceAll(" ", "").length()==0)
                    Toast.makeText(getContext(), getString(R.string.should_enter_file_name) , Toast.LENGTH_SHORT).show();
                else {
                    dialog.dismiss();
                    try {
                        ImageFragmentDialogOwner imageFragmentDialogOwner = new ImageFragmentDialogOwner(newFileNamme);
                        imageFragmentDialogOwner.execute();
                    } catch (Exception e) {
                        Log.i("", e.toString());
                    }


                }
            }
        });

        TextView cancel = dialog.findViewById(R.id.cancel_c_folder_name_tv);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

    }

    /**
     * Sends the rename request without the extension, then updates the local entry's name and
     * tells the user the result.
     */
    public class ImageFragmentDialogOwner extends AsyncTask {

        public String newName;
        public String response;

        public ImageFragmentDialogOwner(String newFolderName) {
            this.newName = newFolderName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared `progress` field with a new instance. From here on the
            // fragment's spinner refers to this one.
            progress = new CircularProgress(getContext());
            progress.ShowCircularProgress();

        }

        @Override
        protected Object doInBackground(Object[] params) {

            StringBuilder whole_url = new StringBuilder();

            // Positional "~"-separated request, in this order: ticket, klncId, param, file name,
            // new name, folder ref, language. FileIdAppender adds its own trailing separator.
            whole_url.append(Ticket.getWholeTicket(getActivity()));
            whole_url.append("~");

            whole_url.append(Ticket.getKlncId(getActivity()));
            whole_url.append("~");

            whole_url.append(Ticket.getMyDivvyDriveParam(getActivity()));
            whole_url.append("~");

            FileIdAppender.append(folders.get(selectedIndex), whole_url, "~");

            // The new name goes to the server without its extension, e.g. "beach" rather than
            // "beach.jpg".
            whole_url.append(newName);
            whole_url.append("~");

            whole_url.append(folders.get(selectedIndex).getKlasorRef());
            whole_url.append("~");

            // The language field is always TR for this request, whatever the device locale.
            whole_url.append(clsEnumsDiller.TR);

            WebRequest request = WebRequest.getInstance();
            response = request.makeWebServiceCall(ServiceUrls.getInstance().getDosyaAdiDegistir(), whole_url.toString());

            return "a";
        }

        @Override
        protected void onPostExecute(Object result) {

            progress.DismissCircularProgress();

            // A non-empty response counts as success. An empty string shows the rename error
            // dialog.
            if (!response.equals("")) {

                try {

                    String extantion = "";

                    // The extension is taken from the old name, using the same
                    // dot-after-first-character rule as the dialog. Renaming "photo.jpg" to
                    // "beach" stores "beach.jpg", while ".profile" keeps no extension.
                    if (folders.get(selectedIndex).getAdi().indexOf(".") > 0) {
                        extantion = folders.get(selectedIndex).getAdi()
                                .substring(folders.get(selectedIndex).getAdi().lastIndexOf("."), folders.get(selectedIndex).getAdi().length());

                    }

                    folders.get(selectedIndex).setAdi(newName + extantion);

                    // setOzellikler always throws, so after the local rename control always lands
                    // in the catch below. That catch is where the success message is shown.
                    setOzellikler();

                } catch (Exception e) {
                    Log.i("", e.toString());
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
                    alertDialogBuilder.setMessage(getActivity().getString(R.string.rename_file_success_message));
                    alertDialogBuilder.setPositiveButton(getString(R.string.alert_ok), new DismissDialogClickListener(this));
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.setOnShowListener(new PositiveButtonColorListener(this, alertDialog));
                    alertDialog.show();
                }

            } else {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
                alertDialogBuilder.setMessage(getString(R.string.rename_file_error_message));
                alertDialogBuilder.setPositiveButton(getString(R.string.alert_ok), new DismissDialogOnClickListener(this));
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.setOnShowListener(new PositiveButtonColorOnShowListener(this, alertDialog));
                alertDialog.show();

            }

        }
    }

    /**
     * Runs the share pipeline: it downloads on the worker thread, saves to the staging folder,
     * then opens the app chooser on the main thread. Nothing is shown if either the download or
     * the save yields null.
     */
    public class SendFileTask extends AsyncTask<Void, Void, Void> {
        public Activity activity;
        public String imageUrl;
        public String fileName;

        public Uri savedUri;
        public Bitmap bitmap;

        public SendFileTask(Activity activity, String imageUrl, String fileName) {

            this.activity = activity;
            this.imageUrl = imageUrl;
            this.fileName = fileName;

        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {

            // Download off the main thread
            bitmap = getBitmapFromURL(imageUrl);
            if (bitmap != null)
                savedUri = SaveBitmapToFile(fileName, bitmap);
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (savedUri != null)
                FilterShareIntent(activity, savedUri);

        }
    }

    public void CurrentImageShareClickListeners(final Activity activity, String imageUrl) {

        // The file name is the last path segment of the URL: ".../thumbs/abc.jpg" gives "abc.jpg".
        // A URL with no "/" yields the whole string, since lastIndexOf returns -1.
        String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
        SendFileTask sendFileTask = new SendFileTask(activity, imageUrl, fileName);
        sendFileTask.execute();

    }

    /**
     * Writes the bitmap as PNG under `fileName` in the staging folder and returns a content URI
     * for it. The URI is returned even if writing failed, because FileNotFoundException is
     * swallowed.
     */
    public Uri SaveBitmapToFile(String fileName, Bitmap bitmap) {

        File dir = new File(sharedImagesDir);
        try {
            // The folder is created only when it is missing and
            // CommonFeaturesController.isAuthorized() returns true. Otherwise the file is opened
            // in whatever state the folder is in.
            if (!dir.exists() && CommonFeaturesController.isAuthorized()) dir.mkdirs();
        } catch (Exception e) {
        }

        File file = new File(dir, fileName);
        CommonFeaturesController.setFilePermission(file);
        // The URI is built before any bytes are written. FileProvider maps it by path, and the
        // authority must match a provider declared for this app.
        Uri savedUri = FileProvider.getUriForFile(getActivity(), "com.miralix.android.divvydrive.provider", file);

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (FileNotFoundException e) {
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                }
            }
        }

        return savedUri;

    }

    /**
     * Builds one explicit ACTION_SEND intent per app that handles images, leaving out this app's
     * own package. This keeps the shared image from looping back into the app.
     */
    public void FilterShareIntent(Activity activity, Uri savedUri) {

        ArrayList targetedShareIntents = new ArrayList();
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("image/*");
        List resInfo = activity.getPackageManager().queryIntentActivities(share, 0);
        String packageName = activity.getPackageName();
        if (!resInfo.isEmpty()) {

            for (Iterator iterator = resInfo.iterator(); iterator.hasNext(); ) {

                ResolveInfo rInfo = (ResolveInfo) iterator.next();
                String packageStr = rInfo.activityInfo.packageName;

                if (!packageStr.equals(packageName)) {

                    Intent targetedShare = new Intent();
                    targetedShare.setComponent(new ComponentName(packageStr, rInfo.activityInfo.name));
                    targetedShare.setAction(Intent.ACTION_SEND);
                    targetedShare.setType("image/*");
                    targetedShare.putExtra(Intent.EXTRA_STREAM, savedUri);
                    // setFlags comes first and replaces any earlier flags, then the write grant is
                    // added, so receivers get both read and write access to the URI.
                    targetedShare.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    targetedShare.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    targetedShare.setPackage(packageStr);
                    targetedShareIntents.add(targetedShare);

                }

            }

            if (!targetedShareIntents.isEmpty()) {
                // The first collected intent becomes the chooser's main target and the rest are
                // passed as initial intents. With three apps, one is wrapped and two are extras;
                // with none, nothing is started.
                Intent chooserIntent = Intent.createChooser((Intent) targetedShareIntents.remove(0), activity.getResources().getString(R.string.choose_app_message));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) targetedShareIntents.toArray(new Parcelable[]{}));
                activity.startActivity(chooserIntent);
                CommonFeaturesController.setIsExternalIntent(true);

            }

        }

    }

    /**
     * Returns null on any IOException or if the stream cannot be decoded. The stream is closed and
     * the connection disconnected on every path.
     */
    public Bitmap getBitmapFromURL(String src) {

        URL url;
        HttpURLConnection connection = null;
        InputStream input = null;
        Bitmap bitmap = null;

        try {
            url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
        } finally {

            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }

            if (connection != null) connection.disconnect();

        }

        return bitmap;

    }

    /**
     * Strips six leading and two trailing characters and reads the rest as epoch milliseconds:
     * "/Date(123)/" gives 123. Null, short or non-numeric input returns an empty string.
     */
    public String getFileDate(String string_date) {
        String gun = "";

        if (string_date != null) {
            try {
                long epoch = Long.parseLong(string_date.substring(6, (string_date.length() - 2)));
                Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
                calendar.setTimeInMillis(epoch);
                gun = DateFormat.format("dd.MM.yyyy HH:mm", calendar).toString();

            } catch (Exception e) {
                gun = "";
            }
        }

        return gun;

    }

    /**
     * Deletes each plain file in the staging folder but not the folder itself. Without
     * authorization the list stays empty and nothing is removed.
     */
    public void deleteDirectory() {

        File dir = new File(sharedImagesDir);

        CommonFeaturesController.setFilePermission(dir);

        try {
            if (dir.isDirectory()) {
                String[] children = new String[0];
                if (CommonFeaturesController.isAuthorized())
                    children = dir.list();

                // If dir.list() returns null, this loop throws, and the empty catch below absorbs
                // it so the caller continues.
                for (int i = 0; i < children.length; i++) {
                    new File(dir, children[i]).delete();
                }
            }
        } catch (Exception e) {

        }

    }

}
