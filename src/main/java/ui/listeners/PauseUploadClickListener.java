/*
 * Puts an upload into its paused state. It sets the static chunkBusy flag on AsyncUploadManager,
 * swaps the pause button for the play button and shows the paused message;
 * ResumeUploadClickListener reverses each of these steps.
 */
package ui.listeners;

import android.view.View;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.AsyncUploadManager;

public final class PauseUploadClickListener implements View.OnClickListener {
    public final AsyncUploadManager manager;
    public PauseUploadClickListener(AsyncUploadManager manager) { this.manager = manager; }

    @Override
    public final void onClick(View v) {
        AsyncUploadManager asyncUploadManager = manager;
        AsyncUploadManager.chunkBusy = true;
        asyncUploadManager.playButton.setVisibility(View.VISIBLE);
        asyncUploadManager.pauseButton.setVisibility(View.GONE);
        asyncUploadManager.messageText.setText(AsyncUploadManager.activity.getString(R.string.file_upload_paused));
    }
}
