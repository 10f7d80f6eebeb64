/*
 * Runs a full-screen backup settings dialog for photos, videos, audio and contacts. It loads eight
 * boolean flags from the "SYNC_SETTINGS" preferences into switches and writes each later change
 * back. Turning a media switch on checks storage permission, saves the flag and sends a broadcast
 * to UploadMediaReceiver. It then chains two AsyncTasks: YedeklemeBilgileriGetir resolves the
 * server folder ID for that media path, and KlasorDosyaSayilariniGetir fetches the folder's file
 * count for yedekBilgisiGetir to display. Contact backup uses a parallel chain: rehberYedekle,
 * then GetRehberYedekleriID, then RehberYedegiVarMi, then rehberYedegiGetir. Several static fields
 * are shared between instances and tasks, and switchListeners runs only after initViews has bound
 * the views.
 */
package com.miralix.android.divvydrive.Senkrnonizasyon.Ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Senkrnonizasyon.Controllers.SynchronizationController;
import com.miralix.android.divvydrive.Senkrnonizasyon.Receivers.UploadMediaReceiver;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.Animations;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.Utils.WifiAndMobileDataDetector;
import com.miralix.android.divvydrive.WebRequest;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import query.TicketParamBuilder;

/**
 * Kept as a process-wide instance through currentFragment; the contact texts, the Sneaker and
 * rehberYedekleriID are static, so tasks that outlive one view still write to whatever layout was
 * inflated last.
 */
public class SynchronizationSettingsFragment extends DialogFragment {

    /**
     * Bound in initViews on every onCreateView; the count and size texts are filled asynchronously
     * by yedekBilgisiGetir once the server calls return.
     */
    public TextView audioCountText, photoSizeText, photoCountText, audioSizeText, videoCountText, videoSizeText, unsyncImagesText,
            unsyncVideosText, unsyncAudiosText, getContactBackupText, subText;
    /**
     * Static, so they always point at the most recently inflated layout; initViews reassigns them
     * each time, and rehberYedegiGetir writes the contact count and date into them.
     */
    public static TextView footerText, contactBackupCountText, contactBackupDateText;
    public View rootView;
    public ImageView firstDividerImage, secondDividerImage, thirdDividerImage;
    public LinearLayout headerLayout, photosLayout, videosLayout, audiosLayout, photosBackupStateLayout, videosBackupStateLayout,
            audiosBackupStateLayout;
    public RelativeLayout photosBackupState, videosBackupState, audiosBackupState, photosDelLayout, videosDelLayout,
            audiosDelLayout;
    public SwitchButton pictureSyncSwitch, pictureDelSwitch, videoSyncSwitch, videoDelSwitch, audioSyncSwitch, audioDelSwitch, contactSyncSwitch,
            wifiSettingsSwitch;
    /**
     * Static for the same reason as the contact texts; onCreateView hides it, and the contact
     * switch listener shows or hides it again.
     */
    public static RelativeLayout contactBackupStateLayout;
    /**
     * Set by yedekBilgisiGetir from the resolved folder ID and reset to null when that folder
     * reports zero files; the matching state row click navigates only while its ID is non-null.
     */
    public String photoFolderId, videoFolderId, audioFolderId;
    /**
     * Written on a background thread by GetRehberYedekleriID and read by RehberYedegiVarMi and by
     * the contact navigation handlers; it stays null until the first non-empty server reply.
     */
    public static String rehberYedekleriID;
    /**
     * Created in switchListeners, which runs from onViewCreated, so OpenPictureBackup,
     * OpenVideoBackup, OpenAudioBackup and the start methods must not run before the view exists,
     * or this is still null.
     */
    public SharedPreferences.Editor syncSettingsEditor;
    /**
     * Static and rebuilt against each new root view in onCreateView; permission, Wi-Fi and contact
     * error messages are shown through it.
     */
    public static Sneaker sneaker;
    /**
     * Holds the shared instance handed out by getSyncSettingsFrag; onDestroyView clears it.
     */
    public static SynchronizationSettingsFragment currentFragment;

    public SynchronizationSettingsFragment() {

    }

    /**
     * Creates the instance lazily on first use. Because onDestroyView resets currentFragment, a
     * call made after the view is destroyed returns a fresh instance rather than the old one.
     */
    public static SynchronizationSettingsFragment getSyncSettingsFrag() {
        if (currentFragment == null) {
            currentFragment = new SynchronizationSettingsFragment();
        }

        return currentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps fields such as photoFolderId and syncSettingsEditor across
        // configuration changes while the view is rebuilt, and onCreateView then runs again
        // against the same object.
        setRetainInstance(true);
        // Applies the full-screen dialog style; onStart additionally stretches the dialog window
        // to match the parent in both directions.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.synchronization_settings_layout, container, false);

        // The Sneaker is tied to this root view, and being static it replaces any previous one, so
        // messages from older tasks appear on the current screen.
        sneaker = new Sneaker( getActivity(), rootView);

        // initViews sets the switch states from preferences before any checked-change listener is
        // attached, so restoring the saved state here does not start backups or write preferences.
        initViews(rootView);

        // The contact state row starts hidden and is shown only when contact sync was saved as on;
        // GetRehberYedekleriID then resolves the contact folder ID and chains to RehberYedegiVarMi
        // to fill in the row.
        contactBackupStateLayout.setVisibility(View.GONE);
        if (contactSyncSwitch.isChecked()) {
            contactBackupStateLayout.setVisibility(View.VISIBLE);
            new GetRehberYedekleriID(getActivity()).execute();
        }

        // The sub text follows the Wi-Fi-only switch; onResume and the Wi-Fi listener apply the
        // same rule.
        if (wifiSettingsSwitch.isChecked()){
            subText.setVisibility(View.VISIBLE);
        } else {
            subText.setVisibility(View.GONE);
        }

        // Plays the page-enter animation from the shared Animations helper on the whole root view.
        rootView.startAnimation(Animations.getInstance(getActivity()).getPrevPage());

        // Returning true for KEYCODE_BACK reports back key events reaching this view as consumed;
        // every other key returns false and is handled normally.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        return rootView;
    }

    /**
     * Binds every view, restores the eight saved flags, sets the dependent delete switches and
     * state rows, starts backup-info fetches for enabled media, hides sections by application name
     * and wires the navigation rows. Listeners for the switches themselves are attached later in
     * switchListeners.
     */
    public void initViews(View view) {

        boolean pictureSync, pictureDel, videoSync, videoDel, audioSync, audioDel, contactSync, onlyWifiSettings;

        pictureSyncSwitch = (SwitchButton) view.findViewById(R.id.picture_sync_switch);
        subText = (TextView) view.findViewById(R.id.sub_text);
        pictureDelSwitch = (SwitchButton) view.findViewById(R.id.picture_del_switch);
        videoSyncSwitch = (SwitchButton) view.findViewById(R.id.video_sync_switch);
        videoDelSwitch = (SwitchButton) view.findViewById(R.id.video_del_switch);
        audioSyncSwitch = (SwitchButton) view.findViewById(R.id.audio_sync_switch);
        audioDelSwitch = (SwitchButton) view.findViewById(R.id.audio_del_switch);
        contactSyncSwitch = (SwitchButton) view.findViewById(R.id.contact_sync_switch);
        wifiSettingsSwitch = (SwitchButton) view.findViewById(R.id.wifi_settings_switch);
        unsyncImagesText = (TextView) view.findViewById(R.id.unsync_images_tv);
        unsyncVideosText = (TextView) view.findViewById(R.id.unsync_videos_tv);
        unsyncAudiosText = (TextView) view.findViewById(R.id.unsync_audios_tv);
        getContactBackupText = (TextView) view.findViewById(R.id.get_contact_backup);
        photosBackupStateLayout = (LinearLayout) view.findViewById(R.id.photos_backup_state_layout);
        videosBackupStateLayout = (LinearLayout) view.findViewById(R.id.videos_backup_state_layout);
        audiosBackupStateLayout = (LinearLayout) view.findViewById(R.id.audios_backup_state_layout);
        photosDelLayout = (RelativeLayout) view.findViewById(R.id.photos_del_layout);
        videosDelLayout = (RelativeLayout) view.findViewById(R.id.videos_del_layout);
        audiosDelLayout = (RelativeLayout) view.findViewById(R.id.audios_del_layout);
        photosBackupState = (RelativeLayout) view.findViewById(R.id.photos_backup_state);
        videosBackupState = (RelativeLayout) view.findViewById(R.id.videos_backup_state);
        audiosBackupState = (RelativeLayout) view.findViewById(R.id.audios_backup_state);
        photoCountText = (TextView) view.findViewById(R.id.yedeklenenFotografSayisi);
        videoCountText = (TextView) view.findViewById(R.id.yedeklenenVideoSayisi);
        audioCountText = (TextView) view.findViewById(R.id.yedeklenenSesSayisi);
        photoSizeText = (TextView) view.findViewById(R.id.yedeklenenFotografBoyutu);
        videoSizeText = (TextView) view.findViewById(R.id.yedeklenenVideoBoyutu);
        audioSizeText = (TextView) view.findViewById(R.id.yedeklenenSesBoyutu);

        ((ImageView) view.findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        // Every flag defaults to false, so a fresh install starts with all sync, delete and
        // Wi-Fi-only switches off.
        SharedPreferences settingsPreferences = getActivity().getSharedPreferences("SYNC_SETTINGS", Context.MODE_PRIVATE);
        pictureSync = settingsPreferences.getBoolean("picture_sync", false);
        pictureDel = settingsPreferences.getBoolean("picture_del", false);
        videoSync = settingsPreferences.getBoolean("video_sync", false);
        videoDel = settingsPreferences.getBoolean("video_del", false);
        audioSync = settingsPreferences.getBoolean("audio_sync", false);
        audioDel = settingsPreferences.getBoolean("audio_del", false);
        contactSync = settingsPreferences.getBoolean("contact_sync", false);
        onlyWifiSettings = settingsPreferences.getBoolean("only_wifi_settings", false);
        pictureSyncSwitch.setChecked(pictureSync);
        pictureDelSwitch.setChecked(pictureDel);
        videoSyncSwitch.setChecked(videoSync);
        videoDelSwitch.setChecked(videoDel);
        audioSyncSwitch.setChecked(audioSync);
        audioDelSwitch.setChecked(audioDel);
        contactSyncSwitch.setChecked(contactSync);
        wifiSettingsSwitch.setChecked(onlyWifiSettings);

        // A delete switch is usable only while its sync switch is on. For example, picture_sync
        // true and picture_del false leaves the delete switch enabled but unchecked, shows the
        // photo state layout and starts YedeklemeBilgileriGetir for "image".
        if (!pictureSync) {
            pictureDelSwitch.setChecked(false);
            pictureDelSwitch.setEnabled(false);
        } else {
            pictureDelSwitch.setEnabled(true);

            // When the kurum_id string resource equals "YOUR_KURUM_ID", the delete row for that
            // media type is hidden even though sync is on; startPhotoBackup and its siblings
            // repeat this check.
            if (getString(R.string.kurum_id).equals("YOUR_KURUM_ID")) {
                photosDelLayout.setVisibility(View.GONE);
            }

            photosBackupStateLayout.setVisibility(View.VISIBLE);
            // Each enabled media type starts its own task chain, so up to three chains can run at
            // once, each showing its own CircularProgress.
            new YedeklemeBilgileriGetir(getActivity(), "image").execute();
        }
        if (!videoSync) {
            videoDelSwitch.setChecked(false);
            videoDelSwitch.setEnabled(false);
        } else {
            videoDelSwitch.setEnabled(true);

            if (getString(R.string.kurum_id).equals("YOUR_KURUM_ID")) {
                videosDelLayout.setVisibility(View.GONE);
            }

            videosBackupStateLayout.setVisibility(View.VISIBLE);
            new YedeklemeBilgileriGetir(getActivity(), "video").execute();
        }
        if (!audioSync) {
            audioDelSwitch.setChecked(false);
            audioDelSwitch.setEnabled(false);
        } else {
            audioDelSwitch.setEnabled(true);

            if (getString(R.string.kurum_id).equals("YOUR_KURUM_ID")) {
                audiosDelLayout.setVisibility(View.GONE);
            }

            audiosBackupStateLayout.setVisibility(View.VISIBLE);
            new YedeklemeBilgileriGetir(getActivity(), "audio").execute();
        }
        // Clickability mirrors the checked state, the same rule the delete switches'
        // checked-change listeners keep later on; turning a delete switch on goes through its
        // touch listener's confirmation dialog.
        pictureDelSwitch.setClickable(pictureDelSwitch.isChecked());
        videoDelSwitch.setClickable(videoDelSwitch.isChecked());
        audioDelSwitch.setClickable(audioDelSwitch.isChecked());

        headerLayout = (LinearLayout) view.findViewById(R.id.header);
        photosLayout = (LinearLayout) view.findViewById(R.id.photos);
        videosLayout = (LinearLayout) view.findViewById(R.id.videos);
        audiosLayout = (LinearLayout) view.findViewById(R.id.audios);
        firstDividerImage = (ImageView) view.findViewById(R.id.line1);
        secondDividerImage = (ImageView) view.findViewById(R.id.line2);
        thirdDividerImage = (ImageView) view.findViewById(R.id.line3);
        footerText = (TextView) view.findViewById(R.id.footer);
        contactBackupCountText = (TextView) view.findViewById(R.id.rehberYedekKisiSayisi);
        contactBackupDateText = (TextView) view.findViewById(R.id.rehberSonYedekTarihi);
        ImageView dkHeaderView = (ImageView) view.findViewById(R.id.dk_header);
        contactBackupStateLayout = (RelativeLayout) view.findViewById(R.id.contact_backup_state);

        // When application_name equals "Dijital Kasa", the header, the three media sections, all
        // three dividers, the get-contact-backup text and the footer are hidden.
        if (getString(R.string.application_name).equals("Dijital Kasa")) {
            headerLayout.setVisibility(View.GONE);
            audiosLayout.setVisibility(View.GONE);
            videosLayout.setVisibility(View.GONE);
            photosLayout.setVisibility(View.GONE);
            thirdDividerImage.setVisibility(View.GONE);
            secondDividerImage.setVisibility(View.GONE);
            firstDividerImage.setVisibility(View.GONE);
            getContactBackupText.setVisibility(View.GONE);
            footerText.setVisibility(View.GONE);
        }

        // Navigates only when the stored contact backup count is not "0".
        // Fragment_Folders.selectedFolderID is a static read by the new Fragment_Folders, so it
        // must be set before the transaction; the back stack entry lets back return to the
        // previous content.
        contactBackupStateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Ticket.getRehberYedekSayisi(getActivity()).equals("0")) {
                    getDialog().dismiss();
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    Fragment_Folders.selectedFolderID = rehberYedekleriID;
                    fragmentTransaction.replace(R.id.content_frame, new Fragment_Folders());
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });

        // photoFolderId is non-null only after yedekBilgisiGetir saw a non-zero photo count, so a
        // tap while it is loading or when nothing was backed up does nothing.
        photosBackupState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoFolderId != null) {
                    getDialog().dismiss();
                    // The toolbar title is set before the dialog's content frame is replaced with
                    // the photo backup folder.
                    MainActivity.setToolbar("Fotoğraf Yedekleri");
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    Fragment_Folders.selectedFolderID = photoFolderId;
                    fragmentTransaction.replace(R.id.content_frame, new Fragment_Folders());
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });

        // Same navigation as the photo row, gated on videoFolderId, which yedekBilgisiGetir sets
        // for "video".
        videosBackupState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoFolderId != null) {
                    getDialog().dismiss();
                    MainActivity.setToolbar("Video Yedekleri");
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    Fragment_Folders.selectedFolderID = videoFolderId;
                    fragmentTransaction.replace(R.id.content_frame, new Fragment_Folders());
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });

        // Same navigation as the photo row, gated on audioFolderId, which yedekBilgisiGetir sets
        // for "audio".
        audiosBackupState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioFolderId != null) {
                    getDialog().dismiss();
                    MainActivity.setToolbar("Ses Yedekleri");
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    Fragment_Folders.selectedFolderID = audioFolderId;
                    fragmentTransaction.replace(R.id.content_frame, new Fragment_Folders());
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is not shown as a dialog; otherwise the window
        // is forced to full width and height after the style is applied.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the shared instance makes the next getSyncSettingsFrag call build a new
        // fragment. The static view fields still point at the old views until the next initViews.
        currentFragment = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaching the switch listeners here, after onCreateView, keeps the setChecked calls in
        // initViews from triggering permission prompts, backups or preference writes.
        switchListeners();
    }

    /**
     * Returns a File named after folder.getAdi() inside the download directory, creating that
     * directory first when it is missing and CommonFeaturesController.isAuthorized() is true. Any
     * exception from the check or mkdirs is ignored, so a path is returned even when the directory
     * could not be made.
     */
    public File getCurrentFile(File_Folder folder) {
        File downloadDir = CommonFeaturesController.setFilePermissionFromFile(new File(CommonFeaturesController.GetDownloadPath()));
        try {
            if (!downloadDir.isDirectory() && CommonFeaturesController.isAuthorized()) {
                downloadDir.mkdirs();
            }
        } catch (Exception e) {

        }
        return CommonFeaturesController.setFilePermissionFromFile(new File(downloadDir, folder.getAdi()));
    }

    /**
     * Runs after the photo switch changes. Without storage read permission it asks the user, and
     * onRequestPermissionsResult calls back in with code 107. With permission it starts or stops
     * photo backup, and it shuts down background sync when no media switch remains on.
     */
    public void OpenPictureBackup() {
        // uygulamaIzniMi is set true before the check and set false only on the granted path, so
        // it stays true while the permission dialogs are open.
        MainActivity.uygulamaIzniMi = true;
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.permission_required_text));
            builder.setMessage(getString(R.string.storage_permission_text).replace("{0}", getString(R.string.application_name)));
            // Declining or cancelling the explanation dialog requests nothing; only the positive
            // button asks the system for both storage permissions under request code 107.
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            107);
                }
            });
            builder.create().show();
        } else {
            MainActivity.uygulamaIzniMi = false;
            // Turning on first calls ImageSwitchClosed when any photo files are already counted as
            // synced, then startPhotoBackup saves the flag and starts the upload.
            if (pictureSyncSwitch.isChecked()) {
                if (SynchronizationController.getNumberOfSyncedPhotoFiles() > 0) {
                    SynchronizationController.ImageSwitchClosed();
                }
                startPhotoBackup();
            } else {
                // Turning off resets and disables the delete switch, then saves picture_del false
                // and picture_sync with the switch's current unchecked value in one commit.
                pictureDelSwitch.setChecked(false);
                pictureDelSwitch.setEnabled(false);
                syncSettingsEditor.putBoolean("picture_del", false);
                syncSettingsEditor.putBoolean("picture_sync", pictureSyncSwitch.isChecked());
                syncSettingsEditor.commit();
                photosBackupStateLayout.setVisibility(View.GONE);
            }
            // Checked after either branch. For example, with video and audio already off,
            // switching photos off marks sync inactive, cancels notification 0 if the manager
            // exists and calls finishBackupScreen on the main activity.
            if (!pictureSyncSwitch.isChecked() && !videoSyncSwitch.isChecked() && !audioSyncSwitch.isChecked()) {
                SynchronizationController.is_sync_active = false;
                if (SynchronizationController.notification_manager != null)
                    SynchronizationController.notification_manager.cancel(0);
                MainActivity.instance.finishBackupScreen();
            }
        }
    }

    /**
     * Same flow as OpenPictureBackup for video, using request code 108, the synced video count,
     * VideoSwitchClosed and startVideoBackup.
     */
    public void OpenVideoBackup() {
        MainActivity.uygulamaIzniMi = true;
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.permission_required_text));
            builder.setMessage(getString(R.string.storage_permission_text).replace("{0}", getString(R.string.application_name)));
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            108);
                }
            });
            builder.create().show();
        } else {
            MainActivity.uygulamaIzniMi = false;
            // Turning on runs VideoSwitchClosed first when any videos are counted as synced;
            // turning off clears and disables the video delete switch and saves both flags.
            if (videoSyncSwitch.isChecked()) {
                if (SynchronizationController.getNumberOfSyncedVideoFiles() > 0) {
                    SynchronizationController.VideoSwitchClosed();
                }
                startVideoBackup();
            } else {
                videoDelSwitch.setChecked(false);
                videoDelSwitch.setEnabled(false);
                syncSettingsEditor.putBoolean("video_del", false);
                syncSettingsEditor.putBoolean("video_sync", videoSyncSwitch.isChecked());
                syncSettingsEditor.commit();
                videosBackupStateLayout.setVisibility(View.GONE);
            }
            // When all three media switches are off, background sync is stopped the same way as in
            // OpenPictureBackup.
            if (!pictureSyncSwitch.isChecked() && !videoSyncSwitch.isChecked() && !audioSyncSwitch.isChecked()) {
                SynchronizationController.is_sync_active = false;
                if (SynchronizationController.notification_manager != null)
                    SynchronizationController.notification_manager.cancel(0);
                MainActivity.instance.finishBackupScreen();
            }
        }
    }

    /**
     * Same flow as OpenPictureBackup for audio, using request code 109, the synced audio count,
     * AudioSwitchClosed and startAudioBackup.
     */
    public void OpenAudioBackup() {
        MainActivity.uygulamaIzniMi = true;
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.permission_required_text));
            builder.setMessage(getString(R.string.storage_permission_text).replace("{0}", getString(R.string.application_name)));
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            109);
                }
            });
            builder.create().show();
        } else {
            MainActivity.uygulamaIzniMi = false;
            // Turning on runs AudioSwitchClosed first when any audio files are counted as synced;
            // turning off clears and disables the audio delete switch and saves both flags.
            if (audioSyncSwitch.isChecked()) {
                if (SynchronizationController.getNumberOfSyncedAudiosFiles() > 0) {
                    SynchronizationController.AudioSwitchClosed();
                }
                startAudioBackup();
            } else {
                audioDelSwitch.setChecked(false);
                audioDelSwitch.setEnabled(false);
                syncSettingsEditor.putBoolean("audio_del", false);
                syncSettingsEditor.putBoolean("audio_sync", audioSyncSwitch.isChecked());
                syncSettingsEditor.commit();
                audiosBackupStateLayout.setVisibility(View.GONE);
            }
            // When all three media switches are off, background sync is stopped the same way as in
            // OpenPictureBackup.
            if (!pictureSyncSwitch.isChecked() && !videoSyncSwitch.isChecked() && !audioSyncSwitch.isChecked()) {
                SynchronizationController.is_sync_active = false;
                if (SynchronizationController.notification_manager != null)
                    SynchronizationController.notification_manager.cancel(0);
                MainActivity.instance.finishBackupScreen();
            }
        }
    }

    /**
     * Handles the contact switch. It prompts only when the switch is on and any of the contacts,
     * storage write or storage read permissions is missing. With permission and the switch on, it
     * schedules the contact upload alarm, saves the flag and starts rehberYedekle. Turning the
     * switch off does no work here beyond clearing uygulamaIzniMi.
     */
    public void OpenContactBackup() {
        MainActivity.uygulamaIzniMi = true;
        // Uses its own editor on the same "SYNC_SETTINGS" file rather than syncSettingsEditor, so
        // it works even before switchListeners has run.
        SharedPreferences.Editor settingsEditor = getActivity().getSharedPreferences("SYNC_SETTINGS", Context.MODE_PRIVATE).edit();
        if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) &&
                contactSyncSwitch.isChecked()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.permission_required_text));
            builder.setMessage(getString(R.string.contact_permission_text).replace("{0}", getString(R.string.application_name)));
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE},
                            106);
                }
            });
            builder.create().show();
            // The current switch value, which is on in this branch, is saved before the user
            // answers; a denial later unchecks the switch in onRequestPermissionsResult.
            settingsEditor.putBoolean("contact_sync", contactSyncSwitch.isChecked());
            settingsEditor.commit();
        } else {
            MainActivity.uygulamaIzniMi = false;
            if (contactSyncSwitch.isChecked()) {
                // The alarm is scheduled before the flag is saved and before the first upload
                // starts.
                MainActivity.instance.callUploadContactAlarmManager();
                settingsEditor.putBoolean("contact_sync", contactSyncSwitch.isChecked());
                settingsEditor.commit();
                // executeOnExecutor with THREAD_POOL_EXECUTOR lets the contact upload run in
                // parallel instead of queuing behind the serial AsyncTasks started by execute().
                new rehberYedekle().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Wraps an explicit intent for UploadMediaReceiver in a broadcast PendingIntent with request
     * code 10000 and sends it at once; FLAG_UPDATE_CURRENT reuses any matching PendingIntent with
     * the new extras. A cancelled intent is only logged.
     */
    public void sendUploadMediaReceiverBroadcast() {
        Intent intent = new Intent(getActivity(), UploadMediaReceiver.class);
        PendingIntent broadcast = PendingIntent.getBroadcast(getActivity(), 10000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            broadcast.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is committed before the broadcast, so the receiver started by
     * sendUploadMediaReceiverBroadcast sees photo sync on; afterwards the notification shows the
     * starting text with arguments 0 and 1, and the backup info refresh begins.
     */
    public void startPhotoBackup() {
        syncSettingsEditor.putBoolean("picture_sync", pictureSyncSwitch.isChecked());
        syncSettingsEditor.commit();
        if (getString(R.string.kurum_id).equals("YOUR_KURUM_ID")) {
            photosDelLayout.setVisibility(View.GONE);
        }
        photosBackupStateLayout.setVisibility(View.VISIBLE);
        pictureDelSwitch.setEnabled(true);
        sendUploadMediaReceiverBroadcast();
        SynchronizationController.updateNotification(getString(R.string.starting_backup), 0, 1);
        new YedeklemeBilgileriGetir(getActivity(), "image").execute();
    }

    /**
     * Same sequence as startPhotoBackup for video: save video_sync, show the state layout, enable
     * the delete switch, broadcast, update the notification and fetch the "video" info.
     */
    public void startVideoBackup() {
        syncSettingsEditor.putBoolean("video_sync", videoSyncSwitch.isChecked());
        syncSettingsEditor.commit();
        if (getString(R.string.kurum_id).equals("YOUR_KURUM_ID")) {
            videosDelLayout.setVisibility(View.GONE);
        }
        videosBackupStateLayout.setVisibility(View.VISIBLE);
        videoDelSwitch.setEnabled(true);
        sendUploadMediaReceiverBroadcast();
        SynchronizationController.updateNotification(getString(R.string.starting_backup), 0, 1);
        new YedeklemeBilgileriGetir(getActivity(), "video").execute();
    }

    /**
     * Same sequence as startPhotoBackup for audio: save audio_sync, show the state layout, enable
     * the delete switch, broadcast, update the notification and fetch the "audio" info.
     */
    public void startAudioBackup() {
        syncSettingsEditor.putBoolean("audio_sync", audioSyncSwitch.isChecked());
        syncSettingsEditor.commit();
        if (getString(R.string.kurum_id).equals("YOUR_KURUM_ID")) {
            audiosDelLayout.setVisibility(View.GONE);
        }
        audiosBackupStateLayout.setVisibility(View.VISIBLE);
        audioDelSwitch.setEnabled(true);
        sendUploadMediaReceiverBroadcast();
        SynchronizationController.updateNotification(getString(R.string.starting_backup), 0, 1);
        new YedeklemeBilgileriGetir(getActivity(), "audio").execute();
    }

    /**
     * For 107 to 109 only grantResults[0] is examined, which is WRITE_EXTERNAL_STORAGE. For 106 all
     * three results must be granted.
     * An empty array, as with a cancelled request, counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each request code maps to one switch. Code 106 is contacts, 107 photos, 108 videos and
        // 109 audio; unknown codes are ignored.
        switch (requestCode) {
            case 106:
                if (grantResults.length > 2
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    // On a full grant, the switch is set on and OpenContactBackup is called again,
                    // now taking the branch that schedules and starts the upload.
                    contactSyncSwitch.setChecked(true);
                    OpenContactBackup();
                } else {

                    // On denial the switch is turned off and a non-cancelable dialog explains the
                    // requirement; its button sets the switch off again.
                    contactSyncSwitch.setChecked(false);
                    new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog)
                            .setMessage(getActivity().getString(R.string.require_contact_permission))
                            .setCancelable(false)
                            .setPositiveButton(getActivity().getString(R.string.del_sync_alert_ok), new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    contactSyncSwitch.setChecked(false);
                                }
                            }).show();
                }
                break;
            case 107:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After a grant, OpenPictureBackup runs again and finds the permission
                    // present, so it goes on to start photo backup.
                    pictureSyncSwitch.setChecked(true);
                    OpenPictureBackup();
                } else {
                    // On denial the photo switch is turned off and the shared Functions helper
                    // sends the user to the permission settings, using the Sneaker for feedback.
                    pictureSyncSwitch.setChecked(false);
                    Functions.getInstance(getActivity()).goPermissionSettingsScreen(getActivity(), sneaker);
                }
                break;
            case 108:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After a grant, OpenVideoBackup runs again and now starts video backup.
                    videoSyncSwitch.setChecked(true);
                    OpenVideoBackup();
                } else {
                    // On denial the video switch is turned off and the permission settings screen
                    // is offered.
                    videoSyncSwitch.setChecked(false);
                    Functions.getInstance(getActivity()).goPermissionSettingsScreen(getActivity(), sneaker);
                }
                break;
            case 109:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After a grant, OpenAudioBackup runs again and now starts audio backup.
                    audioSyncSwitch.setChecked(true);
                    OpenAudioBackup();
                } else {
                    // On denial the audio switch is turned off and the permission settings screen
                    // is offered.
                    audioSyncSwitch.setChecked(false);
                    Functions.getInstance(getActivity()).goPermissionSettingsScreen(getActivity(), sneaker);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates syncSettingsEditor and attaches every switch and link listener. It must run after
     * initViews, because the listeners use views bound there, and before any method that uses
     * syncSettingsEditor.
     */
    public void switchListeners() {
        syncSettingsEditor = getActivity().getSharedPreferences("SYNC_SETTINGS", Context.MODE_PRIVATE).edit();

        pictureSyncSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // If turning on and MobilWifiDurumuAktifMi returns true for the current Wi-Fi-only
                // setting, picture_sync is saved as false and nothing starts. In every other case,
                // including switching off, which short-circuits the check, OpenPictureBackup
                // handles the change.
                if (isChecked && WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(getActivity(), sneaker, wifiSettingsSwitch.isChecked(), null)) {
                    syncSettingsEditor.putBoolean("picture_sync", false);
                    syncSettingsEditor.commit();
                } else {
                    OpenPictureBackup();
                }
            }
        });

        wifiSettingsSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The Wi-Fi-only choice is committed before the sub text is updated and before any
                // other switches are changed.
                syncSettingsEditor.putBoolean("only_wifi_settings", isChecked);
                syncSettingsEditor.commit();
                if (isChecked){
                    subText.setVisibility(View.VISIBLE);
                } else {
                    subText.setVisibility(View.GONE);
                }

                // Enabling Wi-Fi-only while isWifiState reports false turns all seven sync and
                // delete switches off; disabling it changes no other switch.
                if (isChecked && !WifiAndMobileDataDetector.getInstance().isWifiState(getActivity())) {
                    pictureSyncSwitch.setChecked(false);
                    pictureDelSwitch.setChecked(false);
                    videoSyncSwitch.setChecked(false);
                    videoDelSwitch.setChecked(false);
                    audioSyncSwitch.setChecked(false);
                    audioDelSwitch.setChecked(false);
                    contactSyncSwitch.setChecked(false);
                }
            }
        });


        // Runs on each touch event while the delete switch is unchecked and shows a confirmation
        // dialog. Returning false leaves the event to the switch itself.
        pictureDelSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (pictureDelSwitch.isChecked() == false) {
                    new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog)
                            .setMessage(getActivity().getString(R.string.del_sync_alert_image_message))
                            .setCancelable(false)
                            .setPositiveButton(getActivity().getString(R.string.del_sync_alert_ok), new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    // Confirming checks the switch, and its checked-change
                                    // listener then saves picture_del; a warning explains that
                                    // media is deleted after backup.
                                    pictureDelSwitch.setChecked(true);
                                    sneaker.warning(getString(R.string.delete_media_after_backup));
                                }
                            }).setNegativeButton(getActivity().getString(R.string.del_sync_alert_cancel), new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    // Cancelling forces the switch back off, which also saves
                                    // picture_del as false.
                                    pictureDelSwitch.setChecked(false);
                                }
                            }).show();
                }
                return false;
            }
        });

        // Saves picture_del on each change and ties clickability to the checked state, the same
        // rule applied in initViews.
        pictureDelSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    pictureDelSwitch.setClickable(true);
                } else {
                    pictureDelSwitch.setClickable(false);
                }
                syncSettingsEditor.putBoolean("picture_del", isChecked);
                syncSettingsEditor.commit();
            }
        });

        // Same gate as the photo switch: a true MobilWifiDurumuAktifMi result while turning on
        // saves video_sync false; otherwise OpenVideoBackup handles the change.
        videoSyncSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked && WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(getActivity(), sneaker, wifiSettingsSwitch.isChecked(), null)) {
                    syncSettingsEditor.putBoolean("video_sync", false);
                    syncSettingsEditor.commit();
                } else {
                    OpenVideoBackup();
                }
            }
        });

        // Same confirmation flow as the photo delete switch, using the video message.
        videoDelSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (videoDelSwitch.isChecked() == false) {
                    new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog)
                            .setMessage(getActivity().getString(R.string.del_sync_alert_video_message))
                            .setCancelable(false)
                            .setPositiveButton(getActivity().getString(R.string.del_sync_alert_ok), new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    // Confirming checks the video delete switch and shows the
                                    // delete-after-backup warning.
                                    videoDelSwitch.setChecked(true);
                                    sneaker.warning(getString(R.string.delete_media_after_backup));
                                }
                            }).setNegativeButton(getActivity().getString(R.string.del_sync_alert_cancel), new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    videoDelSwitch.setChecked(false);
                                }
                            }).show();
                }
                return false;
            }
        });

        // Saves video_del on each change and keeps clickability equal to the checked state.
        videoDelSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    videoDelSwitch.setClickable(true);
                } else {
                    videoDelSwitch.setClickable(false);
                }
                syncSettingsEditor.putBoolean("video_del", isChecked);
                syncSettingsEditor.commit();
            }
        });

        // Same gate as the photo switch: a true MobilWifiDurumuAktifMi result while turning on
        // saves audio_sync false; otherwise OpenAudioBackup handles the change.
        audioSyncSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked && WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(getActivity(), sneaker, wifiSettingsSwitch.isChecked(), null)) {
                    syncSettingsEditor.putBoolean("audio_sync", false);
                    syncSettingsEditor.commit();
                } else {
                    OpenAudioBackup();
                }
            }
        });

        // Same confirmation flow as the photo delete switch, using the audio message.
        audioDelSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (audioDelSwitch.isChecked() == false) {
                    new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog)
                            .setMessage(getActivity().getString(R.string.del_sync_alert_audio_message))
                            .setCancelable(false)
                            .setPositiveButton(getActivity().getString(R.string.del_sync_alert_ok), new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    // Confirming checks the audio delete switch and shows the
                                    // delete-after-backup warning.
                                    audioDelSwitch.setChecked(true);
                                    sneaker.warning(getString(R.string.delete_media_after_backup));
                                }
                            }).setNegativeButton(getActivity().getString(R.string.del_sync_alert_cancel), new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    audioDelSwitch.setChecked(false);
                                }
                            }).show();
                }
                return false;
            }
        });

        // Saves audio_del on each change and keeps clickability equal to the checked state.
        audioDelSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    audioDelSwitch.setClickable(true);
                } else {
                    audioDelSwitch.setClickable(false);
                }
                syncSettingsEditor.putBoolean("audio_del", isChecked);
                syncSettingsEditor.commit();
            }
        });

        contactSyncSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Acts when switching off, or when switching on and MobilWifiDurumuAktifMi returns
                // false; otherwise nothing is saved. OpenContactBackup runs first and may change
                // the switch, so contact_sync is saved from the switch's state read afterwards,
                // not from isChecked.
                if (!isChecked || !WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(getActivity(), sneaker, wifiSettingsSwitch.isChecked(), null)) {
                    OpenContactBackup();
                    syncSettingsEditor.putBoolean("contact_sync", contactSyncSwitch.isChecked());
                    syncSettingsEditor.commit();
                    // The contact state row follows the requested isChecked value, not the
                    // possibly changed switch state.
                    if (!isChecked) {
                        contactBackupStateLayout.setVisibility(View.GONE);
                    } else {
                        contactBackupStateLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Each text opens its list page; these pages, like the state rows, dismiss this dialog
        // after committing the navigation.
        unsyncImagesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUnsyncImagesPage();
            }
        });

        unsyncVideosText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUnsyncVideosPage();
            }
        });

        unsyncAudiosText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUnsyncAudiosPage();
            }
        });

        getContactBackupText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenGetContactBackupPage();
            }
        });
    }

    /**
     * Replaces content_frame with the unsynchronized-images fragment, records back stack entries
     * so back returns here, commits, sets the toolbar title and finally dismisses the dialog.
     */
    public void OpenUnsyncImagesPage() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, UnsynchronizedImagesFragment.getUnsynchronizedImagesFragment(getContext()))
                .addToBackStack(SynchronizationSettingsFragment.class.getSimpleName());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        MainActivity.setToolbar(getString(R.string.unsync_images));
        getDialog().dismiss();
    }

    /**
     * Same navigation as OpenUnsyncImagesPage, for the unsynchronized-videos fragment and its
     * title.
     */
    public void OpenUnsyncVideosPage() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, UnsynchronizedVideosFragment.getUnsynchronizedVideosFragment(getContext()))
                .addToBackStack(SynchronizationSettingsFragment.class.getSimpleName());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        MainActivity.setToolbar(getString(R.string.unsync_videos));
        getDialog().dismiss();
    }

    /**
     * Same navigation as OpenUnsyncImagesPage, for the unsynchronized-audios fragment and its
     * title.
     */
    public void OpenUnsyncAudiosPage() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, UnsynchronizedAudiosFragment.getUnsynchronizedAudiosFragment(getContext()))
                .addToBackStack(SynchronizationSettingsFragment.class.getSimpleName());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        MainActivity.setToolbar(getString(R.string.unsync_audios));
        getDialog().dismiss();
    }


    @Override
    public void onResume() {
        super.onResume();

        // The sub text is re-applied on resume, so it matches the Wi-Fi-only switch after
        // returning from another screen.
        if (wifiSettingsSwitch.isChecked()){
            subText.setVisibility(View.VISIBLE);
        } else {
            subText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a warning when Fragment_Folders.cihazYedekleriID is still null. Otherwise it shows the
     * main floating button, refreshes the contact texts when the stored count is "0", and opens
     * the folder held in rehberYedekleriID. Unlike the state rows, it does not dismiss this
     * dialog.
     */
    public void OpenGetContactBackupPage() {

        if (Fragment_Folders.cihazYedekleriID == null) {
            sneaker.warning("Rehber yedeği bulunamadı");
        } else {
            MainActivity.fab.show();

            if (Ticket.getRehberYedekSayisi(getActivity()).equals("0")) {
                rehberYedegiGetir(getActivity());
            }

            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            Fragment_Folders.selectedFolderID = rehberYedekleriID;
            fragmentTransaction.replace(R.id.content_frame, new Fragment_Folders());
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    /**
     * First step of the media info chain. It posts a folder path to the service that resolves a
     * path to a folder ID, then hands the ID to KlasorDosyaSayilariniGetir. For example, mediaType
     * "video" gives "Cihaz Yedekleri/" + device name + "/Video Yedekleri"; an unknown type leaves
     * the path ending in a slash.
     */
    public class YedeklemeBilgileriGetir extends AsyncTask<String, Void, Integer> {

        public CircularProgress progressDialog;
        public String ozelKlasorID = "",postData = "", aktifKlasorYolu = "", mediaType="";
        public Activity activity;

        public YedeklemeBilgileriGetir(Activity activity, String mediaType) {
            this.activity = activity;
            // ozelKlasorID is read when the task is built; if it is null or empty, doInBackground
            // skips the call.
            ozelKlasorID = DivvyDriveApp.ozelKlasorBilgileri.getiD();

            aktifKlasorYolu = "Cihaz Yedekleri/" + CommonFeaturesController.getOnlyDeviceName() + "/";
            if (mediaType.equals("image")) {
                aktifKlasorYolu += "Fotoğraf Yedekleri";
            } else if (mediaType.equals("video")) {
                aktifKlasorYolu += "Video Yedekleri";
            } else if (mediaType.equals("audio")) {
                aktifKlasorYolu += "Ses Yedekleri";
            }

            this.mediaType = mediaType;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new CircularProgress(activity);
            progressDialog.ShowCircularProgress();

            // The post body is built on the UI thread: ticket parameters with "~" separators, then
            // the path, ozelKlasorID and schema parameters, joined with "~".
            String klasorSemasiParams = String.valueOf(CommonFeaturesController.getSchemaParams(activity, Ticket.getKlncAd(activity)));

            StringBuilder dataBuilder = new StringBuilder();
            TicketParamBuilder.append(activity, dataBuilder, "~");
            dataBuilder.append(aktifKlasorYolu).append("~");
            dataBuilder.append(ozelKlasorID).append("~");
            dataBuilder.append(klasorSemasiParams);
            postData = dataBuilder.toString();
        }

        @Override
        public Integer doInBackground(String... strings) {
            String result = "";
            // The reply is expected to be a plain integer ID. An empty reply or a skipped call
            // gives -1.
            if (ozelKlasorID != null && !ozelKlasorID.equals("") && !postData.equals("")) {
                result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorYolundanKlasorOlusturIDGetir(), postData);

                if (!result.equals("")) {
                    return Integer.parseInt(result);
                }
            }
            return -1;
        }

        @Override
        public void onPostExecute(final Integer result) {
            super.onPostExecute(result);
            progressDialog.DismissCircularProgress();
            // The chain always continues, so -1 is passed on as the string "-1" and the count
            // request is still sent for it.
            new KlasorDosyaSayilariniGetir(activity, String.valueOf(result), mediaType).execute();
        }
    }

    /**
     * Second step of the media info chain. It posts ticket parameters, user ID, folder ID and a
     * boolean for the given folder, then passes the returned file count to yedekBilgisiGetir.
     */
    public class KlasorDosyaSayilariniGetir extends AsyncTask<String, Void, String> {

        public CircularProgress progressDialog;
        public Activity activity;
        public String folderId = "";
        public String mediaType = "";


        public KlasorDosyaSayilariniGetir(Activity activity, String folderId, String mediaType) {
            this.activity = activity;
            this.folderId = folderId;
            this.mediaType = mediaType;
        }

        @Override
        public void onPreExecute() {
            // The progress indicator is built from the fragment's context here, while
            // YedeklemeBilgileriGetir uses the activity passed in.
            progressDialog = new CircularProgress(getContext());
            progressDialog.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... strings) {
            String result = "";
            StringBuilder dataBuilder = new StringBuilder();
            TicketParamBuilder.append(activity, dataBuilder, "~");
            dataBuilder.append(Ticket.getKlncId(activity)).append("~");
            dataBuilder.append(folderId).append("~");
            // Locale.ROOT with %b always renders the literal "false", whatever the device locale.
            dataBuilder.append(String.format(Locale.ROOT, "%b", false));
            String postData = dataBuilder.toString();
            result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorDosyaSayilariniGetir(), postData);

            return result;
        }

        @Override
        public void onPostExecute(String result) {
            // Only DosyaSayisi reaches the screen, passed as a string. A null or empty reply or a
            // JSON error leaves the views as they were, and the progress indicator is dismissed in
            // every case.
            if (result != null && !result.equals("")) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    long dosyaBoyutu = jsonObj.getLong("DosyaBoyutu");
                    String dosyaSayisi = jsonObj.getString("DosyaSayisi");
                    yedekBilgisiGetir(mediaType, dosyaSayisi, folderId);
                } catch (JSONException e) {

                }
            }
            progressDialog.DismissCircularProgress();
        }
    }

    /**
     * Updates one media state row on the UI thread; nothing happens once the fragment is detached.
     * The size parameter carries the file count text. For example, size "12" with folderId "345"
     * shows the count and stores "345", while size "0" nulls the folder ID so the row cannot be
     * opened.
     */
    public void yedekBilgisiGetir(final String mediaType, final String size, final String folderId) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mediaType.equals("image")) {
                        photosBackupState.setVisibility(View.VISIBLE);
                        photoCountText.setText(size + " fotoğraf yedeklendi.");
                        // The second line shows the last backup date stored by Ticket for this
                        // media type, not a size.
                        photoSizeText.setText(Ticket.getLastBackupDate(getActivity(), "image"));
                        if (folderId != null) {
                            photoFolderId = folderId;
                        }
                        if (Integer.parseInt(size) == 0) {
                            photoFolderId = null;
                        }
                    } else if (mediaType.equals("video")) {
                        videosBackupState.setVisibility(View.VISIBLE);
                        videoCountText.setText(size + " video yedeklendi.");
                        videoSizeText.setText(Ticket.getLastBackupDate(getActivity(), "video"));

                        if (folderId != null) {
                            videoFolderId = folderId;
                        }

                        if (Integer.parseInt(size) == 0) {
                            videoFolderId = null;
                        }
                    } else if (mediaType.equals("audio")) {
                        audiosBackupState.setVisibility(View.VISIBLE);
                        audioCountText.setText(size + " ses yedeklendi.");
                        audioSizeText.setText(Ticket.getLastBackupDate(getActivity(), "audio"));

                        if (folderId != null) {
                            audioFolderId = folderId;
                        }

                        if (Integer.parseInt(size) == 0) {
                            audioFolderId = null;
                        }
                    }
                }
            });
        }
    }

    /**
     * Lists the files in the rehberYedekleriID folder and, when one is named as the stored contact
     * backup file, refreshes the contact texts through rehberYedegiGetir.
     */
    public class RehberYedegiVarMi extends AsyncTask<String, Void, String> {

        public CircularProgress progressDialog;
        public String postData = "";
        public Activity activity;
        public List<File_Folder> folders;
        public String secureCallID = "";

        public RehberYedegiVarMi(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onPreExecute() {
            progressDialog = new CircularProgress(activity);
            progressDialog.ShowCircularProgress();
            // A fresh UUID is generated per call; the same value is sent in the request and passed
            // to ParseJsonForFile with the reply.
            secureCallID = UUID.randomUUID().toString();
        }

        @Override
        public String doInBackground(String... strings) {
            String result = "";
            StringBuilder builderPostData = new StringBuilder();
            TicketParamBuilder.append(activity, builderPostData, "~");
            // Besides the ticket, user ID and folder ID, the body carries a fixed series of
            // literal values ending with the call ID, all joined with "~".
            builderPostData.append(Ticket.getKlncId(activity)).append("~");
            builderPostData.append(rehberYedekleriID).append("~");
            builderPostData.append(true).append("~");
            builderPostData.append(1).append("~");
            builderPostData.append(1000000).append("~");
            builderPostData.append(false).append("~");
            builderPostData.append("").append("~");
            builderPostData.append(0).append("~");
            builderPostData.append(false).append("~");
            builderPostData.append(secureCallID);

            postData = builderPostData.toString();
            result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAktifKlasorunDosyaListesiniGetir_url(), postData);
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            progressDialog.DismissCircularProgress();
            // An empty reply or an empty list leaves the texts untouched, and so does a list
            // without a match.
            if (!result.equals("")) {
                folders = ConvertTypes.getInstance().ParseJsonForFile(result, "", secureCallID);
                if (folders.size() > 0) {
                    boolean varMi = false;
                    for (File_Folder folder : folders) {
                        // A file matches only when the stored contact backup file name is non-null
                        // and equals the file's name exactly.
                        if (Ticket.getRehberYedekDosyaAdi(activity) != null && folder.getAdi().equals(Ticket.getRehberYedekDosyaAdi(activity))) {
                            varMi = true;
                            break;
                        }
                    }

                    if (varMi) {
                        rehberYedegiGetir(activity);
                    }
                }
            }
        }
    }

    /**
     * Resolves the contact backup folder path from SynchronizationController to a folder ID,
     * stores it in the static rehberYedekleriID, then starts RehberYedegiVarMi when the ID is
     * usable.
     */
    public class GetRehberYedekleriID extends AsyncTask<String, Void, String> {

        public CircularProgress progressDialog;
        public String postData = "", aktifKlasorYolu = "", ozelKlasorID = "";
        public Activity activity;

        public GetRehberYedekleriID(Activity activity) {
            this.activity = activity;
            ozelKlasorID = DivvyDriveApp.ozelKlasorBilgileri.getiD();
            aktifKlasorYolu = SynchronizationController.getParentFolderPathForContact();
        }

        @Override
        public void onPreExecute() {

            progressDialog = new CircularProgress(activity);
            progressDialog.ShowCircularProgress();

            String klasorSemasiParams = String.valueOf(CommonFeaturesController.getSchemaParams(activity, Ticket.getKlncAd(activity)));

            StringBuilder dataBuilder = new StringBuilder();
            TicketParamBuilder.append(activity, dataBuilder, "~");
            dataBuilder.append(aktifKlasorYolu).append("~");
            dataBuilder.append(ozelKlasorID).append("~");
            dataBuilder.append(klasorSemasiParams);

            postData = dataBuilder.toString();
        }

        @Override
        public String doInBackground(String... strings) {
            String result = "";

            // The call is skipped when ozelKlasorID is missing; an empty reply leaves the previous
            // rehberYedekleriID in place, and that value is still returned.
            if (ozelKlasorID != null && !ozelKlasorID.equals("") && !postData.equals("")) {
                result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorYolundanKlasorOlusturIDGetir(), postData);

                if (!result.equals("")) {
                    rehberYedekleriID=result;
                }
            }

            return rehberYedekleriID;
        }

        @Override
        public void onPostExecute(String result) {
            // Any exception while dismissing the progress indicator is ignored, so the follow-up
            // lookup still runs.
            try {
                progressDialog.DismissCircularProgress();
            } catch (Exception e) {

            }
            // rehberYedekleriID henüz alınamadıysa sonuç null olabilir
            if(result != null && !result.equals("")) {
                new RehberYedegiVarMi(activity).execute();
            }
        }
    }

    /**
     * Fills the static contact texts on the UI thread when a contact backup file name is stored.
     * The date is hidden when the stored count is "0" and shown otherwise.
     */
    public void rehberYedegiGetir(final Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("aaaaaaaaa", Ticket.getRehberYedekDosyaAdi(activity));
                    if (!Ticket.getRehberYedekDosyaAdi(activity).equals("")) {
                        contactBackupCountText.setText(Ticket.getRehberYedekSayisi(activity) + " kişi yedeklendi.");
                        contactBackupDateText.setText(Ticket.getRehberTarihi(activity));
                        if (Ticket.getRehberYedekSayisi(activity).equals("0")) {
                            contactBackupDateText.setVisibility(View.GONE);
                        } else {
                            contactBackupDateText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the contacts error through the Sneaker on the UI thread, and only while the fragment
     * is attached and a Sneaker exists.
     */
    public void rehberYedegiBulunamadi() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (sneaker != null) {
                        sneaker.error(getString(R.string.contacts_error_message));
                    }
                }
            });
        }
    }

    /**
     * AsyncTask.execute must be called on the main thread, so the GetRehberYedekleriID task is
     * created and started from the activity's UI thread.
     */
    public void rehberYedegiGetirThread(final Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new GetRehberYedekleriID(activity).execute();
                }
            });
        }
    }

    /**
     * Posts to the same path-to-ID service as YedeklemeBilgileriGetir when both the path and the
     * post body are non-empty; it returns the parsed ID or -1.
     */
    public class CreateParentFoldersPath extends AsyncTask<String, Void, Integer> {

        public String postData = "", aktifKlasorYolu = "";

        public CreateParentFoldersPath(Context context, String folderPath, String parentFolderID) {
            // Only the folder path is kept from the constructor arguments.
            aktifKlasorYolu = folderPath;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Integer doInBackground(String... strings) {
            String result = "";

            if (aktifKlasorYolu != null && !aktifKlasorYolu.equals("") && !postData.equals("")) {
                result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorYolundanKlasorOlusturIDGetir(), postData);

                if (!result.equals("")) {
                    return Integer.parseInt(result);
                }
            }
            return -1;
        }

        @Override
        public void onPostExecute(final Integer result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Runs the contact sync in the background; an IOException is only logged. onPostExecute starts
     * GetRehberYedekleriID whether or not the sync succeeded, so the folder ID and contact texts
     * refresh afterwards.
     */
    public class rehberYedekle extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... strings) {
            try {
                // manageContactsSync runs on the controller built for the current activity, with
                // true as its argument.
                SynchronizationController.getSync_controller(getActivity()).manageContactsSync(true);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            new GetRehberYedekleriID(getActivity()).execute();
        }
    }

}
