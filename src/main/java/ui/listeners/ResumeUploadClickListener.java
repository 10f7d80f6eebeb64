/*
 * Takes an upload out of its paused state. It clears the static chunkBusy flag, swaps the play
 * button back for the pause button and shows the preparing message, reversing
 * PauseUploadClickListener.
 */
package ui.listeners;

import android.view.View;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.AsyncUploadManager;

public final class ResumeUploadClickListener implements View.OnClickListener {
    public final AsyncUploadManager manager;
    public ResumeUploadClickListener(AsyncUploadManager manager) { this.manager = manager; }

    @Override
    public final void onClick(View v) {
        AsyncUploadManager asyncUploadManager = manager;
        AsyncUploadManager.chunkBusy = false;
        asyncUploadManager.playButton.setVisibility(View.GONE);
        asyncUploadManager.pauseButton.setVisibility(View.VISIBLE);
        asyncUploadManager.messageText.setText(AsyncUploadManager.activity.getString(R.string.file_preparing_alert));
    }
}
