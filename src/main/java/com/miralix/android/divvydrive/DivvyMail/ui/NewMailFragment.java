/*
 * Runs a full-screen dialog for writing and sending a mail. The dialog has To, CC and BCC fields,
 * a subject, a rich-text body and file attachments. Files picked in a folder-picker fragment are
 * not uploaded; each one gets a server-registered download link, and that link is listed in the
 * body. On send, the comma-separated address fields are checked, an HTML body is put together, and
 * a mail object is serialized to JSON and posted in an AsyncTask. A setParameter overload must run
 * before the view is created, because onCreateView reads the prefill fields. The sender and the
 * REST client are static, so all instances share them.
 */
package com.miralix.android.divvydrive.DivvyMail.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dispatch.EditorLoadListener;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.DivvyMail.adapter.DosyaEkiEkleAdapter;
import com.miralix.android.divvydrive.DivvyMail.cls.clsGonderilenDosyaEki;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailGonder;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKullanicisi;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Model.paramDosyalarinIndirmeLinkiniKaydet;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.CustomEditText;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.Yukleme_u130stekleri.YuklemeKlasoruSecFragment;
import com.miralix.android.divvydrive.clsEnumsDiller;

import helpers.ProgressShowingGsonFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import jp.wasabeef.richeditor.RichEditor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/***********************************************
 * This fragment is doing to view for new mail
 ***********************************************/
public class NewMailFragment extends DialogFragment {
    //region VARIABLES **********************************************************************************************************************************************************
    public List<clsGonderilenDosyaEki> attachments = new ArrayList<>();
    /**
     * Holds the attachment built from the most recent successful link registration, just before it
     * is added to attachments.
     */
    public clsGonderilenDosyaEki pendingAttachment;
    /**
     * Static sender account, shared by every instance and replaced by each setParameter overload.
     * Sending reads its official name and ID, so it must be set before send is pressed.
     */
    public static clsMailKullanicisi clsMailKullanicisi;
    /**
     * Static Retrofit client, rebuilt each time a view is created and used to register attachment
     * links.
     */
    public static IDASRestInterface restService;
    public RecyclerView attachmentRecycler;
    public String moduleName;
    public DosyaEkiEkleAdapter attachmentAdapter;
    public List<String> bccList = new ArrayList<>();
    public List<String> ccList = new ArrayList<>();
    public CustomEditText ccInput;
    public CustomEditText bccInput;
    public CircularProgress progress;
    public Sneaker sneaker;
    public List<String> toList = new ArrayList<>();
    public static List<clsMailKullanicisi> mailKullanicisiList;
    /**
     * Collects addresses from all three recipient fields that fail the format check. The send
     * handler resets it before each check, so earlier presses do not leave entries behind.
     */
    public List<String> invalidAddresses = new ArrayList<>();
    public CustomEditText senderInput, toInput;
    public String prefillTo;
    public String prefillCc;
    public String prefillSubject = "";
    /**
     * Forwarded content. When it is non-empty, the header shows the forward title and the text is
     * appended after the footer of the sent body.
     */
    public String iletIcerik = "";

    public DosyaEkiListener attachmentListener;

    public static String fileID = "";

    public TextView previewText;
    public TextView headerText;
    public RichEditor editor;

    //endregion

    public interface DosyaEkiListener {
        /**
         * Receives the files chosen for attachment. Each file then gets its own link-registration
         * request.
         */
        void onFinish(List<File_Folder> files);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mail_olustur_layout, container, false);
        // Created here rather than in a field initializer, so every new view gets a fresh client
        // from the shared factory.
        restService = DASMobileServiceClient.getClient().create(IDASRestInterface.class);

        headerText = rootView.findViewById(R.id.header_text);
        ImageView backBtn = rootView.findViewById(R.id.back);
        ImageView sendBtn = rootView.findViewById(R.id.send);
        ImageView attachBtn = rootView.findViewById(R.id.attach);
        LinearLayout allInputLayout = rootView.findViewById(R.id.all_input_view);
        LinearLayout ekAliciLayout = rootView.findViewById(R.id.ekAlici);

        EditText subjectInput = rootView.findViewById(R.id.et_compose_subject);
        ccInput = rootView.findViewById(R.id.et_compose_cc);
        bccInput = rootView.findViewById(R.id.et_compose_bcc);
        toInput = rootView.findViewById(R.id.txtAlici);

        attachmentRecycler = rootView.findViewById(R.id.dosyaeki_recycler);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(RecyclerView.VERTICAL);
        attachmentRecycler.setLayoutManager(llm);

        moduleName = Ticket.getModulOnEki(getActivity());

        // Sends one independent asynchronous request per selected file. Each successful response
        // appends to attachments, so the list follows the order in which responses arrive, not the
        // selection order.
        attachmentListener = new DosyaEkiListener() {
            @Override
            public void onFinish(List<File_Folder> files) {
                List<clsGonderilenDosyaEki> gonderilenDosyaEkis = new ArrayList<>();
                if (files.size() > 0) {
                    for (File_Folder folder : files) {
                        DosyalarinIndirmeLinkiniKaydet(folder);
                    }
                }
            }
        };
        attachBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker calls selectFileMail with the chosen files, and this forwards them to
                // the same attachment listener that is also passed to setParameter below.
                YuklemeKlasoruSecFragment.YuklemeKlasoruSecListener mListener = new YuklemeKlasoruSecFragment.YuklemeKlasoruSecListener() {
                    @Override
                    public void selectFileMail(List<File_Folder> selectedFile_folder) {
                        attachmentListener.onFinish(selectedFile_folder);
                    }

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                };
                YuklemeKlasoruSecFragment.yukleme_klasoru_frag().setParameter(attachmentListener, mListener, 0, true);
                YuklemeKlasoruSecFragment.yukleme_klasoru_frag().show(getActivity().getSupportFragmentManager(),
                        "YuklemeKlasoruSec");

            }
        });

        // When the subject or To field gains focus and both CC and BCC are still empty, the
        // extra-recipient section is collapsed back to its single toggle row. Typed CC or BCC
        // addresses therefore keep it open.
        subjectInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b == true && ccInput.getText().toString().equals("") && bccInput.getText().toString().equals("")) {
                    ekAliciLayout.setVisibility(View.GONE);
                    allInputLayout.setVisibility(View.VISIBLE);
                }

            }
        });

        toInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b == true && ccInput.getText().toString().equals("") && bccInput.getText().toString().equals("")) {
                    ekAliciLayout.setVisibility(View.GONE);
                    allInputLayout.setVisibility(View.VISIBLE);
                }

            }
        });


        // toList is non-empty only when a setParameter overload also set prefillTo, so prefillTo
        // is never read here while still null. The ccList check guards prefillCc in the same way.
        if (toList.size() > 0) {
            if (!prefillTo.equals("")) {
                toInput.setText(prefillTo);
            }
        }
        if (ccList.size() > 0) {
            if (!prefillCc.equals("")) {
                ccInput.setText(prefillCc);
            }
        }
        // Tapping the collapsed row expands the CC/BCC section and moves focus to CC.
        allInputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allInputLayout.setVisibility(View.GONE);
                ekAliciLayout.setVisibility(View.VISIBLE);
                ccInput.requestFocus();
            }
        });

        if (!prefillSubject.equals("")) {
            subjectInput.setText(prefillSubject);
        }


        senderInput = rootView.findViewById(R.id.gonderen_et);
        TextView kimeText = rootView.findViewById(R.id.kimeScreen);
        if (clsMailKullanicisi != null) {
            senderInput.setText(clsMailKullanicisi.getMailAdresi());
            kimeText.setText(clsMailKullanicisi.getMailAdresi());
        }

        sneaker = new Sneaker(getActivity(), rootView);
        progress = new CircularProgress(getActivity());

        // Clears the recipient lists before dismissing. The floating button of the mail folder
        // screen is shown again inside a try block, so a failure there cannot stop the dismiss.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (MailKlasorleriFragment.fab != null) {
                        MailKlasorleriFragment.fab.show();
                    }
                } catch (Exception e) {
                }
                toList = new ArrayList<>();
                bccList = new ArrayList<>();
                ccList = new ArrayList<>();
                invalidAddresses = new ArrayList<>();
                getDialog().dismiss();
            }
        });

        previewText = rootView.findViewById(R.id.preview);
        TextView temp = rootView.findViewById(R.id.temp);
        editor = rootView.findViewById(R.id.editor);
        // A non-empty forwarded body means this dialog is a forward, so the header is switched to
        // the forward title.
        if (!iletIcerik.equals("")) {
            headerText.setText(getString(R.string.forward));
        }
        editor.setEditorHeight(100);
        editor.setPadding(20, 10, 15, 20);
        editor.setPlaceholder("İçerik girin");
        editor.setInputEnabled(true);
        editor.setTextColor(getResources().getColor(R.color.textColor));
        editor.setEditorFontColor(getResources().getColor(R.color.textColor));
        editor.setEditorBackgroundColor(getResources().getColor(R.color.background));
        editor.setBackgroundColor(getResources().getColor(R.color.textColor));
        editor.setFocusableInTouchMode(true);
        // The initial-load hook receives this fragment so it can act on the dialog once the editor
        // content is loaded.
        editor.setOnInitialLoadListener(new EditorLoadListener(this));

        // Mirrors the editor's HTML into previewText. The send handler reads the body from
        // previewText, not from the editor, so this listener is what carries the typed content
        // into the mail.
        editor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                previewText.setText(text);
            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lists are rebuilt on every press, so pressing send again after fixing an address
                // does not keep entries from the earlier attempt.
                toList = new ArrayList<>();
                bccList = new ArrayList<>();
                ccList = new ArrayList<>();
                invalidAddresses = new ArrayList<>();
                AliciEkle(toInput, toList);
                AliciEkle(bccInput, bccList);
                AliciEkle(ccInput, ccList);

                // Any malformed address blocks sending. Both dialog buttons only close the alert,
                // so the user stays in the compose view.
                if (invalidAddresses.size() > 0) {
                    Functions.alertDialog(getActivity(), getString(R.string.warning_title),
                            "Girmiş olduğunuz mail adresleri uygun formatta olmalıdır.(Örnek : mail@mail.com)", getString(R.string.alert_ok), "", new Functions.AlertDialogListener() {
                                @Override
                                public void negativeListener(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void positiveListener(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                    return;
                }

                // Reached only when every address piece is valid. Fields containing only commas or
                // spaces still leave all three lists empty, which is rejected here.
                if (toList.isEmpty() && ccList.isEmpty() && bccList.isEmpty()) {
                    sneaker.error("Alıcı alanı boş bırakılamaz.");
                    return;
                }

                String attachmentTitle = "";

                // Numbers attachments from 1. With two attachments, A and B, the block is the
                // localized title, a break, then "<br /><br />1) A<br />linkA<br /><br />2) B<br
                // />linkB".
                if (attachments.size() > 0) {
                    int i = 1;
                    for (clsGonderilenDosyaEki attachment : attachments) {
                        attachmentTitle = attachmentTitle + "<br /><br />" + i + ") " + attachment.Name + "<br />" + attachment.Link;
                        i = i + 1;
                    }
                    attachmentTitle = getString(R.string.link_share_prepare_unlimited_title) + "<br/>" + attachmentTitle;
                }

                // The body is the preview HTML, four line breaks, the attachment block (empty when
                // there are none), an underlined footer naming the module, then the forwarded
                // content. Both branches produce the same string.
                String sonText;
                if (iletIcerik.equals("")) {
                    sonText = previewText.getText().toString() + "<br /><br /><br /><br />" + attachmentTitle +
                            "<br /><br /><u><b>" + moduleName + " Mail</b> ile iletildi.</u><br /><br />" + iletIcerik;
                } else {
                    sonText = previewText.getText().toString() + "<br /><br /><br /><br />" + attachmentTitle +
                            "<br /><br /><u><b>" + moduleName + " Mail</b> ile iletildi.</u><br /><br />" +
                            iletIcerik;
                }

                String konu = subjectInput.getText().toString();
                clsMailGonder mail = new clsMailGonder();
                mail.setGonderenAdi(clsMailKullanicisi.getKullaniciResmiAdi());
                mail.setGonderilenBCC(bccList);
                mail.setGonderilenCC(ccList);
                mail.setGonderilenMail(toList);
                mail.setIcerikMetni(sonText);
                mail.setKonu(konu);
                // An empty subject does not block sending. The user confirms with the positive
                // button to send, and the negative button returns to editing.
                if (konu.equals("")) {
                    Functions.alertDialog(getActivity(), "Uyarı",
                            "Konu alanını boş bıraktınız. Gönderme işlemine devam edilsin mi ?", "Gönder", "Düzenle", new Functions.AlertDialogListener() {
                                @Override
                                public void negativeListener(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void positiveListener(Dialog dialog) {
                                    dialog.dismiss();
                                    new MailGonder(mail).execute();
                                }
                            });
                } else {
                    new MailGonder(mail).execute();
                }


            }
        });

        return rootView;
    }


    //region ALICILARI EKLEME ***********************************************************************************************************************************************
    public void AliciEkle(CustomEditText veri, List<String> list) {
        String[] array = veri.getText().toString().replace(" ", "").split(",");

        for (String value : array) {
            // The pattern only needs at least one character on each side of an "@", so "x@y"
            // passes while "bad" does not. Empty pieces, such as one between two commas, are
            // skipped rather than reported as invalid.
            if (Pattern.compile("^(.+)@(.+)$").matcher(value).matches() || value.equals("")) {
                if (!value.equals("")) {
                    list.add(value);
                }
            } else {
                invalidAddresses.add(value);
            }
        }
    }
    //endregion

    public class MailGonder extends AsyncTask<String, Void, String> {
        /**
         * Holds the mail to send and its JSON form. The JSON is produced in onPreExecute on the UI
         * thread, so doInBackground only joins strings.
         */
        public clsMailGonder mail;
        public String json;

        public MailGonder(clsMailGonder mail) {
            this.mail = mail;
        }

        @Override
        public void onPreExecute() {
            // The Gson instance comes from a factory that is given the shared progress view.
            // Serializing here means the JSON is ready before the background request starts.
            Gson gson = ProgressShowingGsonFactory.create(progress);
            json = gson.toJson(mail);
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            String request;
            // The request is one string joined with "~": the whole session ticket, the sender
            // account ID, the mail JSON and the language value. Any change to this order must
            // match what the mail-send service parses.
            request = Ticket.getWholeTicket(getActivity()) + "~" + clsMailKullanicisi.getID() + "~" + json + "~" + clsEnumsDiller.TR;
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailGonder(), request);
        }

        @Override
        public void onPostExecute(String s) {
            // The dialog and the progress view are closed before the result is parsed, so the
            // compose view is gone even when sending failed.
            getDialog().dismiss();
            progress.DismissCircularProgress();
            boolean isSuccess = false;
            JSONObject jObject = null;
            // Success needs a JSON reply whose "Sonuc" field is true. A reply that cannot be
            // parsed, or lacks that field, leaves isSuccess false and shows the failure toast.
            try {
                jObject = new JSONObject(s);
                isSuccess = jObject.getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (isSuccess) {

                Toast.makeText(getActivity(), "Mail gönderildi.", Toast.LENGTH_SHORT).show();
                sneaker.success(getString(R.string.mail_send_issuccess));
            } else {
                Toast.makeText(getActivity(), "Mail gönderilirken hata oluştu.", Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Whatever closes the dialog, the floating button of the mail folder screen is shown again
        // if it exists and is hidden.
        if (MailKlasorleriFragment.fab != null) {
            if (!MailKlasorleriFragment.fab.isShown()) {
                MailKlasorleriFragment.fab.show();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // The full-screen style alone does not stretch the window, so its size is set to match
            // the parent once the dialog exists.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    //region **************************************************  DOSYA SEÇİLDİĞİNDE KULLANILIYOR ************************************************************************************************************************************************
    public void DosyalarinIndirmeLinkiniKaydet(File_Folder folder) {
        // Registers an unlimited, non-provisional share link for one file and adds it to the
        // attachment list only after the server confirms it. A null folder leaves the file-ID list
        // empty.
        paramDosyalarinIndirmeLinkiniKaydet pr = new paramDosyalarinIndirmeLinkiniKaydet();
        Gson gson = new Gson();

        pr.setDil(clsEnumsDiller.TR);
        pr.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));

        ArrayList<String> dosyaIds = new ArrayList<>();
        if(folder != null){
            dosyaIds.add(folder.getId());
        }

        pr.setDosyaListesi(dosyaIds);
        pr.setProvizyonluLinkMi(false);

        // A random UUID is both the link ID sent to the server and the last path part of the URL.
        // This keeps the link in the mail body tied to the record being registered.
        String linkId = UUID.randomUUID().toString();
        String link = ServiceUrls.getInstance().getProtocol() + ServiceUrls.getInstance().getRouting_ip() + "/app/" + getString(R.string.language) + "/Dosya/Paylas/" + Ticket.getAlias(getActivity()) + "/" + linkId;

        pr.setLink(link);
        pr.setLinkId(linkId);
        pr.setGondericiEMailAdresi(Ticket.getEmail(getActivity()));

        // The helper instance is obtained with the current activity before MAX_INT is read and
        // parsed as the allowed download count.
        Functions.getInstance(getActivity());
        pr.setIndirebilmeSayisi(Integer.parseInt(Functions.MAX_INT));
        pr.setSadeceGorebilsin(false);
        pr.setIndirildigindeBeniBilgilendir(false);
        pr.setLinklerEkGuvenlik(new ArrayList<>());
        // The expiry is a fixed far-future timestamp in day.month.year form, so in practice the
        // link does not expire. Together with the empty password and description, it yields a
        // plain open download link.
        pr.setSonIndirmeZamani("01.01.2100 00:00:00");
        pr.setAciklama("");
        pr.setEdevlettenPaylasildi(false);
        pr.setTcKimlikNo("");
        pr.setParam(new clsDivvyDriveKlasorSemaParametreleri(getActivity()));
        pr.setIndirmeSifresi("");

        restService.getDosyalarinIndirmeLinkiniKaydet(gson.toJson(pr)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                // A missing body, or a fragment no longer attached to an activity, makes the
                // response do nothing, with no attachment and no message.
                if (response.body() != null && getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body().getSonuc() == true) {
                                String packageName = getActivity().getPackageName();
                                pendingAttachment = new clsGonderilenDosyaEki();
                                pendingAttachment.Name = folder.getAdi();
                                pendingAttachment.Link = link;
                                // A new adapter over the whole list is created on every success,
                                // so the recycler always shows every attachment collected so far.
                                attachments.add(pendingAttachment);
                                attachmentAdapter = new DosyaEkiEkleAdapter(attachments, new DosyaEkiEkleAdapter.DosyaEkiRemoveListener() {
                                    @Override
                                    public void dosyaEkiKaldir(int position) {
                                        // Removes the tapped entry by position and hides the list
                                        // once it is empty. Removed entries are no longer written
                                        // into the mail body on send.
                                        attachments.remove(attachments.get(position));
                                        if (attachments.size() < 1) {

                                            attachmentRecycler.setVisibility(View.GONE);
                                        }
                                    }
                                });

                                attachmentRecycler.setAdapter(attachmentAdapter);
                                attachmentRecycler.setVisibility(View.VISIBLE);
                            } else {
                                sneaker.error(getString(R.string.share_link_error_message));
                            }

                            // The progress view is closed only if it is showing, whether
                            // registration succeeded or failed.
                            if (progress.isShowing()) {
                                progress.DismissCircularProgress();
                            }
                        }
                    });

                }
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                // Network failures go to the shared Retrofit failure helper, which is given the
                // progress view, the snackbar helper and a generic failure message.
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getString(R.string.not_success));
            }
        });
    }
    //endregion

    //region SETTERS *********************************************************************************************************************************************************************

    public void setParameter(String alici, clsMailKullanicisi gonderen, String konu) {
        // Used for a new mail or a reply. Only prefillTo is turned into toList, and that list just
        // tells onCreateView to fill the To field. The addresses actually sent are re-read from
        // the field.
        this.prefillTo = alici;
        clsMailKullanicisi = gonderen;
        this.prefillSubject = konu;


        if (!this.prefillTo.equals("")) {
            toList = new ArrayList<>(Arrays.asList(this.prefillTo.split(", ")));
        }

    }

    /**
     * Used for forwarding. It sets only the forwarded content and the sender, so the To, CC and
     * subject prefills stay at their defaults.
     */
    public void setParameter(String icerik, clsMailKullanicisi gonderen) {
        this.iletIcerik = icerik;
        clsMailKullanicisi = gonderen;

    }
    //endregion

    //region TRANSFER ALICI LIST *********************************************************************************************************************************************************
    public void setParameter(String prefillTo, String subject, String prefillCc, clsMailKullanicisi gonderen, String konu) {

        // The subject here comes from konu, the last argument. CC is prefilled the same way as To,
        // so onCreateView fills both fields.
        this.prefillTo = prefillTo;
        clsMailKullanicisi = gonderen;

        this.prefillCc = prefillCc;
        this.prefillSubject = konu;

        if (!this.prefillTo.equals("")) {
            toList = new ArrayList<>(Arrays.asList(this.prefillTo.split(", ")));
        }
        // prefillCc must not be null here. ccList stays empty for an empty string, so onCreateView
        // leaves the CC field blank.
        if (!prefillCc.equals("")) {
            ccList = new ArrayList<>(Arrays.asList(prefillCc.split(", ")));
        }

    }
    //endregion
}
