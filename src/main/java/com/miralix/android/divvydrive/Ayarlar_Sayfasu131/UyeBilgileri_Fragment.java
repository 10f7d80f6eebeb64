/*
 * Shows the signed-in user's profile page, with name, unvan, a masked user name, email, last
 * successful login and profile picture, and lets the user replace or remove the picture and change
 * the email. Picture changes go from a bottom sheet to the camera or gallery. onActivityResult
 * then reads the chosen file, Base64-encodes it, rotates and shrinks it in resizeBase64Image, and
 * hands it to ChangeProfilePic, which posts it and refreshes both this page and the navigation
 * header. For user type 2, email changes take two service calls: EmailTokenGonder requests a code
 * and keeps the returned GUID, then EmailTokenGecerliMi checks the typed code against it. Other
 * users reload their email through initIBMailDuzenle. State passes between these steps in public
 * and static fields, so the email dialog's views must be bound before either email callback runs.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsEmailTokenGonder;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.paramEmailTokenGecerliMi;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.paramEmailTokenGonder;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IBYetkiID;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IsBankasiLoginController;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.Tasks.IsBankasiKullaniciBilgileriGetirListener;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.Tasks.IsBankasiKullaniciBilgileriGetirTask;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.IsBankasiIleGirisYapmalisiniz;
import com.miralix.android.divvydrive.IsBankasi.model.IsBankasiKullaniciBilgileri;
import com.miralix.android.divvydrive.KeyStore.KeyStoreHelper;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NetworkStateReceiver;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.Animations;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.Utils.UriUtils;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.listeners.TextMatcher;

import helpers.WindowBackgroundHelper;

/**
 * Reached through getInstance, which caches a single object in a static field. Most of the state
 * below is public, and several fields are static, so other classes can read or overwrite them.
 */
public class UyeBilgileri_Fragment extends Fragment {

    /**
     * Creates the fragment on the first call only. Every later call returns that same object, with
     * whatever field values it still holds.
     */
    public static UyeBilgileri_Fragment getInstance() {

        if (uyeBilgileri_fragment == null) {
            uyeBilgileri_fragment = new UyeBilgileri_Fragment();
        }

        return uyeBilgileri_fragment;
    }

    public UyeBilgileri_Fragment() {
        // Runs for every construction, both through getInstance and whenever the framework
        // recreates the fragment with this no-argument constructor, so the shared
        // SettingsFragment.prev_root flag is set each time.
        SettingsFragment.prev_root = true;
    }

    /**
     * Public and mutable: setting it back to null makes the next getInstance call build a new
     * fragment.
     */
    public static UyeBilgileri_Fragment uyeBilgileri_fragment = null;
    /**
     * Built in onCreate from DASMobileServiceClient. Being static, it is overwritten by each
     * onCreate, and it must exist before EmailTokenGonder or EmailTokenGecerliMi enqueue a call.
     */
    public static IDASRestInterface restInterface;
    public ImageView editButton;
    public CircularProgress progress;
    /**
     * Static, so the email callbacks and initIBMailDuzenle write to whichever TextView the latest
     * onCreateView bound.
     */
    public static TextView emailText;
    /**
     * Decides whether the upload sheet shows its delete row. It is set from the stored picture in
     * onCreateView and again after each successful upload or removal.
     */
    public boolean hasProfilePic = false;
    /**
     * The address the verification code was sent to. EmailTokenGecerliMi receives it and, on
     * success, stores it and shows it.
     */
    public String newEmail = "";
    public Button saveButton, cancelButton;
    public TextView mailTitleText, mailHintText;
    public EditText mailEditText, codeEditText;
    public Dialog mailDialog, uploadDialog;
    public View rootView;
    public TextView usernametv;
    public ImageView profile;
    public Button profile_resim_degistir;
    /**
     * The exact string ChangeProfilePic sends. A data URI means upload and an empty string means
     * removal. Both task constructors overwrite it, so the last task constructed decides what any
     * running task sends.
     */
    public static String encodedImage = "";
    /**
     * Request codes matched in onActivityResult. OpenGallery passes the literal 1, which equals
     * LOAD_IMG.
     */
    public final int LOAD_IMG = 1;
    public final int CAMERA_PIC_REQUEST = 2;
    /**
     * Raw bytes of the picked or captured file, as read from disk. ChangeProfilePic loads these
     * into both image views, while profilePicBytes holds the resized upload.
     */
    public byte[] imageBytes;
    public ImageView img_sil;
    /**
     * Temporary file that the camera app writes into through EXTRA_OUTPUT. It is read back when
     * CAMERA_PIC_REQUEST returns.
     */
    public File cameraFile;
    public TextView lastLoginText;
    public RelativeLayout verificationLayout;
    public Sneaker sneaker;
    /**
     * Bound to the email dialog in initMailDuzenleDialog. Both email service callbacks report
     * through it, so they depend on that dialog having been opened first.
     */
    public static Sneaker dialogSneaker;
    /**
     * GUID returned by EmailTokenGonder and used as the token in EmailTokenGecerliMi. While it is
     * null or empty, the save button shows the message for service code 1 instead of verifying.
     */
    public String emailGuid;
    /**
     * HataKodu of the last verification response, or -1. It is kept in a field so the UI-thread
     * Runnable can read it after onResponse returns.
     */
    public int lastErrorCode = -1;

    /**
     * Uploads a new picture, or clears it when built with the no-argument constructor. The service
     * result is kept in sonuc rather than returned, and onPostExecute updates the page, the
     * navigation header, the Ticket store and shared preferences to match.
     */
    public class ChangeProfilePic extends AsyncTask<String, Void, String> {
        public String sonuc = "";
        public String imageBase64;

        public ChangeProfilePic() {
            // An empty encodedImage is what onPostExecute treats as removal, and the request then
            // ends with an empty last field.
            encodedImage = "";
        }

        public ChangeProfilePic(String base64) {
            imageBase64 = base64;
            // For example, base64 "QUJD" becomes "data:image/jpeg;base64,QUJD" in encodedImage,
            // while imageBase64 keeps the bare "QUJD" for decoding after success.
            encodedImage = prependPrefix("data:image/jpeg;base64,", base64);
        }

        @Override
        public void onPreExecute() {
            if (!progress.isShowing()) {
                progress.ShowCircularProgress();
            }

        }

        @Override
        public String doInBackground(String... urls) {
            // Joins three parts with "~", giving "ticket~param~data:image/jpeg;base64,QUJD" for an
            // upload or "ticket~param~" for a removal.
            String Param = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getMyDivvyDriveParam(getActivity()) + "~" + encodedImage;

            // The reply is stored in the sonuc field. The empty string returned below carries
            // nothing, and onPostExecute reads the field instead.
            sonuc = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getProfilResmiDegistir_url(), Param);

            return "";
        }


        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // If the fragment is no longer attached, the task stops here without touching views,
            // and the spinner is not dismissed.
            if (getActivity() == null)
                return;

            NavigationView navigationView = getActivity().findViewById(R.id.nav_view);
            View headerLayout = navigationView.getHeaderView(0);

            ImageView image = (ImageView) headerLayout.findViewById(R.id.profile_image_iv);
            String res = sonuc;

            // Only the exact reply "true" counts as success. Any other text, including an empty
            // reply, shows the failure toast.
            if (res.equals("true")) {
                ImageView resim = rootView.findViewById(R.id.p_profile_id);
                if (encodedImage != "") {
                    Glide.with(headerLayout)
                            .asBitmap()
                            .load(imageBytes)
                            .into(image);

                    Glide.with(rootView)
                            .asBitmap()
                            .load(imageBytes)
                            .into(resim);

                    // Decoded from the resized, uploaded Base64, so the full-size viewer in
                    // OpenProfilePic shows what the server received.
                    profilePicBytes = Base64.decode(imageBase64, Base64.DEFAULT);

                    Toast.makeText(getContext(), getString(R.string.update_profile_pic), Toast.LENGTH_SHORT).show();
                    img_sil.setVisibility(View.VISIBLE);
                    resim.setClickable(true);
                    Ticket.setResim(getContext(), encodedImage);
                    hasProfilePic = true;

                } else {
                    hasProfilePic = false;
                    // Clearing the stored picture makes the next onCreateView fall back to the
                    // placeholder and hide the delete icon.
                    Ticket.setResim(UyeBilgileri_Fragment.this.getContext(), "");

                    Glide.with(headerLayout)
                            .asBitmap()
                            .load(R.drawable.anonimprofil)
                            .into(image);

                    Glide.with(rootView)
                            .asBitmap()
                            .load(R.drawable.anonimprofil)
                            .into(resim);

                    img_sil.setVisibility(View.GONE);
                    resim.setClickable(false);
                }

                SharedPreferences sharedPreferences;
                // Writes the same "Resim" key for both outcomes: the data URI after an upload and
                // an empty string after removal. It goes through the static
                // NetworkStateReceiver.activity, and commit writes synchronously.
                sharedPreferences = NetworkStateReceiver.activity.getSharedPreferences("UsrBilgileri", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                editor.putString("Resim", encodedImage);
                editor.commit();

                // The picker and permission entry points set this flag to false before leaving the
                // page. A successful change sets it back to true.
                MainActivity.ticketIsDeleted = true;
            } else {
                Toast.makeText(getContext(), getString(R.string.not_update_profile_pic), Toast.LENGTH_SHORT).show();
            }

            // The spinner was shown either by onPreExecute or earlier in onActivityResult, and it
            // is dismissed here whichever way the upload went.
            if (progress.isShowing()) {
                progress.DismissCircularProgress();
            }
        }
    }

    /**
     * Builds a full-width sheet anchored to the bottom of the screen, with delete, cancel, camera
     * and gallery actions. Each action dismisses the sheet after starting its work.
     */
    public void initDialog() {
        MainActivity.ticketIsDeleted = false;
        uploadDialog = new Dialog(getActivity());

        uploadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View myView = getLayoutInflater().inflate(R.layout.upload_profile_picture_option_layout, null);
        uploadDialog.setContentView(myView);
        WindowBackgroundHelper.apply(0, uploadDialog.getWindow());
        uploadDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER);
        WindowManager.LayoutParams lp = uploadDialog.getWindow().getAttributes();

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        uploadDialog.getWindow().setAttributes(lp);
        uploadDialog.show();
        // This Sneaker is bound to the sheet's view and not stored in any field.
        new Sneaker(getActivity(), myView);

        // The delete row is made visible only when a picture exists. Otherwise it keeps the
        // visibility the layout gives it.
        if (hasProfilePic)
            myView.findViewById(R.id.delete).setVisibility(View.VISIBLE);

        // Sil: profil resmini kaldır
        myView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // The no-argument task sends an empty image, which the server and
                    // onPostExecute treat as removing the picture.
                    new ChangeProfilePic().execute();
                    uploadDialog.dismiss();
                } catch (Exception ex) {
                    Log.i("removePicError", ex.toString());
                }
            }
        });
        // Vazgeç
        myView.findViewById(R.id.vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadDialog.dismiss();
            }
        });
        // Fotoğraf çek
        myView.findViewById(R.id.u_take_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                initCamera();
                uploadDialog.dismiss();
            }
        });
        // Galeriden fotoğraf seç
        myView.findViewById(R.id.u_pic_vid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenGallery();
                uploadDialog.dismiss();
            }
        });
    }

    /**
     * With CAMERA already granted, this goes straight to OpenPictureCamera. Otherwise a dialog
     * explains the need, and its yes button requests camera and storage under code 103 and, from
     * API 23 on, storage through the activity under code 201. The capture is not started from this
     * method after that request.
     */
    public void initCamera() {
        MainActivity.ticketIsDeleted = false;
        // Set before the app leaves this page for a permission prompt or another app, in the same
        // way as in OpenGallery.
        MainActivity.uygulamaIzniMi = true;
        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);//create dialog

            builder.setCancelable(true);
            builder.setTitle(getString(R.string.permission_required_text));
            // "{0}" in the resource text is replaced with the application name.
            builder.setMessage(getString(R.string.storage_permission_text).replace("{0}", getString(R.string.application_name)));
            builder.setPositiveButton(android.R.string.yes,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"}, 103);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                getActivity().requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
                            }
                        }
                    });

            builder.create().show();
        } else {
            OpenPictureCamera();

        }


    }

    public void OpenGallery() {
        MainActivity.ticketIsDeleted = false;
        MainActivity.uygulamaIzniMi = true;
        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);//create dialog

            builder.setCancelable(true);
            builder.setTitle(getString(R.string.permission_required_text));
            builder.setMessage(getString(R.string.camera_permission_text).replace("{0}", getString(R.string.application_name)));
            builder.setPositiveButton(android.R.string.yes,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 102);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                getActivity().requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
                            }
                        }
                    });

            builder.create().show();
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, getString(R.string.send_file_intent_title)), 1);
            // Marked after launching the chooser, since the picker runs outside this app.
            CommonFeaturesController.setIsExternalIntent(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page start under the fragment's name. It is paired with viewStopped in
        // onPause.
        AppConnectController.getInstance().viewStarted(getActivity(), "UyeBilgileri_Fragment");
        MainActivity.fab.hide();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConnectController.getInstance().viewStopped(getActivity(), "UyeBilgileri_Fragment");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Any exception from hiding the shared fab is ignored here, so creation carries on.
        try {
            MainActivity.fab.hide();
        } catch (Exception ex) {
        }
        new ArrayList<>();
        // Starts the last-login request in onCreate, before onCreateView exists. The result is
        // written into lastLoginText by SonBasariliGiris.onPostExecute inside a try/catch.
        sonBasariliGirisinit();
        // Replaces the static client on every onCreate, so all instances share the latest one.
        restInterface = DASMobileServiceClient.getClient().create(IDASRestInterface.class);


        // Needed for onCreateOptionsMenu to be called, and that method clears the menu so no other
        // items appear on this page.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root.
        rootView = inflater.inflate(R.layout.profile_page_layout, null);
        progress = new CircularProgress(getContext());
        sneaker = new Sneaker(getActivity());
        MainActivity.fab.hide();
        editButton = rootView.findViewById(R.id.edit);

        usernametv = rootView.findViewById(R.id.kullaniciAdi_tv);
        TextView GsmNo = rootView.findViewById(R.id.p_username_id);
        profile = rootView.findViewById(R.id.p_profile_id);
        profile_resim_degistir = rootView.findViewById(R.id.p_change_profile_id);
        TextView adSoyad = rootView.findViewById(R.id.p_name_surname_id);
        TextView unvan = rootView.findViewById(R.id.p_alias_id);
        emailText = rootView.findViewById(R.id.p_emaail_id);
        img_sil = rootView.findViewById(R.id.p_remove);
        lastLoginText = rootView.findViewById(R.id.p_son_giris);
        // For one build name, the unvan row and its divider are hidden and the edit button is
        // forced visible. Other builds keep the edit button's visibility from the layout.
        if (getString(R.string.application_name).equals("Dijital Kasa")) {
            rootView.findViewById(R.id.unvan_linear).setVisibility(View.GONE);
            rootView.findViewById(R.id.unvan_line).setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);

        }

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // User type 2 uses the in-app two-step code flow. Other types need a valid
                // IBYetkiID: if there is none, a login dialog is shown, its onFinish stores the
                // returned yetkiID, and then the email is reloaded.
                if (Ticket.getKullaniciTipi(getActivity()) == 2) {

                    initMailDuzenleDialog();
                } else {
                    if (!IBYetkiID.getInstance().gecerliMi(getActivity())) {
                        new IsBankasiIleGirisYapmalisiniz(getActivity(), getString(R.string.you_must_login_with_isbankasi_content_for_update_email), new IsBankasiLoginController.IsBankasiLoginListener() {
                            @Override
                            public void onError(String errorMessage) {
                                sneaker.error(errorMessage);
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onFinish(String yetkiID) {
                                IBYetkiID.getInstance().setYetkiID(getActivity(), yetkiID);
                                initIBMailDuzenle();
                            }
                        });
                    } else {
                        initIBMailDuzenle();
                    }
                }
            }
        });
        if (getActivity().getString(R.string.application_name).equals("Dijital Kasa")) {
            usernametv.setText(getString(R.string.profile_username_dijitalkasa));
        }

        profile_resim_degistir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initDialog();

            }
        });
        img_sil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    new ChangeProfilePic().execute();
                } catch (Exception ex) {
                    Log.i("", ex.toString());
                }
            }
        });


        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The viewer opens only when picture bytes are known, either from the stored
                // picture or from a successful upload.
                if (profilePicBytes != null)
                    OpenProfilePic();
            }


        });

        String userName = Ticket.getKlncAd(getActivity());
        if (getString(R.string.application_name).equals("Dijital Kasa")) {
            // Masks 11-character user names, keeping the first two and last two characters, so
            // "ABCDEFGHIJK" becomes "AB*******JK". Names of any other length are shown unchanged.
            if (userName.length() == 11)
                userName = userName.substring(0, 2) + "*******" + userName.substring(9, 11);
        }
        GsmNo.setText(userName);
        adSoyad.setText(Ticket.getAdiSoyadi(getActivity()));
        unvan.setText(Ticket.getUnvan(getActivity()));
        emailText.setText(Ticket.getEmail(getActivity()));
        String picture = Ticket.getResim(getActivity());
        // The stored picture is a data URI, and the text after the first comma is the Base64
        // payload, so "data:image/jpeg;base64,QUJD" yields "QUJD". With no comma, indexOf gives
        // -1, the substring starts at 0, and the whole string is decoded.
        if (picture != null && !picture.equals("null") && !picture.equals("")) {
            hasProfilePic = true;
            String encodedImage2 = picture;
            encodedImage2 = encodedImage2.substring(encodedImage2.indexOf(",") + 1);
            profilePicBytes = Base64.decode(encodedImage2, Base64.DEFAULT);

            Glide.with(rootView)
                    .asBitmap()
                    .load(profilePicBytes)
                    .into(profile);
        } else {
            hasProfilePic = false;
            Glide.with(rootView)
                    .load(R.drawable.anonimprofil)
                    .into(profile);
            img_sil.setVisibility(View.GONE);
        }
        rootView.startAnimation(Animations.getInstance(getActivity()).getPrevPage());
        // Consumes both the down and up events of the back key when this view receives them. All
        // other keys pass through.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        return rootView;
    }

    /**
     * Shows profilePicBytes centered and full width in a dialog with a transparent background. The
     * caller has already checked that the bytes are not null.
     */
    public void OpenProfilePic() {
        MainActivity.ticketIsDeleted = false;
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.profile_picture_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        ImageView prof_img = dialog.findViewById(R.id.profile_pic_big);
        if (!profilePicBytes.equals("null") && !profilePicBytes.equals("")) {

            Glide.with(rootView)
                    .asBitmap()
                    .load(profilePicBytes)
                    .into(prof_img);
        } else {
            Glide.with(rootView)
                    .load(R.drawable.anonimprofil)
                    .into(prof_img);
        }
        ImageView dialogButton = dialog.findViewById(R.id.bildirimler_dialog_kapat);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide keeps the Dialog object alive, and each call to OpenProfilePic builds a
                // fresh one.
                dialog.hide();
            }
        });
        dialog.show();
    }


    /**
     * Second step of the email change. It sends the ticket, TR, the GUID token and the numeric
     * code as one JSON string. On success it closes the dialog, stores the new address encrypted
     * and shows it. Codes 0 and 4 send the dialog back to address entry, and other codes keep it
     * on the code step with an error.
     */
    public void EmailTokenGecerliMi(final String token, String gonderilenKod, final String yeniEmail, final View myView) {
        Functions.getInstance(getActivity()).HideKeyboard(myView);
        paramEmailTokenGecerliMi param1 = new paramEmailTokenGecerliMi();
        param1.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        param1.setDil(clsEnumsDiller.TR);
        param1.setToken(token);
        // The save button only rejects an empty code, so a non-numeric entry such as "12a4" throws
        // NumberFormatException here, before any request is made.
        param1.setGonderilenKod(Integer.parseInt(gonderilenKod));

        // Gson turns the whole parameter object into one JSON string, which is passed as the
        // single argument of the Retrofit call.
        final String param = new Gson().toJson(param1);
        progress.ShowCircularProgress();
        restInterface.getEmailTokenGecerliMi(param).enqueue(new Callback<clsSonucBool>() {

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {


                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed request always dismisses the spinner and reports an error.
                        if (progress.isShowing())
                            progress.DismissCircularProgress();
                        dialogSneaker.error(getString(R.string.error));
                    }
                });

            }

            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {


                if (progress.isShowing())
                    progress.DismissCircularProgress();
                // A missing body is recorded as -1. That suppresses the failure message here.
                lastErrorCode = response.body() != null ? response.body().getHataKodu() : -1;
                // Only an explicit true result counts. A null body, or false, goes to the else
                // branch.
                if (response.body() != null && response.body().getSonuc() == true) {
                    mailDialog.dismiss();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("UsrBilgileri", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // Stored under "EMail" in "UsrBilgileri", encrypted by
                            // KeyStoreHelper.enc with the application name as the first argument.
                            editor.putString("EMail", KeyStoreHelper.enc(getString(R.string.application_name),yeniEmail));

                            editor.commit();
                            emailText.setText(yeniEmail);
                            sneaker.success(getActivity().getString(R.string.email_change_succes));
                        }
                    });
                } else {
                    // The message is looked up even for -1, but it is only shown when a real code
                    // arrived.
                    final String msg = Functions.ServisHataKodu(getActivity(), lastErrorCode);

                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            if (lastErrorCode != -1) {

                                // Codes 0 and 4 return the dialog to address entry: the hint and
                                // address field are shown, the code layout is hidden, the code is
                                // cleared, and the button is relabeled with the resend text. That
                                // label routes the next click through the first branch of the save
                                // listener. Code 0 is shown as an error and code 4 as info.
                                if (lastErrorCode == 0 || lastErrorCode == 4) {
                                    mailHintText.setVisibility(View.VISIBLE);
                                    verificationLayout.setVisibility(View.GONE);
                                    mailEditText.setVisibility(View.VISIBLE);
                                    codeEditText.setText("");
                                    if (lastErrorCode == 0) {
                                        dialogSneaker.error(msg);
                                    } else if (lastErrorCode == 4) {
                                        dialogSneaker.info(msg);
                                    }
                                    saveButton.setText(getString(R.string.validete_code_resend));
                                } else {
                                    dialogSneaker.error(msg);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * First step of the email change. It sends the ticket, TR and the new address. A reply with an
     * empty or null Hata switches the dialog to code entry and keeps the GUID. Any other reply
     * shows a warning built from its HataKodu.
     */
    public void EmailTokenGonder(String yeniEmailAdresi, View myView) {
        Functions.getInstance(getActivity()).HideKeyboard(myView);
        paramEmailTokenGonder param = new paramEmailTokenGonder();
        param.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        param.setDil(clsEnumsDiller.TR);
        param.setYeniEmailAdresi((yeniEmailAdresi));

        String parametre = new Gson().toJson(param);

        final Call<clsEmailTokenGonder> clsEmailTokenGonderCall = restInterface.getParamEmailTokenGonder(parametre);
        progress.ShowCircularProgress();
        clsEmailTokenGonderCall.enqueue(new Callback<clsEmailTokenGonder>() {
            @Override
            public void onFailure(Call<clsEmailTokenGonder> call, Throwable t) {
                // Network failures are reported through the page's sneaker, not the dialog's.
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, "Servis hatası: " + getString(R.string.error));
            }

            @Override
            public void onResponse(Call<clsEmailTokenGonder> call, final Response<clsEmailTokenGonder> response) {

                if (progress.isShowing())
                    progress.DismissCircularProgress();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        String txtSonuc = "";
                        if (response.body() == null) {
                            dialogSneaker.error(getString(R.string.error));
                            return;
                        }
                        if (response.body().getHata() == null || response.body().getHata().equals("")) {
                            mailHintText.setVisibility(View.GONE);
                            mailEditText.setVisibility(View.GONE);

                            // newEmail is read again from the address field, so it holds the
                            // field's text at the moment the response arrives.
                            newEmail = mailEditText.getText().toString();
                            verificationLayout.setVisibility(View.VISIBLE);
                            // Relabeling moves the save button into its third state, so the next
                            // click sends the code to EmailTokenGecerliMi.
                            saveButton.setText(getString(R.string.verification));
                            mailTitleText.setText(getString(R.string.mail_verification));

                            emailGuid = response.body().getGuid();

                        } else {

                            String msg = Functions.ServisHataKodu(getActivity(), response.body().getHataKodu());
                            txtSonuc = getString(R.string.warning_title);
                            dialogSneaker.warning(txtSonuc, msg);
                        }
                    }
                });
            }

        });

    }

    /**
     * Plain concatenation with a StringBuilder. A null value is appended as the text "null",
     * giving "data:image/jpeg;base64,null".
     */
    private String prependPrefix(String prefix, String value) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(value);
        return sb.toString();
    }

    /**
     * Decoded bytes of the current picture for the full-size viewer. null means no picture is
     * known.
     */
    public byte[] profilePicBytes;


    /**
     * Reads the EXIF orientation from the file at imagePath and maps the 90, 180 and 270 tags to
     * those degrees. Normal, flipped and transposed orientations give 0, and so does any
     * exception.
     */
    public int getCameraPhotoOrientation(Context context, Uri imageUri,
                                         String imagePath) {
        int rotate = 0;
        try {

            context.getContentResolver().notifyChange(imageUri, null);
            File imageFile = new File(imagePath);
            // The EXIF data is read from the File that setFilePermissionFromFile returns, which
            // need not be the one passed in.
            imageFile = CommonFeaturesController.setFilePermissionFromFile(imageFile);

            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

            Log.i("RotateImage", "Exif orientation: " + orientation);
            Log.i("RotateImage", "Rotate value: " + rotate);

        } catch (Exception e) {
        }
        return rotate;

    }

    /**
     * Deletes matching leftovers, makes sure the temp folder under the download path exists
     * (creating it only when isAuthorized), creates a new .jpg there, and launches the camera with
     * a content URI for that file under CAMERA_PIC_REQUEST.
     */
    public void OpenPictureCamera() {
        MainActivity.ticketIsDeleted = false;
        klasorIsimliDosyaVarMi("temp");
        String storageDir = CommonFeaturesController.GetDownloadPath() + "/temp";
        File result = new File(storageDir);

        try {
            if (!result.exists()) {
                if (CommonFeaturesController.isAuthorized())
                    result.mkdirs();
            }
        } catch (Exception e) {
        }

        String timeStamp = String.valueOf(System.currentTimeMillis());
        String imageFileName = "IMG_" + timeStamp;
        try {
            // createTempFile inserts generated characters between "IMG_<millis>" and ".jpg", so
            // two calls in the same millisecond still get different names.
            cameraFile = File.createTempFile(imageFileName, /* prefix */
                    ".jpg", /* suffix */
                    result      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (cameraFile != null) {
            Intent photoCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), "com.miralix.android.divvydrive.provider", cameraFile));
            startActivityForResult(photoCaptureIntent, CAMERA_PIC_REQUEST);
        }

    }

    /**
     * Deletes every plain file directly inside <external storage>/<application name> whose name
     * contains folderName, so "temp" also matches "template.txt". Subfolders are skipped. If the
     * folder is missing, listFiles returns null and the loop ends in the catch without doing
     * anything.
     */
    public void klasorIsimliDosyaVarMi(String folderName) {
        String file_path = Environment.getExternalStorageDirectory().getPath() + "/" + getContext().getString(R.string.application_name);
        File dir = new File(file_path);
        File[] subFiles = dir.listFiles();

        try {
            for (File file : subFiles) {
                if (file.isFile()) {
                    if (file.getName().contains(folderName)) {
                        file.delete();
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Handles both request codes, each ending in a ChangeProfilePic upload. Any exception in
     * either branch, such as null data or an unresolvable path, hides the spinner and shows the
     * failure toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or camera sets the flag that the entry points cleared back to true.
        if (resultCode == Activity.RESULT_CANCELED) {
            MainActivity.ticketIsDeleted = true;
        }

        FileInputStream inputStream = null;
        BufferedInputStream reader = null;
        try {
            if (requestCode == LOAD_IMG && resultCode == Activity.RESULT_OK) {
                progress.ShowCircularProgress();
                Uri imageUri = data.getData();
                // The content URI is resolved to a file path by UriUtils, and both the EXIF read
                // and the file read use that path.
                String fotografGercekYolu = UriUtils.getPathFromUri(getActivity(), imageUri);
                File f = new File(fotografGercekYolu);
                int orientation = getCameraPhotoOrientation(getContext(), imageUri, fotografGercekYolu);
                File file = CommonFeaturesController.setFilePermissionFromFile(f);

                // When not authorized, this returns here without reading or uploading.
                if (!CommonFeaturesController.isAuthorized()) {
                    return;
                }

                // 10 * 1024 * 1024 is 10,485,760 bytes, and a file of exactly that size is already
                // rejected.
                if (file.length() >= 10 * 1024 * 1024) {
                    if (progress.isShowing())
                        progress.DismissCircularProgress();
                    Toast.makeText(getContext(), R.string.max_profile_pic, Toast.LENGTH_LONG).show();

                } else {
                    // The buffer is sized to the file length, so the limit above keeps the int
                    // cast within range.
                    imageBytes = new byte[(int) file.length()];

                    try {
                        inputStream = new FileInputStream(file);
                        if (Ticket.isAuthorized())
                            inputStream.read(imageBytes);
                    } catch (Exception e) {
                        // a failed read still uploads whatever was read
                    } finally {
                        if (inputStream != null)
                            inputStream.close();
                    }


                    // Base64.DEFAULT breaks lines every 76 characters, and removing the newlines
                    // gives one continuous string.
                    String encoded = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                    encoded = encoded.replaceAll("\n", "");

                    // resizeBase64Image produces the Base64 string that is sent to the server.
                    encoded = resizeBase64Image(encoded, orientation);


                    try {

                        UyeBilgileri_Fragment.ChangeProfilePic uploader = new ChangeProfilePic(encoded);
                        uploader.execute();
                    } catch (Exception e) {
                        Log.i("", e.toString());
                    }

                }
            } else if (requestCode == CAMERA_PIC_REQUEST && resultCode == Activity.RESULT_OK) {

                // The camera path has no size limit, and its spinner comes from
                // ChangeProfilePic.onPreExecute.
                imageBytes = new byte[(int) cameraFile.length()];
                try {
                    reader = new BufferedInputStream(new FileInputStream(cameraFile));
                    reader.read(imageBytes, 0, imageBytes.length);

                    String encoded = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                    encoded = encoded.replaceAll("\n", "");

                    // Camera captures are rotated by their EXIF orientation, like the gallery
                    // path, through getCameraPhotoOrientation.
                    encoded = resizeBase64Image(encoded, getCameraPhotoOrientation(getContext(), Uri.fromFile(cameraFile), cameraFile.getAbsolutePath()));

                    UyeBilgileri_Fragment.ChangeProfilePic uploader = new ChangeProfilePic(encoded);
                    uploader.execute();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    reader.close();
                }
            }

        } catch (Exception e) {
            if (progress.isShowing())
                progress.DismissCircularProgress();
            Toast.makeText(getContext(), R.string.not_update_profile_pic, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes the Base64 into a Bitmap and rotates it by exifRotate. If both sides are over 700
     * px, it scales so the longer side becomes 700 and re-encodes as JPEG at quality 80. For
     * example, 4000x3000 gives ratio min(0.175, 0.2333) = 0.175, so the result is 700x525. A
     * 1000x600 image is returned as the original string.
     */
    public String resizeBase64Image(String base64image, int exifRotate) {
        byte[] encodeByte = Base64.decode(base64image.getBytes(), Base64.DEFAULT);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        Bitmap image = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length, options);

        if (exifRotate != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(exifRotate);
            // A 90 or 270 degree rotation swaps width and height, so the 700 px check below sees
            // the rotated size.
            image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, false);

        }

        // only images larger than 700x700 are scaled down and re-encoded
        if (image.getHeight() > 700 && image.getWidth() > 700) {
            double ratio = Math.min(
                    (double) 700 / image.getWidth(),
                    (double) 700 / image.getHeight());

            int width = (int) (ratio * image.getWidth());
            int height = (int) (ratio * image.getHeight());

            Bitmap newBitmap = Bitmap.createScaledBitmap(image, width, height, false);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
            byte[] b = byteArrayOutputStream.toByteArray();

            System.gc();

            // NO_WRAP produces a single line, matching the newline stripping done on the unscaled
            // path.
            base64image = Base64.encodeToString(b, Base64.NO_WRAP);
        }

        return base64image;
    }

    /**
     * Treats son_giris as epoch milliseconds. It formats them as "yyyy-MM-dd HH:mm" and parses
     * that back, which drops the seconds, then passes the date and the current time to
     * sonGirisHesapla. A null, non-numeric or unparseable value returns "-".
     */
    public String setSonGiris(String son_giris) {
        String sonuc = "-";
        try {
            String dateFormat = "yyyy-MM-dd HH:mm";
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, new Locale("en", "US"));

            if (son_giris != null) {
                Calendar cal = Calendar.getInstance(Locale.ENGLISH);
                cal.setTimeInMillis(Long.parseLong((son_giris)));
                Date sonGirisDate = sdf.parse(DateFormat.format(dateFormat, cal).toString());
                Date simdiDate = new Date();

                sonuc = CommonFeaturesController.sonGirisHesapla(getActivity(), sonGirisDate, simdiDate);
            }
        } catch (Exception ex) {
        }
        return sonuc;
    }


    /**
     * Fetches the last successful login with the ticket and TR joined by "~". onPostExecute
     * formats the reply with createDateFormat and writes it to lastLoginText. A result containing
     * "0001" shows "   -", and a null or empty result shows today's date as dd-MM-yyyy. Any
     * exception leaves the text unchanged.
     */
    public class SonBasariliGiris extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... urls) {
            String Param = Ticket.getWholeTicket(getActivity()) + "~" + clsEnumsDiller.TR;
            String Url = ServiceUrls.getInstance().getKullanicininSonBasariliGirisKaydiniGetir();
            String sonuc = WebRequest.getInstance().makeWebServiceCall(Url, Param);
            return sonuc;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                String login;
                login = CommonFeaturesController.createDateFormat(result);
                if (login != null && login.contains("0001")) {
                    lastLoginText.setText("   -");
                } else if (login != null && !login.equals("")) {
                    lastLoginText.setText(login);
                }
                // not initialized
                else {
                    Calendar cal = Calendar.getInstance();
                    lastLoginText.setText(DateFormat.format("dd-MM-yyyy", cal.getTimeInMillis()).toString());
                }
            } catch (Exception ex) {
            }

        }
    }

    /**
     * Starts the request on the AsyncTask executor, and the result arrives in onPostExecute on the
     * main thread.
     */
    public void sonBasariliGirisinit() {
        UyeBilgileri_Fragment.SonBasariliGiris sonBasariliGiris = new UyeBilgileri_Fragment.SonBasariliGiris();
        sonBasariliGiris.execute();
    }


    /**
     * Builds the email dialog, binds its views into the fields that both service callbacks use,
     * and sets dialogSneaker. The save button works as a three-state switch driven by its label:
     * the resend text sends again, the mail_send text validates and sends, and any other label
     * verifies the code.
     */
    public void initMailDuzenleDialog() {
        mailDialog = new Dialog(getActivity());

        mailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View myView = getLayoutInflater().inflate(R.layout.mail_adresi_degistir_layout, null);
        mailDialog.setContentView(myView);
        dialogSneaker = new Sneaker(getActivity(), myView);
        WindowBackgroundHelper.apply(0, mailDialog.getWindow());

        WindowManager.LayoutParams p = mailDialog.getWindow().getAttributes();
        p.gravity = Gravity.CENTER_HORIZONTAL;
        // Centered horizontally and moved down 100 px from the gravity position. Gravity is set
        // again after show.
        p.y = 100;


        mailDialog.getWindow().setAttributes(p);

        mailDialog.show();
        mailDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);

        codeEditText = mailDialog.findViewById(R.id.onay_kodu_et);
        mailEditText = mailDialog.findViewById(R.id.mail_edittext);
        saveButton = mailDialog.findViewById(R.id.kaydet);
        cancelButton = mailDialog.findViewById(R.id.iptal);
        mailHintText = mailDialog.findViewById(R.id.mail_text);
        verificationLayout = mailDialog.findViewById(R.id.relative_onay);
        mailTitleText = mailDialog.findViewById(R.id.mail_adresi_baslik);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (saveButton.getText().toString().equals(getString(R.string.validete_code_resend))) {
                    newEmail = mailEditText.getText().toString();
                    mailHintText.setVisibility(View.GONE);
                    // The resend branch compares the raw text with the current email, without
                    // validation or removing spaces, and shows the code layout before the response
                    // arrives.
                    if (Ticket.getEmail(getActivity()).equals(newEmail)) {
                        dialogSneaker.warning(getString(R.string.email_is_already));

                    } else {
                        EmailTokenGonder(newEmail, myView);
                        verificationLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (saveButton.getText().toString().equals(getString(R.string.mail_send))) {
                        if (Functions.getInstance(getActivity()).validateEmail(mailEditText.getText().toString())) {
                            if (Ticket.getEmail(getActivity()).equals(mailEditText.getText().toString().replace(" ", ""))) {
                                dialogSneaker.warning(getString(R.string.email_is_already));
                            } else {
                                newEmail = mailEditText.getText().toString();
                                EmailTokenGonder(newEmail, myView);
                            }


                        } else {
                            dialogSneaker.warning(getString(R.string.warning_title), getString(R.string.mail_validate_error));
                        }
                    } else {
                        if (!TextMatcher.textEquals(codeEditText, "")) {
                            // Verification runs only when EmailTokenGonder has supplied a GUID.
                            // Without one, the message for service code 1 is shown.
                            if (emailGuid != null && !emailGuid.equals(""))
                                EmailTokenGecerliMi(emailGuid, codeEditText.getText().toString(), newEmail, myView);

                            else
                                dialogSneaker.error(Functions.ServisHataKodu(getActivity(), 1));
                        } else {
                            dialogSneaker.error(getString(R.string.verification_code_is_not_true));
                        }
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mailDialog.dismiss();
            }
        });

    }

    /**
     * Reloads the user's details with the stored IBYetkiID and an empty second argument. On
     * success it shows the returned email in emailText and a success message. In this method it
     * writes nothing to preferences.
     */
    public void initIBMailDuzenle() {
        IsBankasiKullaniciBilgileriGetirTask ibKullaniciGetirTask = new IsBankasiKullaniciBilgileriGetirTask(getActivity(),IBYetkiID.getInstance().getYetkiID(getActivity()),"", new IsBankasiKullaniciBilgileriGetirListener() {
            @Override
            public void onError(String errorMessage) {
                sneaker.error(getString(R.string.dk_not_updated_email));
            }

            @Override
            public void onFinish(IsBankasiKullaniciBilgileri kullaniciBilgileri) {
                emailText.setText(kullaniciBilgileri.getEmail());
                sneaker.success((getString(R.string.dk_updated_emsil)));
            }
        });
            ibKullaniciGetirTask.execute();
    }



}
