/*
 * Shows one mail in a full-screen dialog. It fetches the mail's content, fills the header text
 * views, renders the HTML body in a WebView and lists the attachments, and it offers star,
 * mark-unseen, delete, reply, reply-all and forward actions. Each server action has two routes,
 * chosen by the static flag MailKlasorleriFragment.ArsivKlasorMu. When the flag is false,
 * AsyncTask subclasses send tilde-joined or Gson-serialized parameters through WebRequest and read
 * a boolean "Sonuc" from the JSON reply; when it is true, the Retrofit IDASRestInterface built in
 * onCreate is used. setParameter and the static clsMailOzetBilgileriDetay must be in place before
 * onCreateView, which starts the load; both load routes fill the shared attachments list, call
 * initMailIcerikGetir on the UI thread, and report successful changes through
 * mailListener.onFinish.
 */
package com.miralix.android.divvydrive.DivvyMail.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.DivvyMail.adapter.MailIcerikAdapter;
import com.miralix.android.divvydrive.DivvyMail.cls.clsDosyaEki;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailArsivIcerikGetirReturn;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailIcerik;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKullanicisi;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailOzetBilgileriDetay;
import com.miralix.android.divvydrive.DivvyMail.cls.paramArsivdenMailIcerigiGetir;
import com.miralix.android.divvydrive.DivvyMail.cls.paramGetirDosyaEki;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivGorulduBilgisiDuzenle;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivSil;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivYildizliDurumuDuzenle;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailEkiDosyayiBulutaKaydet;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MailDetailDialogFragment extends DialogFragment {
    /**
     * The one object handed out by getInstance. Its fields keep their values between showings
     * unless a later call overwrites them.
     */
    public static MailDetailDialogFragment instance;
    /**
     * Progress indicator used around server calls. onCreateView creates it, several methods
     * recreate it when it is null, and MailSil replaces it with a new one on each run.
     */
    public CircularProgress progress;
    /**
     * Mail account user, passed unchanged to NewMailFragment by the reply, reply-all and forward
     * buttons.
     */
    public clsMailKullanicisi user;
    /**
     * Message bar bound to rootView in onCreateView. Every result message in this class goes
     * through it, either directly or through the Functions helpers.
     */
    public Sneaker sneaker;

    public WebView contentWebView;
    public TextView senderNameText;
    public TextView senderEmailText;
    public TextView recipientText;
    public TextView subjectText;
    public TextView dateText;
    public TextView ccText;
    public TextView headerText;
    public TextView attachmentCountText;
    public LinearLayout attachmentLayout;
    public RecyclerView attachmentRecycler;
    public MailIcerikAdapter attachmentAdapter;
    public View rootView;
    public ImageButton detailButton,replyButton,deleteButton,forwardButton,replyAllButton;
    public PopupMenu popupMenu;
    /**
     * Summary record of the mail being shown. No code in this class assigns it, yet onCreateView
     * and the star, delete and mark-unseen handlers all read it, so it must be set before the
     * dialog is shown. The archive content load and the archive delete use getID(); the other
     * calls use getMailID().
     */
    public static clsMailOzetBilgileriDetay clsMailOzetBilgileriDetay;
    /**
     * Identify the mail for the non-archive content load in GetirMailIcerigi and for the flag,
     * seen and delete requests. Assigned only by setParameter.
     */
    public String mailAccountId, folderFullName, mailId;
    public MailFragment.MailListener mailListener;
    /**
     * Initial star state from setParameter; initMailIcerikGetir uses it to choose which star view
     * is visible. The star click handlers change only the views, never this field.
     */
    public boolean flagged = false;
    public ImageView starActiveView, starInactiveView;
    public boolean isDetailsVisible = false;
    /**
     * Attachment list shared by both load routes and initMailIcerikGetir. While it is empty, no
     * adapter is built and the attachment strip is not made visible.
     */
    public List<clsDosyaEki> attachments = new ArrayList<>();
    /**
     * Full HTML last built by initMailIcerikGetir. The forward button hands it to NewMailFragment;
     * it stays empty until content has been rendered at least once.
     */
    public String htmlHeader = "";
    /**
     * Retrofit service built in onCreate. The four archive-route methods dereference it, so they
     * only work after onCreate has run.
     */
    public IDASRestInterface restInterface;

    /**
     * Returns the single static instance, creating it on the first call and returning the same
     * object afterwards.
     */
    public static MailDetailDialogFragment getInstance() {
        if (instance == null)
            instance = new MailDetailDialogFragment();
        return instance;
    }

    //region ARŞİVE İŞLEMLERİ
    public void ArsivdenMailIcerigiGetir(String mailArsivId) {
        // Loads the mail content through Retrofit for the given id, which onCreateView takes from
        // clsMailOzetBilgileriDetay.getID(). When the reply has a non-null body whose content is
        // also non-null, the content goes to initMailIcerikGetir on the UI thread. No progress
        // indicator is shown for this load.
        Gson gson = new Gson();
        paramArsivdenMailIcerigiGetir p = new paramArsivdenMailIcerigiGetir();
        p.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        p.setParam(new clsDivvyDriveKlasorSemaParametreleri(getActivity()));
        p.setMailArsivId(mailArsivId);
        p.setDil(clsEnumsDiller.TR);

        restInterface.getArsivdenMailIcerigiGetir(p).enqueue(new Callback<clsMailArsivIcerikGetirReturn>() {
            @Override
            public void onResponse(Call<clsMailArsivIcerikGetirReturn> call, final Response<clsMailArsivIcerikGetirReturn> response) {
                // A null body, as Retrofit gives for a non-2xx reply, produces no message and no
                // view update; only onFailure reports network or conversion errors.
                if (response.body() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(response.body().getMailIcerik()!=null) {
                                // attachments is replaced only when the returned list is
                                // non-empty; an empty list leaves the field as it was. It must be
                                // assigned before initMailIcerikGetir runs, because that method
                                // reads it to decide whether to build and show the attachment
                                // strip.
                                if(response.body().getMailIcerik().getDosyaEkleri().size()>0) {
                                    attachments = response.body().getMailIcerik().getDosyaEkleri();
                                }
                                initMailIcerikGetir(response.body().getMailIcerik());
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<clsMailArsivIcerikGetirReturn> call, Throwable t) {
                // Passes progress, sneaker and the generic not_success text to
                // Functions.retrofitOnFailure; mailListener is not notified on this path.
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getString(R.string.not_success));
            }
        });
    }

    /**
     * Sends a seen state for the listed ids in one folder through Retrofit. The detail menu calls
     * it with gorulduMu false and a one-element list holding the current mail's getMailID().
     */
    public void MailArsivGorulduBilgisiDuzenle(String mailHesapId, boolean gorulduMu, List<String> mailId, String mailKlasor) {
        // Creates progress if needed, then shows it only when it is not already showing, so an
        // overlapping call does not show it a second time.
        if (progress == null) progress = new CircularProgress(getActivity());
        if (progress != null && !progress.isShowing())
            progress.ShowCircularProgress();

        paramMailArsivGorulduBilgisiDuzenle p = new paramMailArsivGorulduBilgisiDuzenle();
        p.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        p.setMailHesapID(mailHesapId);
        p.setMailIDList(mailId);
        p.setMailKlasorTamAdi(mailKlasor);
        p.setGoruldu(gorulduMu);
        p.setDil(clsEnumsDiller.TR);

        restInterface.getMailArsivGorulduBilgisiDuzenle(p).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                // Dismissed on every response before the body is checked. A false or missing
                // result therefore ends the spinner too, but shows no message and does not notify
                // the listener.
                progress.DismissCircularProgress();
                if (response.body() != null) {
                    if (response.body().getSonuc()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Functions.retrofitOnSuccess(getActivity(), progress, sneaker, getString(R.string.mail_see_info_edit));
                                mailListener.onFinish();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getString(R.string.not_success));
            }
        });
    }

    /**
     * Deletes the listed ids through Retrofit. A true result shows success, notifies mailListener
     * at once and closes the dialog 1500 ms later; a false result or a failure shows the remove
     * error.
     */
    public void MailArsivSil(List<String> mailArsivId) {
        Gson gson = new Gson();
        paramMailArsivSil p = new paramMailArsivSil();
        p.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        p.setMailArsivId(mailArsivId);
        p.setDil(clsEnumsDiller.TR);

        restInterface.getMailArsivSil(p).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                if (response.body() != null) {
                    if (response.body().getSonuc()) {
                        Functions.retrofitOnSuccess(getActivity(), progress, sneaker, getString(R.string.mail_archived_remove_succes));
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The 1.5 s delay keeps the success message visible before
                                // getDialog().dismiss(). mailListener.onFinish on the next line
                                // runs immediately, about 1.5 s before the dismiss.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getDialog().dismiss();
                                    }
                                }, 1500);
                                mailListener.onFinish();
                            }
                        });
                    } else
                        Functions.retrofitOnFailure(getActivity(), progress, sneaker, getString(R.string.mail_archived_remove_not_succes));
                }
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getString(R.string.mail_archived_remove_not_succes));
            }
        });
    }

    /**
     * Sets the star state of a single mail through Retrofit. The id list holds only m.getMailID(),
     * and yildizliMi is sent through setBayrakli; the star handlers pass true to set the star and
     * false to clear it.
     */
    public void MailArsivYildizliDurumuDuzenle(String mailHesapId, String mailKlasor, clsMailOzetBilgileriDetay m, Boolean yildizliMi) {
        if (progress == null) progress = new CircularProgress(getActivity());
        if (progress != null && !progress.isShowing())
            progress.ShowCircularProgress();

        paramMailArsivYildizliDurumuDuzenle p = new paramMailArsivYildizliDurumuDuzenle();
        p.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        p.setMailHesapID(mailHesapId);
        List<String> mailId = new ArrayList<>();
        mailId.add(m.getMailID());
        p.setMailIDList(mailId);
        p.setMailKlasorTamAdi(mailKlasor);
        p.setBayrakli(yildizliMi);
        p.setDil(clsEnumsDiller.TR);

        restInterface.getMailArsivYildizliDurumuDuzenle(p).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                // As in the seen-state call, the spinner ends on any response; only a true Sonuc
                // shows success and notifies mailListener.
                progress.DismissCircularProgress();
                if (response.body() != null) {
                    if (response.body().getSonuc()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Functions.retrofitOnSuccess(getActivity(), progress, sneaker, getString(R.string.mail_flag_succes));
                                mailListener.onFinish();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getString(R.string.mail_flag_not_succes));
            }
        });
    }
    //endregion

    //mail içeriğini viewport ve resim stili içeren html başlığıyla birleştiriyor
    public String changedHeaderHtml(String text) {
        int widht = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // The viewport meta sizes the page to the device width at scale 1 and still allows user
        // zoom. The style block sets body text to black and keeps images within the container
        // width with auto height.
        String headerHtml = "<head><meta name=\"viewport\" content=\"width=device-width,maximum-scale=1, user-scalable=yes, initial-scale=1\" /><style>body{color:black} img{max-width:100%;max-height:100%; height:auto; font color=black}</style></head>";
        // Only closing tags are appended. For example, text "<p>Hi</p>" yields the head block
        // followed by "<p>Hi</p></body></html>".
        headerHtml += text + "</body></html>";
        return headerHtml;
    }

    /**
     * Writes a Base64-encoded attachment under dosyaTamAdi in
     * CommonFeaturesController.GetDownloadPath(). When storage read permission is missing, it asks
     * for permission instead and writes nothing on that call.
     */
    public void initDosyaIndir(final String encodeDosya, final String dosyaTamAdi) {
        // The static flag is set true before the permission check and reset to false only when
        // permission is already granted, so it stays true while a permission request is pending.
        MainActivity.uygulamaIzniMi = true;
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.permission_required_text));
            builder.setMessage(getString(R.string.storage_permission_text).replace("{0}", getString(R.string.application_name)));
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Requests both read and write storage with request code 105. The outcome goes
                    // to this fragment's permission-result callback, not back into this method.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 105);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            MainActivity.uygulamaIzniMi = false;
            File file = new File(CommonFeaturesController.GetDownloadPath(), dosyaTamAdi);
            File downloadDir = new File(String.valueOf(CommonFeaturesController.GetDownloadPath()));
            try {
                // Both paths are canonicalized, and the file is written only when the target lies
                // strictly inside the download directory. A name such as "../x.pdf" resolves
                // outside it, so the method returns without writing. The appended separator stops
                // a sibling such as "Download2" from passing as "Download".
                if (!file.getCanonicalPath().startsWith(downloadDir.getCanonicalPath() + File.separator)) {
                    return;
                }
            } catch (IOException e) {
                // If the canonical paths cannot be resolved, nothing is written.
                e.printStackTrace();
                return;
            }
            // Any existing file with the same name is deleted first, so the new download replaces
            // it.
            if (file.exists()) file.delete();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // Base64.DEFAULT accepts line-wrapped input. Malformed Base64 makes decode throw
                // IllegalArgumentException, which neither catch below handles.
                byte[] data = Base64.decode(encodeDosya, Base64.DEFAULT);
                fos.write(data);
                Log.i("bytearraayyy", data.length + "");
                fos.close();
            } catch (FileNotFoundException e) {
                // Errors while opening or writing the file are only printed; the caller gets no
                // result either way.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * AsyncTask that sends a tilde-joined string of ticket, emailId, accountId, mailId and
     * language to getMailIcerigiDetayGetir and returns the raw reply. Its onPostExecute only
     * passes the result on to the superclass.
     */
    public class MailIcerigiDetayGetir extends AsyncTask<String, Void, String> {
        public String emailId, mailId;
        public String accountId;

        public MailIcerigiDetayGetir(String emailId, String accountId, String mailId) {
            this.emailId = emailId;
            this.accountId = accountId;
            this.mailId = mailId;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... strings) {
            String sessionID = Ticket.getWholeTicket(getActivity());
            String param = sessionID + "~" + emailId + "~" + accountId + "~" + mailId + "~" + clsEnumsDiller.TR;
            String strResult = null;
            ServiceUrls webUrls = ServiceUrls.getInstance();
            WebRequest wr = WebRequest.getInstance();
            strResult = wr.makeWebServiceCall(webUrls.getMailIcerigiDetayGetir(), param);
            return strResult;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
        }

    }

    /**
     * Loads the content of the mail identified by the outer mailAccountId, folderFullName and
     * mailId through WebRequest, parses it, and fills the views with it.
     */
    public class GetirMailIcerigi extends AsyncTask<String, Void, clsMailIcerik> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public clsMailIcerik doInBackground(String... strings) {
            // The ticket is read through getActivity() on the background thread, so the fragment
            // must still be attached while the task runs.
            String sessionID = Ticket.getWholeTicket(getActivity());
            // Example: ticket "T", account "acc", folder "INBOX" and id "42" give
            // "T~acc~INBOX~42~" followed by the string form of clsEnumsDiller.TR.
            String param = sessionID + "~" + mailAccountId + "~" + folderFullName + "~" + mailId + "~" + clsEnumsDiller.TR;
            String strResult = null;
            clsMailIcerik mailIcerik = null;
            ServiceUrls webUrls = ServiceUrls.getInstance();
            WebRequest wr = WebRequest.getInstance();
            strResult = wr.makeWebServiceCall(webUrls.getGetirMailIcerigi(), param);
            // The same reply is parsed twice: once into the clsMailIcerik returned to
            // onPostExecute, and once into the attachment list, which is written to the outer
            // field from the worker thread.
            mailIcerik = ConvertTypes.getInstance().ParseJsonMailIcerik(strResult);
            attachments = ConvertTypes.getInstance().parseJsonMailIcerik(strResult);
            return mailIcerik;
        }

        @Override
        public void onPostExecute(clsMailIcerik s) {
            // AsyncTask runs this on the UI thread after doInBackground finishes, so
            // initMailIcerikGetir sees the attachments assigned there.
            initMailIcerikGetir(s);
            super.onPostExecute(s);
        }
    }

    /**
     * Sends a seen or unseen change for a list of ids in one folder through WebRequest, then shows
     * a message based on the boolean Sonuc in the JSON reply.
     */
    public class GorulduBilgisiDuzenle extends AsyncTask<String, Void, String> {

        public boolean isSeen;
        public String accountId;
        public String mailKlasorTamAd;
        public List<String> mailIds = new ArrayList<>();

        public GorulduBilgisiDuzenle(String accountId, boolean isSeen, List<String> mailIds, String mailKlasorTamAd) {
            this.isSeen = isSeen;
            this.mailIds = mailIds;
            this.accountId = accountId;
            this.mailKlasorTamAd = mailKlasorTamAd;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... strings) {
            String sessionID = Ticket.getWholeTicket(getActivity());
            // The id list is embedded with List.toString, so one id "42" becomes "[42]" and two
            // become "[42, 43]", and isSeen appears as "true" or "false". Example:
            // "T~acc~INBOX~[42]~false~" plus the TR value.
            String param = sessionID + "~" + accountId + "~" + mailKlasorTamAd + "~" + mailIds + "~" + isSeen + "~" + clsEnumsDiller.TR;
            String strResult = null;
            ServiceUrls webUrls = ServiceUrls.getInstance();
            WebRequest wr = WebRequest.getInstance();
            strResult = wr.makeWebServiceCall(webUrls.getGorulduBilgisiDuzenle(), param);
            return strResult;
        }

        @Override
        public void onPostExecute(String s) {
            // result stays false when the reply is not JSON or has no boolean Sonuc, so those
            // cases show the generic error.
            boolean result = false;
            try {
                JSONObject response = null;
                response = new JSONObject(s);
                result = response.getBoolean("Sonuc");
            } catch (JSONException e) {
            }
            if (result) {
                // mailListener is notified before the success message is shown.
                mailListener.onFinish();
                sneaker.success(getString(R.string.mail_see_info_edit));
            } else {
                sneaker.error(getString(R.string.error));
            }
            super.onPostExecute(s);
        }

    }

    /**
     * Sets or clears the flag of the one mail in mailOzetBilgileriDetay through WebRequest,
     * showing progress while it runs. Its flagged field shadows the outer one and carries only the
     * requested new state.
     */
    public class BayrakliBilgisiDuzenle extends AsyncTask<String, Void, String> {
        public String accountId;
        public String mailKlasorTamAd;
        public clsMailOzetBilgileriDetay mailOzetBilgileriDetay;
        public ArrayList<String> mailIds = new ArrayList<>();
        public boolean flagged;

        public BayrakliBilgisiDuzenle(String accountId, String mailKlasorTamAd, clsMailOzetBilgileriDetay clsMailOzetBilgileriDetay, Boolean flagged) {
            this.accountId = accountId;
            this.mailKlasorTamAd = mailKlasorTamAd;
            this.mailOzetBilgileriDetay = clsMailOzetBilgileriDetay;
            this.flagged = flagged;
        }

        @Override
        public void onPreExecute() {
            // Any exception from showing progress, such as a null progress, is swallowed so the
            // task still runs. The id is added here on the UI thread, and because a task instance
            // runs once, each request carries exactly one id.
            try {
                progress.ShowCircularProgress();
            } catch (Exception e) {
            }
            mailIds.add(mailOzetBilgileriDetay.getMailID());
            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... strings) {
            String sessionID = Ticket.getWholeTicket(getActivity());
            String param = sessionID + "~" + accountId + "~" + mailKlasorTamAd + "~" + mailIds + "~" + flagged + "~" + clsEnumsDiller.TR;
            String strResult = null;
            ServiceUrls webUrls = ServiceUrls.getInstance();
            WebRequest wr = WebRequest.getInstance();
            strResult = wr.makeWebServiceCall(webUrls.getBayrakliBilgisiDuzenle(), param);
            return strResult;
        }

        @Override
        public void onPostExecute(String s) {
            // The guarded dismiss still works when onPreExecute could not show the indicator.
            if (progress != null && progress.isShowing()) {
                progress.DismissCircularProgress();
            }
            // As in GorulduBilgisiDuzenle, a reply that cannot be parsed counts as failure and
            // shows the flag error text.
            boolean result = false;
            try {
                JSONObject response = null;
                response = new JSONObject(s);
                result = response.getBoolean("Sonuc");
            } catch (JSONException e) {
            }
            if (result) {
                mailListener.onFinish();
                sneaker.success(getString(R.string.mail_flag_succes));

            } else {
                sneaker.error(getString(R.string.mail_flag_not_succes));
            }
            super.onPostExecute(s);
        }

    }

    /**
     * Deletes the current mail, by getMailID(), from the given folder through WebRequest. On a
     * true Sonuc it notifies mailListener, shows success and closes the dialog after 1500 ms.
     */
    public class MailSil extends AsyncTask<String, Void, String> {
        public String accountId;
        public String mailKlasorTamAd;
        public clsMailOzetBilgileriDetay mailOzetBilgileriDetay;
        public ArrayList<String> mailIds = new ArrayList<>();

        public MailSil(String accountId, String mailKlasorTamAd, clsMailOzetBilgileriDetay clsMailOzetBilgileriDetay) {
            this.mailOzetBilgileriDetay = clsMailOzetBilgileriDetay;
            this.mailKlasorTamAd = mailKlasorTamAd;
            this.accountId = accountId;
        }

        @Override
        public void onPreExecute() {
            // A new CircularProgress built from getContext() replaces the field on each run, so
            // the dismiss in onPostExecute targets this same indicator.
            progress = new CircularProgress(getContext());
            progress.ShowCircularProgress();
            mailIds.add(mailOzetBilgileriDetay.getMailID());
            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... strings) {
            String sessionID = Ticket.getWholeTicket(getActivity());
            // Same layout as the flag request but without a state value. Example:
            // "T~acc~INBOX~[42]~" plus the TR value.
            String param = sessionID + "~" + accountId + "~" + mailKlasorTamAd + "~" + mailIds + "~" + clsEnumsDiller.TR;
            String strResult = null;
            ServiceUrls webUrls = ServiceUrls.getInstance();
            WebRequest wr = WebRequest.getInstance();
            strResult = wr.makeWebServiceCall(webUrls.getMailSil(), param);
            return strResult;
        }

        @Override
        public void onPostExecute(String s) {
            progress.DismissCircularProgress();
            boolean result = false;
            try {
                JSONObject response = null;
                response = new JSONObject(s);
                result = response.getBoolean("Sonuc");
            } catch (JSONException e) {
            }
            if (result) {
                mailListener.onFinish();
                sneaker.success(getString(R.string.mail_removed));
                // The delay keeps the success message on screen before the dialog closes. The
                // listener has already been notified by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDialog().dismiss();
                    }
                }, 1500);
            } else {
                sneaker.error(getString(R.string.mail_remove_error));
            }
            super.onPostExecute(s);
        }

    }

    //region MAIL İÇERİĞİNİ VİEWLERE DOLDURMA
    public void initMailIcerikGetir(clsMailIcerik s) {
        // The strip is only ever made visible here, never hidden, so its initial visibility comes
        // from the layout.
        if (attachments.size() > 0) {
            attachmentLayout.setVisibility(View.VISIBLE);
        }
        // Dates containing the text "Date" are reformatted by
        // CommonFeaturesController.createDateFormat; any other value is shown as received.
        if (s.getDate().contains("Date")) {
            dateText.setText(CommonFeaturesController.createDateFormat(s.getDate()));
        } else {
            dateText.setText(s.getDate());
        }
        recipientText.setText(s.getGonderilenMail());
        senderNameText.setText(s.getGonderenAdi());
        senderEmailText.setText(s.getGonderenMail());
        if (flagged) {
            starActiveView.setVisibility(View.VISIBLE);
            starInactiveView.setVisibility(View.GONE);
        } else {
            starActiveView.setVisibility(View.GONE);
            starInactiveView.setVisibility(View.VISIBLE);
        }
        starActiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static ArsivKlasorMu flag picks the route. False sends the change through
                // BayrakliBilgisiDuzenle, true through MailArsivYildizliDurumuDuzenle; both use
                // the same account, folder and summary record.
                if(!MailKlasorleriFragment.ArsivKlasorMu) {
                    new BayrakliBilgisiDuzenle(mailAccountId, folderFullName, clsMailOzetBilgileriDetay, false).execute();
                }
                else
                {
                    MailArsivYildizliDurumuDuzenle(mailAccountId, folderFullName, clsMailOzetBilgileriDetay, false);
                }
                // The two star views are swapped right after the request starts, without waiting
                // for its result.
                starActiveView.setVisibility(View.GONE);
                starInactiveView.setVisibility(View.VISIBLE);
            }
        });

        starInactiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!MailKlasorleriFragment.ArsivKlasorMu) {
                    new BayrakliBilgisiDuzenle(mailAccountId, folderFullName, clsMailOzetBilgileriDetay, true).execute();
                }
                else
                {
                    MailArsivYildizliDurumuDuzenle(mailAccountId, folderFullName, clsMailOzetBilgileriDetay, true);
                }
                starInactiveView.setVisibility(View.GONE);
                starActiveView.setVisibility(View.VISIBLE);
            }
        });
        ccText.setText(s.getCC());
        String header = s.getGonderenAdi();
        // Sender names longer than 20 characters are cut to their first 18; a 25-character name,
        // for example, shows 18 characters. Names of 19 or 20 characters stay whole. An empty name
        // or the literal text "null" becomes "Mail".
        if (header.length() > 20) {
            header = header.substring(0, 18);
        } else if (header.equals("") || header.equals("null")) {
            header = "Mail";
        }
        headerText.setText(header);
        // A null subject, an empty subject or the literal text "null" falls back to the fixed
        // placeholder text.
        if (s.getKonu() != null && !s.getKonu().equals("") && !s.getKonu().equals("null")) {
            subjectText.setText(s.getKonu());
        } else {
            subjectText.setText("(konu yok)");
        }

        String bHead = s.getHtmlBody();
        // Five line breaks add blank space after the body before it is wrapped in the head block.
        bHead += "<br /><br /><br /><br /><br />";
        if (attachments.size() > 0) {
            // The adapter reaches this fragment through AttachmentItemClickListener, and the list
            // scrolls horizontally. The count label reads, for example, "3 Dosya eki" for three
            // files.
            attachmentAdapter = new MailIcerikAdapter(getActivity(), attachments, new AttachmentItemClickListener(this));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            attachmentRecycler.setLayoutManager(linearLayoutManager);
            attachmentRecycler.setAdapter(attachmentAdapter);
            attachmentCountText.setText(attachments.size() + " Dosya eki");
        }

        // JavaScript and DOM storage stay off for mail HTML. Overview mode with a wide viewport
        // fits the page to the screen, and pinch zoom is allowed with the on-screen zoom buttons
        // hidden.
        contentWebView.getSettings().setJavaScriptEnabled(false);
        contentWebView.getSettings().setDomStorageEnabled(false);
        contentWebView.getSettings().setLoadWithOverviewMode(true);
        contentWebView.getSettings().setUseWideViewPort(true);
        contentWebView.getSettings().setBuiltInZoomControls(true);
        contentWebView.getSettings().setSupportZoom(true);
        contentWebView.getSettings().setDisplayZoomControls(false);
        contentWebView.setWebChromeClient(new WebChromeClient());
        String html = changedHeaderHtml(bHead);
        // The same HTML is stored in htmlHeader for the forward button.
        htmlHeader = changedHeaderHtml(bHead);
        contentWebView.setBackgroundColor(getResources().getColor(R.color.white_color));
        // With a null base URL, WebView resolves relative links and images against about:blank.
        // The content is passed as UTF-8 text/html.
        contentWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        contentWebView.setScrollContainer(false);
        contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // After each page load finishes, this client requests a javascript: URL that sets the body
        // text color to black.
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.loadUrl("javascript:document.body.style.setProperty(\"color\", \"black\");");
            }
        });
    }

    /**
     * Downloads one attachment. The request is built from the constructor values in onPreExecute
     * and sent as JSON through WebRequest, and a non-empty reply goes to initDosyaIndir as Base64
     * content under fileName.
     */
    public class GetirDosyaEki extends AsyncTask<String, Void, String> {
        public paramGetirDosyaEki param;
        public Gson gson;
        public String accountName;
        public String folderFullName;
        public String mailId;
        public String fileName;

        public GetirDosyaEki(String accountName, String folderFullName, String mailId, String fileName) {
            this.accountName = accountName;
            this.folderFullName = folderFullName;
            this.mailId = mailId;
            this.fileName = fileName;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            gson = new Gson();
            // The request object is built on the UI thread, where getActivity() and the ticket are
            // read; doInBackground only serializes and sends it.
            param = new paramGetirDosyaEki();
            param.setDil(clsEnumsDiller.TR);
            param.setDosyaEkiAdi(fileName);
            param.setKlasorTamAdi(folderFullName);
            param.setMailHesapID(accountName);
            param.setMailID(mailId);
            param.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        }

        @Override
        public String doInBackground(String... strings) {
            String strResult = "";
            String json = gson.toJson(param);
            ServiceUrls web = ServiceUrls.getInstance();
            WebRequest wr = WebRequest.getInstance();
            // The JSON goes into the URL built by getGetirDosyaEki, and the second argument to
            // makeWebServiceCall is an empty string.
            strResult = wr.makeWebServiceCall(web.getGetirDosyaEki(json), "");
            return strResult;
        }

        @Override
        public void onPostExecute(String s) {
            // A null or empty reply writes nothing and shows no message.
            if (s != null && !s.equals("")) {
                initDosyaIndir(s, fileName);
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Asks the server to save one attachment into the cloud folder identified by folderId. The
     * task uses raw AsyncTask types, so the result is cast back to String in onPostExecute.
     */
    public class SaveAttachmentToCloudTask extends AsyncTask {
        public String accountName, folderFullName, mailId, fileName;
        public int folderId;
        public Gson gson;
        public paramMailEkiDosyayiBulutaKaydet param;

        public SaveAttachmentToCloudTask(String accountName, String folderFullName, String mailId, String fileName, int folderId) {
            this.accountName = accountName;
            this.folderFullName = folderFullName;
            this.mailId = mailId;
            this.fileName = fileName;
            this.folderId = folderId;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            gson = new Gson();
            // Like GetirDosyaEki, the request is built on the UI thread. It also carries the
            // schema parameters and the target folder id.
            param = new paramMailEkiDosyayiBulutaKaydet();
            param.setDil(clsEnumsDiller.TR);
            param.setDosyaAdi(fileName);
            param.setKlasorTamAdi(folderFullName);
            param.setMailHesapID(accountName);
            param.setMailID(mailId);
            param.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
            param.setParam(new clsDivvyDriveKlasorSemaParametreleri(getActivity()));
            param.setDosyaninKaydedilecegiKlasorID(folderId);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            String json = gson.toJson(param);
            ServiceUrls urls = ServiceUrls.getInstance();
            String strResult = null;
            WebRequest webRequest = WebRequest.getInstance();
            strResult = webRequest.makeWebServiceCall(urls.getMailEkiDosyayiBulutaKaydet(json), "");
            return strResult;
        }

        @Override
        public void onPostExecute(Object o) {
            String s = (String) o;
            boolean sonuc = false;
            try {
                // A reply that is not JSON or has no boolean Sonuc leaves sonuc false and shows
                // the generic error.
                JSONObject jsSonuc = new JSONObject(s);
                sonuc = jsSonuc.getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (sonuc) {
                sneaker.success(getString(R.string.mail_file_save));
            } else {
                sneaker.error(getString(R.string.error));
            }
        }
    }

    //endregion

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, so it is called here. The full-screen
        // style pairs with the MATCH_PARENT window size set in onStart.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
        // Every archive-route call uses this service, so none of them can run before onCreate.
        restInterface = DASMobileServiceClient.getClient().create(IDASRestInterface.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflates the layout, binds all view fields, wires the button actions and then starts
        // loading content. For that reason, setParameter and the static summary record must
        // already be set.
        rootView = inflater.inflate(R.layout.mail_goruntule_layout, container, false);
        sneaker = new Sneaker(getActivity(), rootView);
        // A new progress indicator is created each time the view is created.
        progress = new CircularProgress(getActivity());
        final TextView dahaFazla = (TextView) rootView.findViewById(R.id.dahaFazla);
        final RelativeLayout cardView = (RelativeLayout) rootView.findViewById(R.id.card_view);
        ImageView back = (ImageView) rootView.findViewById(R.id.back);

        deleteButton = (ImageButton) rootView.findViewById(R.id.sil);
        detailButton = (ImageButton) rootView.findViewById(R.id.detail);
        dateText = (TextView) rootView.findViewById(R.id.mailTarih);
        recipientText = (TextView) rootView.findViewById(R.id.gonderilenPosta);
        senderNameText = (TextView) rootView.findViewById(R.id.gonderenKullanici);
        senderEmailText = (TextView) rootView.findViewById(R.id.gonderenEposta);
        ccText = (TextView) rootView.findViewById(R.id.bilgilendirilen);
        TextView mailText = (TextView) rootView.findViewById(R.id.mailIcerik);
        contentWebView = (WebView) rootView.findViewById(R.id.mailIcerikWeb);
        headerText = (TextView) rootView.findViewById(R.id.header_text);
        subjectText = (TextView) rootView.findViewById(R.id.subjectMail);
        replyButton = (ImageButton) rootView.findViewById(R.id.yanitla);
        replyAllButton = (ImageButton) rootView.findViewById(R.id.tumunuYanitla);
        forwardButton = (ImageButton) rootView.findViewById(R.id.yonlendir);
        attachmentLayout = (LinearLayout) rootView.findViewById(R.id.dosyaEkiVarsa);
        attachmentCountText = (TextView) rootView.findViewById(R.id.dosyaEkiSayisi);
        attachmentRecycler = (RecyclerView) rootView.findViewById(R.id.dosyEkiRecycler);
        starActiveView = (ImageView) rootView.findViewById(R.id.yildiz_aktif);
        starInactiveView = (ImageView) rootView.findViewById(R.id.yildiz_pasif);


        // Long presses show the button's label as a toast. Returning false leaves the long press
        // unconsumed, so the click listener may also run when the finger is released.
        replyButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Toast.makeText(getActivity(), getString(R.string.reply), Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        replyAllButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Toast.makeText(getActivity(), getString(R.string.replyAll), Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        forwardButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Toast.makeText(getActivity(), getString(R.string.forward), Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows progress for a fixed 2000 ms before opening NewMailFragment with
                // htmlHeader and user. htmlHeader holds whatever initMailIcerikGetir last built.
                progress.ShowCircularProgress();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progress.DismissCircularProgress();
                        NewMailFragment addFragment = new NewMailFragment();
                        addFragment.setParameter(htmlHeader, user);
                        addFragment.show(getFragmentManager(), "");
                    }
                }, 2000);

            }
        });
        replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progress.ShowCircularProgress();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progress.DismissCircularProgress();
                        NewMailFragment addFragment = new NewMailFragment();
                        // The reply address is read back from the displayed sender text. When that
                        // text is empty, the compose dialog opens with no parameters set.
                        if (!senderEmailText.getText().toString().equals("")) {
                            String email = senderEmailText.getText().toString();
                            addFragment.setParameter(email, user, subjectText.getText().toString());
                        }
                        addFragment.show(getFragmentManager(), "");
                    }
                }, 2000);

            }
        });
        replyAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progress.ShowCircularProgress();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progress.DismissCircularProgress();
                        NewMailFragment addFragment = new NewMailFragment();

                        // Reply-all passes the sender, the displayed recipient text, the displayed
                        // CC text and the subject, all read from the views. It is also skipped
                        // when the sender text is empty.
                        if (!senderEmailText.getText().toString().equals("")) {
                            String gonderilenEmail = senderEmailText.getText().toString();
                            String gonderilenMail = recipientText.getText().toString();
                            String bilgilendirilenMail = ccText.getText().toString();
                            addFragment.setParameter(gonderilenEmail, gonderilenMail, bilgilendirilenMail, user, subjectText.getText().toString());
                        }
                        addFragment.show(getFragmentManager(), "");

                    }
                }, 2000);

            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The archive route deletes by getID(), while MailSil reads getMailID() from the
                // same record; the list built here is used only on the archive route.
                List<String> mailId = new ArrayList<>();
                mailId.add(clsMailOzetBilgileriDetay.getID());
                if(!MailKlasorleriFragment.ArsivKlasorMu) {
                    new MailSil(mailAccountId, folderFullName, clsMailOzetBilgileriDetay).execute();
                }
                else
                {
                    MailArsivSil(mailId);
                }
            }
        });

        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(), R.style.PopupMenu);
                // The themed wrapper gives the popup the PopupMenu style. A new menu is built on
                // every tap.
                popupMenu = new PopupMenu(wrapper, view);

                MenuInflater inflater = popupMenu.getMenuInflater();
                inflater.inflate(R.menu.menu_multi_select, popupMenu.getMenu());
                // Only the mark-unseen item is shown. Choosing it sends false for the current
                // mail's getMailID() on the route picked by ArsivKlasorMu, and any other item
                // returns false.
                popupMenu.getMenu().findItem(R.id.action_see_tick).setVisible(false);
                popupMenu.getMenu().findItem(R.id.action_not_see_tick).setVisible(true);
                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {
                            case R.id.action_not_see_tick:
                                List<String> mailId = new ArrayList<>();
                                mailId.add(clsMailOzetBilgileriDetay.getMailID());
                                if(!MailKlasorleriFragment.ArsivKlasorMu) {
                                    new GorulduBilgisiDuzenle(mailAccountId, false, mailId, folderFullName).execute();
                                }
                                else
                                {
                                    MailArsivGorulduBilgisiDuzenle(mailAccountId, false, mailId, folderFullName);

                                }
                                return true;
                            case R.id.action_see_tick:
                            default:
                                return false;
                        }
                    }
                });
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog without any server call.
                getDialog().dismiss();
            }
        });
        dahaFazla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the extra header card; isDetailsVisible records the state so each tap
                // flips it.
                if (!isDetailsVisible) {
                    cardView.setVisibility(View.VISIBLE);
                    isDetailsVisible = true;
                } else {
                    isDetailsVisible = false;
                    cardView.setVisibility(View.GONE);
                }
            }
        });
        // Loading starts only after all views are bound, because both routes end in
        // initMailIcerikGetir, which writes to them. The archive route looks the mail up by
        // clsMailOzetBilgileriDetay.getID(); the other route uses the ids from setParameter.
        if(!MailKlasorleriFragment.ArsivKlasorMu) {
            new GetirMailIcerigi().execute();
        }
        else
        {
            ArsivdenMailIcerigiGetir(clsMailOzetBilgileriDetay.getID());
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() returns null when the fragment is not shown as a dialog. Otherwise the
        // window is stretched to fill the screen in both directions, which needs the dialog to
        // exist, as it does by onStart.
        if (getDialog() != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT; //fullscreen
            getDialog().getWindow().setLayout(width, height);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    //region SETTER FOR VARIABLES
    public void setParameter(String mailAccountId, String folderFullName, String mailId, MailFragment.MailListener mailListener, clsMailKullanicisi user, boolean flagged) {
        // Stores what onCreateView and the actions need; it must be called before the dialog is
        // shown. The same values serve the content load and every later flag, seen and delete
        // request.
        this.mailAccountId = mailAccountId;
        this.folderFullName = folderFullName;
        this.mailId = mailId;
        this.mailListener = mailListener;
        this.user = user;
        this.flagged = flagged;
    }
    //endregion
}
