/*
 * Shows a full-screen dialog for sharing one file with chosen users. The caller must pass the
 * file, a starting list of user IDs and a listener through setParameter before the dialog is
 * shown, because the view is built from that file. Tapping the user field opens the
 * DasKullanicilarFragment picker after a short delay, and the picker's callback replaces the
 * selected ID list. The share button joins ticket, parameter, file part, user IDs and note into a
 * '~'-separated body and posts it from ShareFileTask. When the post finishes, the dialog closes,
 * the selection is cleared and the outer listener receives the emptied list.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaPaylas;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import files.FileIdAppender;

import java.util.ArrayList;

public class DosyaPaylasFragment extends DialogFragment {

    public TextView kisiSec;
    public File_Folder paylasilacakDosya;
    public CircularProgress progress;
    public Sneaker warningSneaker, resultSneaker;
    public String postJson;
    /**
     * Single shared instance handed out by getInstance. onCreate fills it with the running
     * fragment if it is still empty, so later calls reuse that object and its fields.
     */
    public static DosyaPaylasFragment instance;
    public DosyaPaylasListener listener;
    /**
     * User IDs to share with. It may be null until setParameter or the picker sets it, and the
     * share button sends nothing while it is null or empty.
     */
    public ArrayList<String> secilenkullaniciIDleri;

    public interface DosyaPaylasListener {
        void onChangeSelectedUserID(ArrayList<String> kullaniciIDler);
    }

    // required constructor
    public DosyaPaylasFragment() {
    }

    /**
     * Lazily creates the shared instance. Repeated calls return the same fragment, so its
     * parameters and selection carry over between shows.
     */
    public static DosyaPaylasFragment getInstance() {
        if (instance == null) {
            instance = new DosyaPaylasFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NORMAL, theme = R.style.FullDialogThemeKart;
        setStyle(style, theme);
        if (instance == null) {
            instance = this;
        }
        instance.isAdded();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_paylas, container, false);
        warningSneaker = new Sneaker(getActivity(), rootView);
        resultSneaker = new Sneaker(getActivity());
        init(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Sizes the window to wrap its content each time the dialog starts.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // kisiSec stays null until onCreateView has run init. The label is reset to the prompt on
        // every start.
        if (kisiSec != null) {
            kisiSec.setText(getString(R.string.select_das_user));
        }
    }

    /**
     * Call this before the dialog is shown, because init reads paylasilacakDosya for the name and
     * thumbnail and ShareFileTask calls the listener after a send. The list is kept by reference,
     * so clearing it after sharing also empties the caller's list.
     */
    public void setParameter(File_Folder file, ArrayList<String> aldicakList, DosyaPaylasListener dosyaPaylasListener) {
        paylasilacakDosya = file;
        secilenkullaniciIDleri = aldicakList;
        listener = dosyaPaylasListener;
    }

    public void init(final View rootView) {
        progress = new CircularProgress(getActivity());
        kisiSec = rootView.findViewById(R.id.autoCompleteTextView);
        kisiSec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progress.ShowCircularProgress();
                // Disabling the field stops repeated taps from queuing more delayed picker
                // openings during the 1200 ms wait.
                kisiSec.setEnabled(false);
                kisiSec.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DasKullanicilarFragment.DasKullanicilarListener dasKullanicilarListener = new DasKullanicilarFragment.DasKullanicilarListener() {
                            @Override
                            public void onChangeSelectedUserID(ArrayList<String> users) {
                                // Replaces the selection with the picker's list. For example,
                                // picking three users gives the label "3 " followed by the
                                // das_user text.
                                secilenkullaniciIDleri = users;
                                kisiSec.setText(users.size() + " " + getString(R.string.das_user));
                            }
                        };
                        DasKullanicilarFragment.getInstance().setParameter(dasKullanicilarListener);
                        // Shows the picker only if this dialog is still attached, since
                        // getActivity() supplies the fragment manager, and only if the shared
                        // picker is not already added.
                        if (isAdded() && !DasKullanicilarFragment.getInstance().isAdded()) {
                            DasKullanicilarFragment.getInstance().show(getActivity().getSupportFragmentManager(), "DasKullanicilar");
                        }
                        kisiSec.setEnabled(true);
                        kisiSec.setClickable(true);
                        progress.DismissCircularProgress();
                    }
                }, 1200);
            }
        });
        TextView fileName = rootView.findViewById(R.id.paylasilandosyaadi);
        fileName.setText(paylasilacakDosya.getAdi());
        SquareImageView sivImage = rootView.findViewById(R.id.thumbnail);
        Functions.getInstance(getActivity()).setFileImage(sivImage, null, paylasilacakDosya);
        final EditText shareDesc = rootView.findViewById(R.id.paylasimmesaji);
        Button share = rootView.findViewById(R.id.share_tv);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String not = shareDesc.getText().toString();
                // Example body for two users: ticket~param~, then the file part written by
                // FileIdAppender, then the list's toString such as [a, b], then ~ and the note
                // text.
                if (secilenkullaniciIDleri != null && secilenkullaniciIDleri.size() != 0) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(Ticket.getWholeTicket(getActivity()));
                    builder.append("~");
                    builder.append(Ticket.getMyDivvyDriveParam(getActivity()));
                    builder.append("~");
                    FileIdAppender.append(paylasilacakDosya, builder, "~");
                    // The body is kept in postJson because ShareFileTask reads it from this field,
                    // not from its execute arguments.
                    postJson = builder.append(secilenkullaniciIDleri).append("~").append(not).toString();
                    try {
                        new ShareFileTask().execute(new String[0]);
                    } catch (Exception ex) {
                        Log.i("", ex.toString());
                    }
                } else {
                    // With no users selected, nothing is sent and a warning appears inside the
                    // dialog's own view.
                    warningSneaker.warning(getActivity().getString(R.string.sharings_alert_message));
                }
            }
        });

        Button cancelShareButton =  rootView.findViewById(R.id.cancel_share_tv);
        cancelShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
                // clear the selected users
                new DasKullanicilarFragment().secilenleriSil();
            }
        });
    }

    /**
     * Raw AsyncTask. The background call stores the server reply in response and returns a
     * placeholder, and onPostExecute reads the field instead of its argument.
     */
    public class ShareFileTask extends AsyncTask {

        public ProgressDialog progressDialog;
        public String response;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getActivity().getString(R.string.sharing_message));
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaPaylas_url(), postJson);
            return "a";
        }

        @Override
        public void onPostExecute(Object o) {
            progressDialog.dismiss();
            // Only the exact reply text true counts as success, and any other reply shows the
            // error message. The dialog is dismissed in both cases.
            if (response.equals("true")) {
                resultSneaker.success(getActivity().getString(R.string.sharing_success_message));
                getDialog().dismiss();
            } else {
                getDialog().dismiss();
                resultSneaker.error(getActivity().getString(R.string.sharing_error_message));
            }
            // clear the selected users
            new DasKullanicilarFragment().secilenleriSil();
            // Clears the list in place and passes that same, now empty, list to the outer listener
            // so the caller's selection is reset too.
            if (secilenkullaniciIDleri != null) {
                secilenkullaniciIDleri.clear();
                listener.onChangeSelectedUserID(secilenkullaniciIDleri);
            }
        }
    }
}
