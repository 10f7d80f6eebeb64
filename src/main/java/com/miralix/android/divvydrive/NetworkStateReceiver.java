/*
 * Tracks connectivity for whichever activity is held in the static activity field. On each
 * broadcast it stops running uploads when offline, and it shows or dismisses a shared,
 * non-cancelable "no connection" dialog. Because the dialog, the activity and outer_dialog_show
 * are static, showConnectionDialog and later onReceive calls act on the same dialog. Until
 * activity is set, onReceive only logs. When a network returns, the dialog is dropped and the app
 * may be sent to Giris_Sayfasi.
 */
package com.miralix.android.divvydrive;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;

import helpers.WindowBackgroundHelper;

/**
 * Network durumu uygulamaya Receiver'den bildirilir.
 */


public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Must be set by the hosting screen; every dialog, intent and finish() call here uses it, and
     * getFileList reads the media store through it.
     */
    public static Activity activity;
    /**
     * Set only by showConnectionDialog; the next broadcast that finds a network resets it and
     * replaces the activity with Giris_Sayfasi.
     */
    public static boolean outer_dialog_show = false;
    /**
     * Set to null after each dismissal, so the next offline broadcast builds a fresh dialog on the
     * current activity.
     */
    public static Dialog dialog;
    /**
     * Counts a network that is still connecting as online; this overload is picked over the
     * Context one when the argument is typed as an Activity.
     */
    public static boolean checkInternet(Activity context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
    /**
     * Stricter than checkInternet: a network counts only when fully connected. A
     * NullPointerException while asking yields false.
     */
    public static boolean isOnline(Context context) {
        boolean b = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected())
                b = true;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return b;
    }



    @Override
    public void onReceive(Context context, Intent arg1) {
        /***
         * Önemli !!!!
         * Activity null olması receiver durdurmuyor
         */

        if(activity!=null) {
            Functions.setLocale(activity);
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            // Uploads are stopped only when this list is non-empty and isOnline finds no fully
            // connected network.
            ArrayList<String> yuklemedekiler = UploadService.yuklemedekiler;
            if (yuklemedekiler != null && yuklemedekiler.size() > 0) {
                try {
                    if (isOnline(context) == false) {
                        UploadController.TumYuklemeleriDurdurNetworkProblem();
                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }

            // Built lazily but not shown, so the connected branch below can always call dismiss on
            // a non-null dialog.
            if (dialog == null) {
                dialog = new Dialog(activity);
                dialog.setCancelable(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.internet_connection_layout);
                WindowBackgroundHelper.apply(0, dialog.getWindow());
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

                dialog.getWindow().setAttributes(lp);
            }
            // Any non-null network counts here, even one still connecting, while the upload check
            // above needs isConnected. A connecting network therefore hides the dialog but can
            // still stop uploads.
            if (activeNetwork != null) { // connected to the internet
                if (Giris_Sayfasi.isLocked) {
                    Intent newIntent = new Intent(activity, Giris_Sayfasi.class);
                    activity.startActivity(newIntent);
                    CommonFeaturesController.setIsExternalIntent(false);
                }

                // The dialog is made cancelable before dismissal, then released so a later offline
                // event re-creates it.
                dialog.setCancelable(true);
                dialog.dismiss();
                dialog = null;
                if (outer_dialog_show) {
                    outer_dialog_show = false;
                    Intent intent = new Intent(activity, Giris_Sayfasi.class);
                    activity.startActivity(intent);
                    activity.finish();
                    CommonFeaturesController.setIsExternalIntent(false);
                }

            } else if (!activity.isFinishing()) {
                // Offline branch, skipped while the activity is finishing. Failures in show() are
                // only logged.
                if (!dialog.isShowing()) {
                    try {
                        dialog.show();
                        dialog.getWindow().setGravity(Gravity.CENTER);
                    } catch (Exception e) {
                        Log.i("networkReceiver-error", e.toString());
                    }
                }
                // The accept handler is re-attached on every offline broadcast; the button
                // dismisses the static dialog and finishes the static activity.
                ButtonClickListener(dialog);
            } // there's no connection
        }else {
            Log.i("NetworkStateRecever", "activity is null");
        }

    }


    /**
     * Replaces any dialog in the static field and shows the new one at once. It sets
     * outer_dialog_show, so regaining a network restarts at Giris_Sayfasi.
     */
    public void showConnectionDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.internet_connection_layout);
        WindowBackgroundHelper.apply(0, dialog.getWindow());
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        dialog.getWindow().setAttributes(lp);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        ButtonClickListener(dialog);
        outer_dialog_show = true;

    }

    public void ButtonClickListener(Dialog dialog) {
        Button button = (Button) dialog.findViewById(R.id.accept_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkStateReceiver.dialog.dismiss();
                activity.finish();
            }
        });
    }


    /**
     * Builds one content URI per external image, ordered by bucket display name, by appending the
     * row _ID to EXTERNAL_CONTENT_URI (id 42 gives that URI plus "/42"). No images give an empty
     * list; any exception, such as a null activity, gives null.
     */
    @Nullable
    public ArrayList<Uri> getFileList() {
        ArrayList<Uri> arrayOfAllImages = new ArrayList<Uri>();
        try {
            final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
            final String orderBy = MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
            Cursor imagecursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, orderBy);
            int columnIndexID = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            for (int i = 0; i < imagecursor.getCount(); i++) {
                imagecursor.moveToPosition(i);
                String thumb = imagecursor.getString(columnIndexID);
                Uri imageFileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, thumb);
                arrayOfAllImages.add(imageFileUri);
            }
            imagecursor.close();
            return arrayOfAllImages;
        } catch (Exception ex) {
            // any failure while reading the media store yields null
        }
        return null;
    }

    /**
     * Same test as the Activity overload, for callers that hold only a Context.
     */
    public static boolean checkInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }


}
