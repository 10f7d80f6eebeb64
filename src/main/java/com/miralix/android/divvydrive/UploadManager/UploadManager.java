/*
 * Shows a full-screen upload dialog for the activity recorded by addUploadFile. Both addUploadFile
 * overloads only store the activity in a static field, and initUploadScreenDialog reads that
 * field. One of them must therefore run first; otherwise activity is null and activity.getClass()
 * throws NullPointerException. The dialog inflates upload_manager_layout2 and is kept statically,
 * so the whole process shares one dialog.
 */
package com.miralix.android.divvydrive.UploadManager;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Sneaker;

import java.util.ArrayList;

public class UploadManager {

   /**
    * Both fields are static, so every UploadManager instance shares them and the latest
    * addUploadFile call decides which activity hosts the next dialog.
    */
   public static Dialog dialog;
   public static Activity activity;
    public UploadManagerListener listener;


    public void addUploadFile(Activity a, String file, String folderName, UploadManagerListener uploadManagerListener){
        activity=a;


    }
    public void addUploadFile(Activity a, ArrayList<String> filesName, ArrayList<String> filesPath, UploadManagerListener uploadManagerListener){
        activity=a;


    }


    public void initUploadScreenDialog() {

        Sneaker sneaker=new Sneaker(activity);
        dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        // The class name test matches any activity class whose name contains
        // ExtensionContentActivity; for those, back presses cannot dismiss the dialog.
        if (activity.getClass().toString().contains("ExtensionContentActivity")) {
            dialog.setCancelable(false);

        }
        // Android requires window features to be requested before setContentView, so these two
        // calls must keep this order.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.upload_manager_layout2);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;


        Button temizle = dialog.findViewById(R.id.temizle);RecyclerView rv = dialog.findViewById(R.id.fileListRecyclerView);



        dialog.show();


    }


    /**
     * Callback that hands a message string back to the caller.
     */
    public interface UploadManagerListener {
        public void success(String msg);
    }


}
