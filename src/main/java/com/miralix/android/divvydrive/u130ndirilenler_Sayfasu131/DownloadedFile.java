/*
 * Holds one row of the download list: name, path, a separator string, a progress percent and an
 * optional listener. doYourWork pushes the stored percent to that listener, so setPercent alone
 * notifies no one.
 */
package com.miralix.android.divvydrive.u130ndirilenler_Sayfasu131;

public class DownloadedFile {

    public String file_name,file_path;
    public String seperatorIndicator;
    /**
     * Starts at 0; no range is enforced on later values.
     */
    public int percent = 0;

    public Listener listener = null;

    /**
     * The name the file is saved under (DownloadManager saves under the file's own name).
     */
    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }


    public void registerListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when no listener is registered; registerListener keeps only one listener,
     * replacing any earlier one.
     */
    public void doYourWork() {
        if (listener != null) {
            listener.onStateChange(this.percent);
        }
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getSeperatorIndicator() {
        return seperatorIndicator;
    }

    public void setSeperatorIndicator(String seperatorIndicator) {
        this.seperatorIndicator = seperatorIndicator;
    }

    public interface Listener {
        void onStateChange(int state);
    }

}
