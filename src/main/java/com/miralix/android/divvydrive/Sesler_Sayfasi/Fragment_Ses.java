/*
 * Shows one audio file in a pager and offers delete, rename and go-to-folder actions from the
 * action bar. The file is the File_Folder given to the constructor, and the page reads its list
 * index from the "position" argument. Delete and rename each run an AsyncTask that sends a
 * tilde-separated parameter string to a web service, then updates shared static lists or the title
 * back on the UI thread. The player held in SlideShowForSesAdapter's static videoView is suspended
 * and released in onPause and again in onDestroy, so the static field no longer points at this
 * page's player.
 */
package com.miralix.android.divvydrive.Sesler_Sayfasi;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import com.miralix.android.divvydrive.Videolar_Sayfasi.VideoGridFragment;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class Fragment_Ses extends Fragment {

    /**
     * The audio file this page shows and acts on; delete, rename and go-to-folder all read it, and
     * a successful rename changes its name in place.
     */
    public File_Folder folder;
    public SlideShowForSesAdapter slideAdapter;
    /**
     * Spinner for the rename request, created in SesDialogHolder.onPreExecute and dismissed in its
     * onPostExecute.
     */
    public CircularProgress progress;
    /**
     * Index of this file in Fragment_SesFolders.folder_ses_list, used by DeleteFileTask to remove
     * the deleted entry.
     */
    public int position;

    @SuppressLint("ValidFragment")
    public Fragment_Ses(File_Folder selectedfolder) {
        Environment.getExternalStorageDirectory().getAbsolutePath();
        folder = selectedfolder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // getArguments() must be non-null here, as Fragment_SesFolders ensures by setting the
        // tapped row's index before opening this page; a missing key gives 0.
        position = getArguments().getInt("position", 0);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Shared top items are hidden first, then the media menu is added, and its share item is
        // hidden when the inflated menu contains it.
        CommonFeaturesController.HideTopMenuItems(menu);

        inflater.inflate(R.menu.multimedya_actionbar_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        if (menu.findItem(R.id.multimedya_share_id) != null)
            menu.findItem(R.id.multimedya_share_id).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ses, container, false);

        // A file with no name falls back to the generic audio title.
        if (folder.getAdi() != null)
            getActivity().setTitle(folder.getAdi());
        else
            getActivity().setTitle(getString(R.string.menu_audios));

        return view;
    }

    @Override
    public void onDestroy() {
        MainActivity.fab.hide();
        // The null check matters because onPause clears the same static field; any player still
        // held is suspended if it is playing, and the reference is then dropped.
        if (SlideShowForSesAdapter.videoView != null) {
            if (SlideShowForSesAdapter.videoView.isPlaying()) {
                SlideShowForSesAdapter.videoView.suspend();
            }
            SlideShowForSesAdapter.videoView = null;
        }
        super.onDestroy();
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
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {

        // Leaving the page suspends any playing audio, and clearing the static field means it no
        // longer points at this page's player.
        if (SlideShowForSesAdapter.videoView != null) {
            if (SlideShowForSesAdapter.videoView.isPlaying()) {
                SlideShowForSesAdapter.videoView.suspend();
            }
            SlideShowForSesAdapter.videoView = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().setTitle(folder.getAdi());
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {

        super.onViewCreated(v, savedInstanceState);
        // The pager's pages come from a SlideShowForSesAdapter built for this one file.
        slideAdapter = new SlideShowForSesAdapter(getActivity(), folder);
        ViewPager pager = (ViewPager) getView().findViewById(R.id.pager);
        // The fake drag is left open and never ended, so ViewPager ignores real touch swipes while
        // it lasts.
        pager.beginFakeDrag();
        pager.setAdapter(slideAdapter);
    }

    /**
     * Asks for confirmation; only the OK button starts DeleteFileTask, and cancel just closes the
     * dialog.
     */
    public void sil() {

        AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
        builder2.setMessage(getString(R.string.delete_file_alert_message));
        builder2.setNegativeButton(R.string.alert_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        builder2.setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                try {
                    new DeleteFileTask().execute();
                } catch (Exception e) {
                }
            }

        });
        builder2.show();
    }

    /**
     * Deletes this file on the server, then removes it from the shared lists and returns to the
     * previous page.
     */
    public class DeleteFileTask extends AsyncTask<String, Object, Object> {
        public String result = "";

        protected String doInBackground(String... strings) {
            ArrayList<String> deleteFolderId_list = new ArrayList<String>();
            // Each id is wrapped in double quotes so the list's toString gives an array-like text:
            // id 42 becomes the element "42", and the list prints as ["42"].
            deleteFolderId_list.add("\"" + folder.getId() + "\"");

            // The ticket and parameter come from static fields of VideoGridFragment and
            // SesGridFragment, which must already be filled; ticket T and parameter P give
            // T~P~["42"].
            String requestParam = VideoGridFragment.wholeTicket + "~" +
                    SesGridFragment.divvy_drive_param + "~" +
                    deleteFolderId_list;

            // The reply is kept in the field result; onPostExecute ignores doInBackground's own
            // return value.
            result = WebRequest.getInstance().makeWebServiceCall(
                    ServiceUrls.getInstance().getDosyaSil_url(), requestParam);

            return "";
        }

        protected void onPostExecute(Object result) {

            // folder_ses_list is changed only when selectedFolderID is set, which the
            // Fragment_SesFolders constructor does, and position must still index that list at
            // this point.
            if (this.result != null) {
                if (Fragment_SesFolders.selectedFolderID != null)
                    Fragment_SesFolders.folder_ses_list.remove(position);

                // The grid's list loses the entry at SesGridFragment.gridViewPosition, so that
                // index must still refer to this file; popping the back stack then returns to the
                // previous page.
                SesGridFragment.sesler_list.remove(SesGridFragment.gridViewPosition);
                getFragmentManager().popBackStack();

            }
        }
    }

    /**
     * Opens a rename dialog filled with the name minus its extension; the extension is added back
     * after the server accepts the new name.
     */
    public void DosyaYenidenAdlandir() {

        File_Folder file_Folder = folder;

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_dosyayiyenidenadlandir);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window is offset 100 pixels vertically, then centred horizontally once it is shown.
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        wlp.y = 100;
        window.setAttributes(wlp);

        dialog.show();

        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);

        final EditText nameInput = (EditText) dialog.findViewById(R.id.yeniklasoradi);
        // Characters rejected by the shared filter from Functions cannot be typed into the name.
        nameInput.setFilters(new InputFilter[]{Functions.getInstance(getActivity()).illegalCharacterFilter});

        SquareImageView resim = (SquareImageView) dialog.findViewById(R.id.thumbnail);
        Functions.getInstance(getActivity()).setFileImage(resim, null, file_Folder);

        String fileName = file_Folder.getAdi();

        // The extension is cut only when a dot appears after the first character: song.live.mp3
        // becomes song.live, while .mp3 and song stay whole.
        String fileNameWithoutType = file_Folder.getAdi().indexOf(".") > 0 ? file_Folder.getAdi().substring(0, file_Folder.getAdi().lastIndexOf(".")) : fileName;

        nameInput.setText(fileNameWithoutType);

        TextView degistir_tv = (TextView) dialog.findViewById(R.id
                .change_folder_name_tv);
        degistir_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String newName = nameInput.getText().toString();
                // Only spaces are removed for this check, so a name of three spaces counts as
                // empty and shows the toast, leaving the dialog open.
                if (newName.replaceAll(" ", "").length() == 0) {
                    Toast.makeText(getContext(),
                            getString(R.string.should_enter_file_name),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog closes before the request starts; the request sends newName
                    // without its extension.
                    dialog.dismiss();
                    try {
                        new SesDialogHolder(newName).execute();
                    } catch (Exception e) {
                        Log.i("", e.toString());
                    }
                }
            }
        });

        TextView iptal_tv = (TextView) dialog.findViewById(R
                .id.cancel_c_folder_name_tv);
        iptal_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void klasore_git() {

        FragmentManager fragmentManager = getFragmentManager();
        // Opens the listing of the folder that holds this file; the Fragment_SesFolders
        // constructor also stores that folder id in its static selectedFolderID.
        Fragment_SesFolders fragment_sesFolders = new Fragment_SesFolders(folder.getKlasorRef());
        FragmentTransaction fragmentTransaction2 = fragmentManager.beginTransaction();
        // The grid tagged fragment4ForSes, placed by RootFragment4, is hidden and the container's
        // content replaced; the back stack entry lets back return to this page.
        fragmentTransaction2.hide(getFragmentManager().findFragmentByTag("fragment4ForSes"));
        fragmentTransaction2.replace(R.id.fragment4container, fragment_sesFolders);
        fragmentTransaction2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction2.addToBackStack(null);
        fragmentTransaction2.commit();
    }

    /**
     * Renames this file on the server and reports success or failure in a dialog.
     */
    public class SesDialogHolder extends AsyncTask<String, Object, Object> {
        public String result;
        public String newName;

        public SesDialogHolder(String s) {
            newName = s;
        }

        protected String doInBackground(String... strings) {

            // Parameters in order: ticket, klncId, param, file id, new name without extension,
            // parent folder ref and the TR language enum, joined by tildes.
            StringBuilder builder = new StringBuilder();
            builder.append(Ticket.getWholeTicket(getActivity()));
            builder.append("~");
            builder.append(Ticket.getKlncId(getActivity()));
            builder.append("~");
            builder.append(Ticket.getMyDivvyDriveParam(getActivity()));
            builder.append("~");
            builder.append(folder.getId());
            builder.append("~");
            builder.append(newName);
            builder.append("~");
            builder.append(folder.getKlasorRef());
            builder.append("~");
            builder.append(clsEnumsDiller.TR);
            String params = builder.toString();

            result = WebRequest.getInstance().makeWebServiceCall(
                    ServiceUrls.getInstance().getDosyaAdiDegistir(), params);

            return "a";
        }

        protected void onPostExecute(Object result) {
            // progress was set in onPreExecute, so it is dismissed before either result dialog.
            progress.DismissCircularProgress();

            // An empty reply counts as failure, and any other reply as success.
            if (!this.result.equals("")) {

                try {
                    // The old extension is added back: old name song.mp3 and new name track give
                    // track.mp3, while a name with no dot after its first character gets none.
                    String extension = folder.getAdi().indexOf(".") > 0 ?
                            folder.getAdi().substring(folder.getAdi().lastIndexOf("."),
                                    folder.getAdi().length()) : "";

                    folder.setAdi((newName + extension));
                    getActivity().setTitle(folder.getAdi());
                } catch (Exception e) {
                    Log.i("", e.toString());
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
                builder.setMessage(getString(R.string.rename_file_success_message));
                builder.setPositiveButton(getString(R.string.alert_ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        // Colour and margin are set in onShow because AlertDialog's buttons exist
                        // only once it is shown.
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.GREEN);
                        Button positive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positive.getLayoutParams();
                        layoutParams.rightMargin = 20;
                        positive.setLayoutParams(layoutParams);
                    }
                });

                alertDialog.show();
            } else {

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
                    public void onShow(DialogInterface arg0) {
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
                        Button positive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positive.getLayoutParams();
                        layoutParams.rightMargin = 20;
                        positive.setLayoutParams(layoutParams);
                    }
                });

                alertDialog.show();
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getContext());
            progress.ShowCircularProgress();
        }
    }
}
