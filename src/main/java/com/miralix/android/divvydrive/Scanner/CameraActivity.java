/*
 * The camera is opened in onResume and released in onPause. Its preview starts whenever a valid
 * surface exists, and the surface callbacks cover a surface that arrives late or changes size. A
 * capture saves the raw JPEG to the cache, restarts the preview and opens ScanEditShapeActivity;
 * each page that comes back with RESULT_OK is appended to imagePaths and counted on screen. Done
 * returns the whole list and cancel returns RESULT_CANCELED. CreateParentFoldersPath is a separate
 * task that uses this class only as its host and never touches the camera.
 */
package com.miralix.android.divvydrive.Scanner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Scanner.utils.BestPreviewSizeTool;
import com.miralix.android.divvydrive.Scanner.utils.FocusAreaSpecialist;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.WebRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Document scanner: shows the camera, takes a page, lets ScanEditShapeActivity crop it, and
 * returns the saved pages to the caller in the "imagePaths" extra.
 */
public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    /**
     * This request code lets onActivityResult tell the crop screen's answer apart from any other
     * result.
     */
    public static final int EDIT_SHAPE_REQUEST = 1;

    /**
     * Null whenever no camera is held; every method checks it first, so a failed open turns
     * capture, focus and preview into no-ops.
     */
    public Camera camera;
    public SurfaceView cameraPreview;
    public SurfaceHolder surfaceHolder;
    public ImageView captureButton;
    public TextView doneText, cancelText, pageCountText;
    /**
     * Replaced on each startPreview call; when it is null, the camera keeps its current preview
     * and picture sizes.
     */
    public BestPreviewSizeTool.SizePair sizePair;
    /**
     * Set just before takePicture and cleared in its callback, so extra taps during a capture are
     * ignored.
     */
    public boolean takingPicture;
    /**
     * Paths of the cropped pages in the order the crop screen returned them; this list becomes the
     * activity's result.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        cameraPreview = findViewById(R.id.camera_preview);
        captureButton = findViewById(R.id.capture_button);
        doneText = findViewById(R.id.scan_done);
        cancelText = findViewById(R.id.scan_cancel);
        pageCountText = findViewById(R.id.scan_page_count);

        surfaceHolder = cameraPreview.getHolder();
        surfaceHolder.addCallback(this);

        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        doneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithPages();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        cameraPreview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus is requested once per gesture, when the finger lifts, at that point in
                // view pixels.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    focusOn((int) event.getX(), (int) event.getY(), v.getWidth(), v.getHeight());
                }
                // Returning true consumes ACTION_DOWN, which is what keeps the later ACTION_UP
                // coming to this listener.
                return true;
            }
        });
        // Called at start-up so the count reads zero and done stays disabled until a page exists.
        updatePageCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        // Releasing before super.onPause frees the camera for other apps while this activity is in
        // the background.
        releaseCamera();
        super.onPause();
    }

    public void openCamera() {
        // Because the camera is usually already open from onResume, surfaceCreated returns here,
        // and surfaceChanged then starts the preview.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open throws a RuntimeException when the camera is busy or missing; the catch
            // leaves camera null, and the activity then stays inert.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.i("CameraActivity", "camera: " + e);
            camera = null;
        }
        // The preview starts here only when the surface is already valid, as when resuming over a
        // live surface; otherwise surfaceChanged starts it.
        if (camera != null && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
            startPreview(cameraPreview.getWidth(), cameraPreview.getHeight());
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            // The preview is stopped before release, and camera is nulled so the next openCamera
            // opens a fresh camera.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview(int width, int height) {
        if (camera == null) {
            return;
        }
        try {
            // The preview is stopped first because preview size cannot be changed while a preview
            // is running; this makes repeated calls from surfaceChanged and after a capture safe.
            camera.stopPreview();
            Camera.Parameters parameters = camera.getParameters();
            // Preview and picture sizes are chosen for the given view width and height; a null
            // pair leaves the camera's own sizes in place.
            sizePair = BestPreviewSizeTool.generateValidPreviewSize(parameters, width, height);
            if (sizePair != null) {
                parameters.setPreviewSize(sizePair.getPreviewSize().width, sizePair.getPreviewSize().height);
                parameters.setPictureSize(sizePair.getPictureSize().width, sizePair.getPictureSize().height);
            }
            // Auto-focus mode is set only where the camera lists it, since an unsupported mode
            // would make setParameters fail.
            if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(parameters);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Any failure is only logged, so the screen can stay without a preview.
            Log.i("CameraActivity", "preview: " + e);
        }
    }

    /**
     * Focuses on a 100-pixel square around the touched point of the preview.
     */
    public void focusOn(int x, int y, int viewWidth, int viewHeight) {
        // A view with no size yet can't be mapped to a focus area, so the tap is dropped.
        if (camera == null || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getMaxNumFocusAreas() > 0) {
                // A touch at (300, 400) gives a box from x 250 to 350 and y 350 to 450 in view
                // pixels; convert then maps that box using the view's size.
                Rect touchRect = FocusAreaSpecialist.getBoundingBox(new int[]{x - 50, x + 50}, new int[]{y - 50, y + 50});
                Rect focusRect = FocusAreaSpecialist.convert(touchRect, viewWidth, viewHeight);
                // There is a single area, so its weight, here the maximum of 1000, only marks it
                // as the area to use.
                parameters.setFocusAreas(Collections.singletonList(new Camera.Area(focusRect, 1000)));
                camera.setParameters(parameters);
            }
            // Autofocus runs even on cameras without focus areas; with a null callback its outcome
            // is ignored.
            camera.autoFocus(null);
        } catch (RuntimeException e) {
            Log.i("CameraActivity", "focus: " + e);
        }
    }

    public void takePicture() {
        if (camera == null || takingPicture) {
            return;
        }
        takingPicture = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                // Cleared before saving, so a failed save still allows the next capture.
                takingPicture = false;
                String path = savePicture(data);
                // The preview stops after a picture is taken, so it is restarted here before the
                // crop screen opens.
                startPreview(cameraPreview.getWidth(), cameraPreview.getHeight());
                // Only a saved file opens the crop screen; after a failed save the user just sees
                // the preview again.
                if (path != null) {
                    Intent editIntent = new Intent(CameraActivity.this, ScanEditShapeActivity.class);
                    editIntent.putExtra(ScanEditShapeActivity.EXTRA_IMAGE_PATH, path);
                    startActivityForResult(editIntent, EDIT_SHAPE_REQUEST);
                }
            }
        });
    }

    /**
     * Writes the taken picture to the cache folder; the cropped page is saved by
     * ScanEditShapeActivity.
     */
    public String savePicture(byte[] data) {
        if (data == null) {
            return null;
        }
        // The file is named after the current time in milliseconds and kept in the app cache; its
        // path is never added to imagePaths.
        File picture = new File(getCacheDir(), "scan_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream on both paths; any IOException is logged and turns
        // into null.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(data);
            return picture.getAbsolutePath();
        } catch (IOException e) {
            Log.i("CameraActivity", "save: " + e);
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or missing data from the crop screen leaves the list and the count unchanged.
        if (requestCode == EDIT_SHAPE_REQUEST && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra(ScanEditShapeActivity.EXTRA_IMAGE_PATH);
            if (path != null) {
                imagePaths.add(path);
                updatePageCount();
            }
        }
    }

    public void updatePageCount() {
        // With the scan_page_count format, three pages show the count 3; done stays disabled at
        // zero, so the button never returns an empty list.
        pageCountText.setText(getString(R.string.scan_page_count, imagePaths.size()));
        doneText.setEnabled(!imagePaths.isEmpty());
    }

    public void finishWithPages() {
        Intent result = new Intent();
        // The caller reads the pages under "imagePaths" in capture order.
        result.putStringArrayListExtra("imagePaths", imagePaths);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera only if onResume couldn't, for example after an earlier failure;
        // otherwise openCamera returns at once.
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Each size change restarts the preview, so the size choice follows the new surface
        // dimensions.
        startPreview(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops here; the camera itself is held until onPause.
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * folderID is -1 when the task skipped the request or got no number back.
     */
    public interface CreateParentFoldersPathListener {
        void onResponse(int folderID);
    }

    /**
     * Creates the folder path (e.g. "1234567890/2024/05/Alış") under the user's private folder
     * and reports the id of the last folder, or -1 when nothing was created.
     */
    public static class CreateParentFoldersPath extends AsyncTask<String, Void, Integer> {
        public Context context;
        public String folderPath;
        /**
         * folderId and requestData start empty and stay empty when the user isn't authorized or no
         * private-folder info exists, which makes doInBackground skip the request.
         */
        public String folderId = "";
        public String requestData = "";
        public CreateParentFoldersPathListener listener;

        public CreateParentFoldersPath(Context context, String folderPath, CreateParentFoldersPathListener listener) {
            this.context = context;
            this.folderPath = folderPath;
            this.listener = listener;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread, so the app state is read here before the
            // background call.
            if (CommonFeaturesController.isAuthorized() && DivvyDriveApp.ozelKlasorBilgileri != null) {
                folderId = DivvyDriveApp.ozelKlasorBilgileri.getiD();
                // ticket ~ folder path ~ parent folder id ~ schema
                requestData = Ticket.getWholeTicket(context) + "~" + folderPath + "~" + folderId + "~" + CommonFeaturesController.getSchema_param();
            }
        }

        @Override
        public Integer doInBackground(String... strings) {
            // Both values must be filled; otherwise no request is made and the result is -1.
            if (folderId != null && !folderId.equals("") && !requestData.equals("")) {
                // The body is the single tilde-joined string built in onPreExecute, not JSON.
                String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorYolundanKlasorOlusturIDGetir(), requestData);
                try {
                    if (!response.equals("")) {
                        // trim removes whitespace around the number, so " 4521\n" parses to 4521;
                        // an empty answer falls through to -1.
                        return Integer.parseInt(response.trim());
                    }
                } catch (NumberFormatException e) {
                    // An answer that isn't a number is logged as-is, and the task reports -1.
                    Log.i("CreateParentFoldersPath", response);
                }
            }
            return -1;
        }

        @Override
        public void onPostExecute(Integer folderID) {
            super.onPostExecute(folderID);
            // Runs on the UI thread and always calls the listener, with the new id or -1; the
            // listener must not be null.
            listener.onResponse(folderID);
        }
    }
}
