/*
 * A full-screen bottom sheet that records microphone audio to a file and lets the user play the
 * take back. On upload it asks for a name, renames the file and hands the new path to the caller's
 * listener. The isRecording, hasRecording and isPlaying flags are read by the click handlers. From
 * them the handlers choose between starting, restarting behind a confirmation, stopping, or
 * closing behind a confirmation. A take runs through initStartRecord (or the confirm path of
 * KayitVarkenYenidenKaydet), then prepareRecorder, then initStopRecord, which enables play and
 * upload and points a tooltip balloon at the upload button. onDestroy tries to stop and release
 * whatever recorder and visualizer remain.
 */
package com.miralix.android.divvydrive.VoiceRecordDialog;

import android.app.Dialog;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;
import com.skydoves.balloon.OnBalloonClickListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.firezenk.audiowaves.Visualizer;
import org.jetbrains.annotations.NotNull;

import ui.listeners.TextMatcher;

import helpers.DialogWindowHelper;

public class VoiceRecordDialog extends BottomSheetDialogFragment implements View.OnClickListener
{
    /**
     * A new instance is built for every take and set to null after stopping, because a released
     * MediaRecorder cannot be reused.
     */
    public MediaRecorder mediaRecorder;
    public MediaPlayer mediaPlayer;
    /**
     * Target file of the current take. It is replaced when the user re-records and again after a
     * rename.
     */
    public File recordFile;
    /**
     * Snapshot of recordFile taken when the rename dialog opens, so that the rename moves the file
     * that was actually recorded.
     */
    public File originalFile;
    public View rootView;
    public VoiceRecordDialogListener listener;
    public Visualizer visualizer;
    public ImageView recordButton;
    public ImageView backButton;
    public ImageView uploadButton;
    public ImageView playButton;
    public ImageView pauseAudioButton;
    public ImageView pauseMediaButton;
    public Chronometer chronometer;
    /**
     * Set true by initStopRecord and false when a take is discarded. It decides whether record and
     * upload act directly or go through a dialog.
     */
    public Boolean hasRecording = false;
    public Boolean isRecording = false;
    public Boolean isPlaying = false;
    /**
     * Default name used to prefill the rename dialog; it is regenerated with a timestamp on
     * re-record.
     */
    public String fileName;
    /**
     * Built once in onCreateView; the null check keeps the same balloon if the view is created
     * again.
     */
    public Balloon balloon;
    public OnBalloonClickListener balloonClickListener;

    public VoiceRecordDialog(String fileName, File recordFile, VoiceRecordDialogListener listener){
        this.listener = listener;
        this.recordFile = recordFile;
        this.fileName = fileName;
    }
    /**
     * Precondition: mediaRecorder is freshly constructed. MediaRecorder requires the source, then
     * the output format, then the file and encoder, all before prepare; setting the encoder before
     * the format throws IllegalStateException. Prepare failures are only printed, so the caller's
     * following start() throws and its catch handles it.
     */
    public final void prepareRecorder()
    {
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        try
        {
            mediaRecorder.prepare();
        }
        catch (IllegalStateException ise)
        {
            ise.printStackTrace();
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
    }
    /**
     * Shows a discard confirmation before replacing an existing take. Confirming deletes the old
     * file, disables play and upload, creates a new timestamped file and starts recording right
     * away.
     */
    public void KayitVarkenYenidenKaydet(){
        Functions.alertDialog(getActivity(),
                getString(R.string.warning_title),
                getString(R.string.not_uploaded_record),
                getString(R.string.folder_delete),
                getString(R.string.file_cancel),
                new Functions.AlertDialogListener(){
                    @Override
                    public void negativeListener(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void positiveListener(Dialog dialog) {
                        if(recordFile.exists()){
                            recordFile.delete();
                            hasRecording = false;
                        }
                        playButton.setAlpha(0.1F);
                        uploadButton.setAlpha(0.1F);
                        uploadButton.setEnabled(false);
                        playButton.setEnabled(false);
                        dialog.dismiss();
                        visualizer.setVisibility(View.VISIBLE);
                        pauseAudioButton.setVisibility(View.VISIBLE);
                        recordButton.setVisibility(View.GONE);
                        // Removing '-', ':' and ' ' from the "dd-MM-yyyy HH:mm" timestamp leaves
                        // the 12 digits ddMMyyyyHHmm. The result is "<record
                        // string>-ddMMyyyyHHmm.wav".
                        fileName = getString(R.string.record)+ "-" +getCurrentTimeStamp().replace("-", "").replace(":", "").replace(" ", "")+".wav";
                        // Below API 30 the file goes to the root of shared external storage. From
                        // API 30 (scoped storage) it goes to the app-specific Music directory
                        // instead.
                        if (Build.VERSION.SDK_INT < 30) {
                            recordFile = new File(Environment.getExternalStorageDirectory(), "" + fileName);
                        } else {
                            recordFile = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_MUSIC), "" + fileName);
                        }
                        // Resetting the base to the current time makes the chronometer count from
                        // 00:00.
                        chronometer.setBase(SystemClock.elapsedRealtime());
                        pauseAudioButton.setVisibility(View.VISIBLE);
                        try {
                            mediaRecorder = new MediaRecorder();
                            prepareRecorder();
                            mediaRecorder.start();
                            visualizer.startListening();
                            isRecording = true;
                            chronometer.start();
                        }catch (Exception e){
                            getDialog().dismiss();
                        }
                    }
                });
    }
    /**
     * Formats the current time with the default locale, for example "dd-MM-yyyy HH:mm" filled in.
     * It returns null only if formatting throws.
     */
    public String getCurrentTimeStamp() {
        SimpleDateFormat sdfDate;
        try
        {
            sdfDate =  new SimpleDateFormat("dd-MM-yyyy HH:mm");
            Date now = new Date();
            String strDate = sdfDate.format(now);
            return strDate;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }
    /**
     * First-take path. The recorder is started before any UI change, so a failure dismisses the
     * sheet before the buttons switch state.
     */
    public void initStartRecord(){
        try {
            mediaRecorder = new MediaRecorder();
            prepareRecorder();
            mediaRecorder.start();
            visualizer.setVisibility(View.VISIBLE);
            visualizer.startListening();
            recordButton.setVisibility(View.GONE);
            pauseAudioButton.setVisibility(View.VISIBLE);
            isRecording = true;
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
            // Playback of the previous take is stopped so that the player and the recorder do not
            // run together.
            if (isPlaying)
            {
                stopMediaPlayer();
            }
        }catch (Exception e){
            getDialog().dismiss();
        }

    }
    /**
     * Requires a started recorder. MediaRecorder.stop throws if no audio data was captured yet;
     * that failure is only printed and the recorder is still released.
     */
    public void initStopRecord(){
        try {
            mediaRecorder.stop();
        }catch (RuntimeException e){
            e.printStackTrace();
        }
        // Release happens whether or not stop succeeded, so the native recorder resources are
        // always freed.
        mediaRecorder.release();
        visualizer.setVisibility(View.GONE);
        visualizer.stopListening();
        isRecording = false;
        mediaRecorder = null;
        hasRecording = true;
        pauseAudioButton.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);
        // Hints that the take can be uploaded. The builder makes the balloon dismiss itself after
        // 1200 ms, or on a click, which also opens the rename dialog.
        balloon.showAlignBottom(uploadButton);
        playButton.setAlpha(1F);
        uploadButton.setAlpha(1F);
        uploadButton.setEnabled(true);
        playButton.setEnabled(true);
        pauseMediaButton.setEnabled(true);
        chronometer.stop();
    }
    @Override
    public void onClick(View v)
    {
        // Handles only the record and stop-recording buttons; play, pause, upload and back have
        // their own listeners.
        switch (v.getId())
        {
            case R.id.record_audio:
                if (hasRecording){
                    KayitVarkenYenidenKaydet();
                }else{
                    initStartRecord();
                }
                break;
            case R.id.pause_audio:
                initStopRecord();
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created, for the theme to apply.
        setStyle(STYLE_NO_TITLE, R.style.AppBottomSheetDialogTheme);
    }
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflates the sheet and wires every button. Play, pause-playback and upload start
        // disabled until the first take is stopped.
        rootView = inflater.inflate(R.layout.voice_record_dialog, container, false);
        chronometer = rootView.findViewById(R.id.simpleChronometer);
        backButton = rootView.findViewById(R.id.back);
        uploadButton = rootView.findViewById(R.id.upload_record);
        playButton = rootView.findViewById(R.id.play_media);
        pauseMediaButton = rootView.findViewById(R.id.pause_media);
        recordButton = rootView.findViewById(R.id.record_audio);
        pauseAudioButton = rootView.findViewById(R.id.pause_audio);
        recordButton.setOnClickListener(this);
        pauseAudioButton.setOnClickListener(this);
        playButton.setEnabled(false);
        pauseMediaButton.setEnabled(false);
        uploadButton.setEnabled(false);
        // An outside touch must not drop a take; closing goes through the back button's
        // confirmation instead.
        getDialog().setCanceledOnTouchOutside(false);
        visualizer = rootView.findViewById(R.id.visualizer2);
        playButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Warns about low volume before playback starts.
                sesSeviyesi();
                playMediaFile(recordFile.getAbsolutePath());
                isPlaying = true;
            }
        });
        pauseMediaButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                stopMediaPlayer();
                isPlaying = false;

            }
        });
        uploadButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (hasRecording){
                    yenidenAdlandirVeKaydetDialog(fileName);
                }
            }
        });
        // Created only once per instance, so repeated view creation reuses the same listener.
        if (balloonClickListener == null){
            balloonClickListener = new OnBalloonClickListener(){
                @Override
                public void onBalloonClick(@NotNull View view) {
                    if (hasRecording) {
                        yenidenAdlandirVeKaydetDialog(fileName);
                    }
                }
            };
        }
        if (balloon == null){
            balloon = new Balloon.Builder(getActivity())
                    .setArrowSize(10)
                    .setArrowOrientation(ArrowOrientation.TOP)
                    .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                    .setWidth(Integer.MIN_VALUE)
                    .setHeight(Integer.MIN_VALUE)
                    .setTextSize(14F)
                    .setPadding(10)
                    .setMarginLeft(13)
                    .setDismissWhenClicked(true)
                    .setDismissWhenTouchOutside(true)
                    .setDismissWhenShowAgain(true)
                    .setDismissWhenOverlayClicked(true)
                    .setDismissWhenLifecycleOnPause(true)
                    .setMarginRight(13)
                    .setCornerRadius(4f)
                    .setAlpha(0.9f)
                    .setText("Ses kaydedildi, y\u00fcklemek i\u00e7in t\u0131klay\u0131n\u0131z.")
                    .setTextColor(Color.parseColor("#ffffff"))
                    .setTextIsHtml(false)
                    .setBalloonAnimation(BalloonAnimation.FADE)
                    .setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent))
                    .setOnBalloonClickListener(balloonClickListener)
                    .setAutoDismissDuration(1200L)
                    .build();
            balloon.dismissWithDelay(100L);
        }
        uploadButton.bringToFront();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet closes directly only when nothing is recording and no take exists.
                // Otherwise a confirmation is shown, and its positive button closes both the alert
                // and the sheet without deleting the file.
                if (!isRecording && !hasRecording) {
                    getDialog().dismiss();
                }else{
                    Functions.alertDialog(getActivity(),
                            getString(R.string.warning_title),
                            getString(R.string.not_uploaded_record),
                            getString(R.string.folder_delete),
                            getString(R.string.file_cancel),
                            new Functions.AlertDialogListener() {
                                @Override
                                public void negativeListener(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void positiveListener(Dialog dialog) {
                                    dialog.dismiss();
                                    getDialog().dismiss();
                                }
                            });
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy(){
        // All steps share one try, so the first step that throws skips the rest and the exception
        // is only logged. For example, with no take in progress mediaRecorder is null: stop throws
        // after the visualizer is stopped, and the chronometer lines do not run.
        try {
            if(recordFile.exists()){
                hasRecording = false;
            }
            visualizer.stopListening();
            visualizer = null;
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
            chronometer.stop();
            chronometer.setBase(SystemClock.elapsedRealtime());

        }catch (Exception e){
            Log.i("Deneme", ""+e.toString());
        }
        super.onDestroy();
    }
    @Override
    public void onPause()
    {
        super.onPause();
    }
    @Override
    public void onResume()
    {
        super.onResume();
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), "SesKayitFragment");
    }

    @Override
    public void onStart(){
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog. The window is resized
        // here, after super.onStart, when it exists.
        if (getDialog() != null)
        {
            Window window = getDialog().getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Swaps play for pause and creates a new MediaPlayer on each call. On completion the listener
     * calls stopMediaPlayer, which releases the player and restores the play button.
     */
    public void playMediaFile(String mediaFilePath)
    {
        playButton.setVisibility(View.GONE);
        pauseMediaButton.setVisibility(View.VISIBLE);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
            @Override
            public void onCompletion(MediaPlayer mediaPlayer){
                stopMediaPlayer();
            }
        });
        // Media usage routes playback to the music stream, the same stream sesSeviyesi checks.
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build();
        mediaPlayer.setAudioAttributes(audioAttributes);
        try
        {
            mediaPlayer.setDataSource(mediaFilePath);
            mediaPlayer.prepare();
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
        mediaPlayer.start();
    }

    /**
     * Integer percentage of the music stream volume; the multiplication comes first so the
     * division does not truncate to 0. For example, with current 3 of max 15, 300/15 = 20, which
     * is below 25, so the toast appears; with 4 of 15, 400/15 = 26 and no toast appears.
     */
    public void sesSeviyesi() {
        AudioManager audio = (AudioManager) getActivity().getSystemService(getActivity().AUDIO_SERVICE);
        int currentVolumeLevel = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolumeLevel = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        int seviye = (currentVolumeLevel * 100) / maxVolumeLevel;


        if (seviye < 25) {
            Toast.makeText(getActivity(), "L\u00fctfen sesi y\u00fckseltin", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The null check lets this run from completion, from the pause button and from a new recording
     * alike. The button visibility is reset in every case.
     */
    public void stopMediaPlayer()
    {
        if (mediaPlayer != null)
        {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        pauseMediaButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
    }
    /**
     * Snapshots the recorded file, then opens the rename dialog. On confirm it renames the file
     * inside its own directory, passes the new path to the listener and closes the sheet.
     */
    public void yenidenAdlandirVeKaydetDialog(String voiceName)
    {
        originalFile = recordFile;
        balloon.dismiss();
        View layoutView = getLayoutInflater().inflate(R.layout.audio_create_with_rename_dialog, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogToDownSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutView);
        final Sneaker sneaker = new Sneaker(getActivity(), layoutView);
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams callback = DialogWindowHelper.createLayoutParams(0, window, dialog);
        // Moves the dialog 50 px vertically from its gravity position.
        callback.y = 50;
        window.setAttributes(callback);
        dialog.show();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        final EditText fileName = dialog.findViewById(R.id.t_edittext);
        Button tamam = dialog.findViewById(R.id.tamam);
        Button cancel = dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Strips every ".wav" occurrence to prefill the field; for example, "take1.wav" becomes
        // "take1". Names without ".wav" are not prefilled.
        if (!voiceName.equals("") && voiceName.contains(".wav")){
            fileName.setText(voiceName.replace(".wav", ""));
        }
        dialog.show();
        tamam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // An empty name shows an error through Sneaker and keeps the dialog open.
                if (TextMatcher.textEquals(fileName, ""))
                {
                    sneaker.error(getString(R.string.record_name_error));
                }
                else
                {
                    // The new file sits in the same directory as the take: parent "<dir>" and
                    // input "memo" give "<dir>/memo.wav".
                    final File positionExternalFile = new File(recordFile.getParent() + "/", fileName.getText().toString() + ".wav");
                    if (originalFile.exists()){
                        originalFile.renameTo(positionExternalFile);
                    }
                    dialog.dismiss();
                    // recordFile and the path given to the listener take the new name in either
                    // case.
                    recordFile = positionExternalFile;
                    listener.onFinish(recordFile.getAbsolutePath());
                    // Closing the sheet ends the fragment, so onDestroy runs next.
                    getDialog().dismiss();
                }
            }
        });

    }
    /**
     * Receives the absolute path of the final, renamed recording; it is called only from the
     * rename dialog's confirm button.
     */
    public interface VoiceRecordDialogListener
    {
        void onFinish(String myFilePath);
    }
}
