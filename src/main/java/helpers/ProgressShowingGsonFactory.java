/*
 * Shows the spinner, then returns a new Gson with default settings on every call.
 */
package helpers;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.Utils.CircularProgress;

/**
 * Used when a request starts: shows the request's progress spinner and gives the Gson that
 * serialises its parameters. The request's callback dismisses the spinner.
 */
public final class ProgressShowingGsonFactory {

    private ProgressShowingGsonFactory() {
    }

    public static Gson create(CircularProgress progress) {
        // Shown first, so the spinner is already up before any serialisation starts.
        progress.ShowCircularProgress();
        return new Gson();
    }
}
