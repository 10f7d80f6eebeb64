/*
 * Updates a circular progress dialog with a fraction between 0 and 1, shown as a whole percentage.
 * Mode 0 posts a mode-1 copy of itself to the dialog's handler, and only mode 1 touches the
 * progress bar and the message view.
 */
package app.ui;

import com.miralix.android.divvydrive.Utils.CustomCircularDialogClass;

public final class ProgressUpdater implements Runnable {
    // 0: posts the progress update to the dialog's handler and waits; otherwise updates the dialog directly
    public final int mode;
    public final CustomCircularDialogClass dialog;
    public final double progress;

    public ProgressUpdater(CustomCircularDialogClass dialog, double progress, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.progress = progress;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CustomCircularDialogClass dialog1 = dialog;
                double progress1 = progress;
                dialog1.handler.post(new ProgressUpdater(dialog1, progress1, 1));
                try {
                    // Blocks the calling thread for five seconds after posting; an interrupt ends
                    // the wait early and is ignored.
                    Thread.sleep(5000L);
                } catch (InterruptedException e) {
                }
                return;
            default:
                CustomCircularDialogClass dialog2 = dialog;
                double progress2 = progress;

                int initialProgress2 = CustomCircularDialogClass.initialProgress;

                // Scales the fraction to a percentage, e.g. 0.456 becomes 45.6 and rounds to 46,
                // which goes to both the bar and the text.
                int progressValue = (int) Math.round(progress2 * 100.0);
                dialog2.progressBar.setProgress(progressValue);
                dialog2.progressMessage.setText(String.valueOf(progressValue));
                return;
        }
    }
}
