/*
 * Shows one video from a folder list in a single-page pager, with delete, rename and go-to-folder
 * actions on the action bar. onCreate reads the grid position from the arguments. onViewCreated
 * builds a SlideShowForVideoAdapter for currentFolder, and onPause and onDestroy suspend and null
 * that adapter's static VideoView. Delete and rename each start from a dialog, then run an
 * AsyncTask that shows a CircularProgress in onPreExecute, sends a '~'-joined request through
 * WebRequest in doInBackground, and in onPostExecute updates the title or the shared static lists.
 * Both tasks keep their spinner in the one progress field.
 */
package com.miralix.android.divvydrive.Videolar_Sayfasi;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.ArrayList;

import helpers.DialogWindowHelper;
import files.FileIdAppender;

/**
 * The lint check is suppressed because the only constructor takes a File_Folder, so the caller
 * hands the page its file directly instead of through the arguments bundle.
 */
@SuppressLint("ValidFragment")
public class Fragment_Video extends Fragment {

    /*
     * Fields
     */
    public int position;

    /**
     * The video file this page shows. It is set by the constructor and read by delete, rename,
     * go-to-folder, the title code and the pager adapter.
     */
    public File_Folder currentFolder;

    /**
     * Shared by DeleteTask and VideoFragmentListener: each replaces it in onPreExecute and
     * dismisses it in onPostExecute.
     */
    public CircularProgress progress;


    /*
     * Slide Show Adapter
     */
    public SlideShowForVideoAdapter sa;

    /*
     * Constructor
     */
    public Fragment_Video(File_Folder f) {

        Environment.getExternalStorageDirectory().getAbsolutePath();
        currentFolder = f;

    }



    /*
     * Delete the video file works if deletion triggers by action bar
     */

    public void sil() {

        // The dialog only asks for confirmation: the cancel button just dismisses it, and deletion
        // starts from the OK button.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
        alertDialogBuilder.setMessage(getString(R.string.delete_file_alert_message));
        alertDialogBuilder.setNegativeButton(R.string.alert_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialogBuilder.setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    // A new task is built on each confirmation because an AsyncTask instance can
                    // be executed only once.
                    new DeleteTask().execute();
                } catch (Exception exc) {

                }
            }
        });

        alertDialogBuilder.show();

    }

    /**
     * Sends a delete request for currentFolder's id. On a non-null reply it removes the entry from
     * the shared lists and pops back to the previous page.
     */
    public class DeleteTask extends AsyncTask {

        /**
         * Overwritten with the service reply in doInBackground. onPostExecute treats any non-null
         * reply as success, including an empty one.
         */
        public String result = "";

        @Override
        public void onPostExecute(Object o) {

            // The folder list entry is removed only while a folder view is open (selectedFolderID
            // set), at the index this page got in its arguments. For example, position 3 removes
            // the fourth entry of folder_video_list.
            if (result != null && Fragment_VideoFolders.selectedFolderID != null)
                Fragment_VideoFolders.folder_video_list.remove(position);

            if (progress.isShowing())
                progress.DismissCircularProgress();

            if (result != null) {
                Toast.makeText(getActivity(), getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                // The grid's own list drops the item at VideoGridFragment.gridViewPosition.
                // Popping the back stack then returns to the page that opened this one.
                VideoGridFragment.video_list.remove(VideoGridFragment.gridViewPosition);
                getFragmentManager().popBackStack();
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // The spinner is created here, on the UI thread, before any network work starts.
            progress = new CircularProgress(getContext());
            progress.ShowCircularProgress();
        }

        @Override
        public Object doInBackground(Object[] objects) {

            // Prepare File IDs to send
            ArrayList<String> fileIdsTobeDeleted = new ArrayList<String>();
            // Each id is wrapped in double quotes, so ArrayList.toString yields a quoted list. For
            // example, id 42 becomes ["42"].
            fileIdsTobeDeleted.add("\"" + currentFolder.getId() + "\"");


            String url = ServiceUrls.getInstance().getDosyaSil_url();
            // The request is ticket~param~ids, built from VideoGridFragment's static fields rather
            // than from Ticket as the rename task does.
            String requestParams = VideoGridFragment.wholeTicket + "~"
                    + VideoGridFragment.divvy_drive_param + "~" + fileIdsTobeDeleted.toString();

            result = WebRequest.getInstance().makeWebServiceCall(url, requestParams);

            // The return value is ignored; onPostExecute reads the result field instead.
            return "";
        }
    }

    /*
     * Dosyayi yeniden adlandirir
     */

    public void DosyaYenidenAdlandir() {


        final File_Folder file = currentFolder;

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_dosyayiyenidenadlandir);


        // DialogWindowHelper supplies the window parameters. Setting y shifts the dialog 100
        // pixels vertically from its gravity position.
        WindowManager.LayoutParams lp = DialogWindowHelper.createLayoutParams(0, dialog.getWindow(), dialog);
        lp.y = 100;

        dialog.getWindow().setAttributes(lp);


        dialog.show();
        // Gravity is applied after show() so it acts on the window that is now displayed.
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);


        final EditText e = (EditText) dialog.findViewById(R.id.yeniklasoradi);

        // The shared illegal-character filter blocks such characters as they are typed, so the
        // name sent to the service never contains them.
        e.setFilters(new InputFilter[]{Functions.getInstance(getActivity()).illegalCharacterFilter});

        SquareImageView sqview = (SquareImageView) dialog.findViewById(R.id.thumbnail);

        Functions func = Functions.getInstance(getActivity());
        func.setFileImage(sqview, null, file);


        // File name without its extension
        String text4;
        // The extension is cut only when the first dot comes after the first character. So "clip"
        // and ".mp4" are shown whole, while "my.clip.mp4" becomes "my.clip", cut at the last dot.
        if (file.getAdi().indexOf(".") > 0) {
            text4 = currentFolder.getAdi().substring(0, currentFolder.getAdi().lastIndexOf("."));
        } else {
            text4 = file.getAdi();
        }

        e.setText(text4);


        TextView change = (TextView) dialog.findViewById(R.id.change_folder_name_tv);


        change.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                String fileName = e.getText().toString();

                // A name made only of spaces shows a toast and leaves the dialog open. Any other
                // name closes the dialog and starts the rename.
                if (fileName.replaceAll(" ", "").length() == 0) {
                    Toast.makeText(getContext(), Fragment_Video.this.getString(R.string.should_enter_file_name), Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();


                    try {
                        // The task gets the base name only; onPostExecute adds the old extension
                        // back to it for the local name.
                        new VideoFragmentListener(fileName).execute();
                    } catch (Exception exc) {
                        Log.i("", exc.toString());
                    }
                }


            }
        });

        TextView cancel = (TextView) dialog.findViewById(R.id.cancel_c_folder_name_tv);


        cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                dialog.dismiss();

            }
        });


    }

    /**
     * Renames the file on the server. On a non-empty reply it updates the local name and the title
     * and shows a success dialog; otherwise it shows an error dialog.
     */
    public class VideoFragmentListener extends AsyncTask {

        public String result;

        /**
         * The new base name, without extension, as typed in the rename dialog.
         */
        public String newName = null;

        public VideoFragmentListener(String fileName) {

            newName = fileName;
        }


        @Override
        public void onPostExecute(Object o) {

            progress.DismissCircularProgress();

            // A null or empty reply counts as failure.
            if (result != null && !result.equals("")) {

                try {
                    String ext = "", filename = "";
                    // This follows the same rule as the dialog: the old extension, from the last
                    // dot, is kept only if the first dot is past index 0. For example, old "a.mp4"
                    // and new name "b" give "b.mp4".
                    if (currentFolder.getAdi().indexOf(".") > 0) {
                        ext = currentFolder.getAdi().substring((currentFolder.getAdi().lastIndexOf(".")),
                                currentFolder.getAdi().length());
                    }
                    filename = newName + ext;
                    currentFolder.setAdi(filename);
                    // The title is refreshed so the action bar shows the new name at once.
                    getActivity().setTitle(currentFolder.getAdi());

                } catch (Exception e) {
                    Log.i("", e.toString());
                }

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
                alertDialogBuilder.setMessage(getString(R.string.rename_file_success_message));


                alertDialogBuilder.setPositiveButton(getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                // The positive button is recoloured in the show listener because the dialog's
                // buttons are only reliably available once it is shown.
                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.argb(178, 255, 29, 117));
                        // #FF1D75
                    }
                });
                alertDialog.show();


            } else {
                // Alert failure here
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
                alertDialogBuilder.setMessage(getString(R.string.rename_file_error_message));


                alertDialogBuilder.setPositiveButton(getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();


                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        // Failure uses a red button, where success uses the pink shade above.
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);

                    }
                });

                alertDialog.show();
            }


        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progress = new CircularProgress(getContext());
            progress.ShowCircularProgress();
        }


        @Override
        public Object doInBackground(Object[] objects) {
            // Holds the full rename request body built below.
            String fileIdsTobeDeleted;

            StringBuilder sb = new StringBuilder();

            // The field order is fixed: ticket, klncId, param, then whatever
            // FileIdAppender.append appends, then the new name, the folder ref and
            // clsEnumsDiller.TR.
            sb.append(Ticket.getWholeTicket(getActivity()));
            sb.append("~");
            sb.append(Ticket.getKlncId(getActivity()));
            sb.append("~");
            sb.append(Ticket.getMyDivvyDriveParam(getActivity()));
            sb.append("~");
            FileIdAppender.append(currentFolder, sb, "~");
            sb.append(newName).append("~").append(currentFolder.getKlasorRef()).append("~").
                    append(clsEnumsDiller.TR);


            fileIdsTobeDeleted = sb.toString();

            // The rename endpoint receives the '~'-joined body built above; its reply decides
            // success in onPostExecute.
            String url = ServiceUrls.getInstance().getDosyaAdiDegistir();
            String baseUrl = url;

            result = WebRequest.getInstance().makeWebServiceCall(baseUrl, fileIdsTobeDeleted);

            // The return value is ignored; onPostExecute reads the result field instead.
            return "a";
        }
    }


    /*
     * This method takes user to the Folders by Clicking Folder icons on Actionbar
     */
    public void klasore_git() {


        FragmentTransaction ft = getFragmentManager().beginTransaction();

        // The grid page is found by the tag RootFragment3 gave it, and hidden so it does not show
        // under the folder page.
        Fragment f = getFragmentManager().findFragmentByTag("fragment3ForVideo");

        ft.hide(f);

        // Opens the folder that holds this video, using the file's folder ref as the folder id.
        Fragment_VideoFolders fragment = new Fragment_VideoFolders(currentFolder.getKlasorRef());


        ft.replace(R.id.fragment3container, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Added to the back stack so the back key returns to this video.
        ft.addToBackStack(null);
        // Start the animated transition.


        ft.commit();

    }


    /****************************************************************************************************************************************
     * *******************  Life Cycle   **************************
     ****************************************************************************************************************************************/


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clears the static root flag of Fragment_VideoFolders while a single video is open.
        Fragment_VideoFolders.root_video_fragment = false;
        setHasOptionsMenu(true);

        // This requires arguments to be set; the grid item click passes the tapped index. Without
        // a "position" key it defaults to 0.
        position = getArguments().getInt("position", 0);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        CommonFeaturesController.HideTopMenuItems(menu);
        // The menu is emptied and replaced with the multimedia menu, whose share item is then
        // hidden.
        menu.clear();
        inflater.inflate(R.menu.multimedya_actionbar_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);

        MenuItem item = menu.findItem(R.id.multimedya_share_id);
        if (item != null) {
            item.setVisible(false);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video, container, false);

        // A file with no name falls back to the generic videos title.
        if (currentFolder.getAdi() != null)
            getActivity().setTitle(currentFolder.getAdi());
        else {
            getActivity().setTitle(getString(R.string.menu_videos));
        }
        return rootView;
    }

    @Override
    public void onDestroy() {

        // The floating button is hidden while leaving this page.
        MainActivity.fab.hide();

        // Playback is suspended and the static reference cleared, so the next adapter starts from
        // a null VideoView; onPause does the same.
        if (SlideShowForVideoAdapter.videoView != null) {

            if (SlideShowForVideoAdapter.videoView.isPlaying())
                SlideShowForVideoAdapter.videoView.suspend();
            SlideShowForVideoAdapter.videoView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each of the three handled items runs its action and returns true; any other item goes to
        // the superclass.
        switch (item.getItemId()) {

            case R.id.multi_klasore_git:
                klasore_git();
                return true;
            case R.id.multi_rename:
                DosyaYenidenAdlandir();
                return true;
            case R.id.multi_sil:
                sil();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {

        if (SlideShowForVideoAdapter.videoView != null) {

            if (SlideShowForVideoAdapter.videoView.isPlaying())
                SlideShowForVideoAdapter.videoView.suspend();
            SlideShowForVideoAdapter.videoView = null;
        }

        super.onPause();
    }




    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on resume because the folder page sets its own title.
        getActivity().setTitle(currentFolder.getAdi());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // A new adapter is built on each view creation; its constructor resets the static
        // VideoView.
        sa = new SlideShowForVideoAdapter(getActivity(), currentFolder);

        ViewPager myViewPager = (ViewPager) getView().findViewById(R.id.pager);
        myViewPager.beginFakeDrag();
        myViewPager.setAdapter(sa);


    }
}
