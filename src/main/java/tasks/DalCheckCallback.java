/*
 * Receives the result of checking whether a web page's domain is linked to the requesting app, and
 * answers the autofill FillCallback. A linked domain hands the callback to the service's
 * fillRequest. An unlinked domain, or data that could not be loaded, logs a warning and fails the
 * request with a message. A static helper also writes a selection count into an ActionMode title.
 */
package tasks;

import android.service.autofill.FillCallback;
import android.util.Log;
import android.view.ActionMode;

import com.miralix.android.divvydrive.Autofill.v2.DebugService;

import java.util.List;

/**
 * Answer of the Digital Asset Links check for an autofill request coming from a web page inside
 * another app: when the page's domain is linked to that app the request is filled, otherwise it is
 * refused. Also titles a list's selection mode: the given prefix followed by the number of selected items.
 */
public final class DalCheckCallback {
    public final DebugService service;
    public final String webDomain;
    public final String packageName;
    public final FillCallback callback;

    public DalCheckCallback(DebugService service, String webDomain, String packageName, FillCallback callback) {
        this.service = service;
        this.webDomain = webDomain;
        this.packageName = packageName;
        this.callback = callback;
    }

    public void onLoaded(boolean linked) {
        if (linked) {
            // The original callback is passed on, so the service itself gives the single answer to
            // this request.
            service.fillRequest(callback);
        } else {
            Log.w("DebugService", webDomain + " is not linked to " + packageName);
            // The domain and package are logged for diagnosis, while the caller gets only a fixed
            // user-facing message.
            callback.onFailure("Web alan adı uygulamayla eşleşmiyor.");
        }
    }

    public void onDataNotAvailable(String message) {
        Log.w("DebugService", message);
        // The loader's message is both logged and handed to the system as the failure text.
        callback.onFailure(message);
    }

    public static void setSelectionTitle(List<?> selected, StringBuilder prefix, ActionMode actionMode) {
        // The count is appended to the caller's prefix builder itself, so that builder keeps the
        // number afterwards. For example, "Seçili: " with 3 items becomes "Seçili: 3".
        actionMode.setTitle(prefix.append(selected.size()).toString());
    }
}
