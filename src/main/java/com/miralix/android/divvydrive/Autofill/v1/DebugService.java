/*
 * Implements an Android autofill service that walks the view tree of the current fill request and
 * maps each detected field hint to its AutofillId. collectHints recurses over the nodes and calls
 * getHint for each one. getHint tries the node's own autofill hints first, then its view hint, its
 * resource id entry and EditText text, passing each candidate through inferHint's keyword rules.
 * Once onConnected has set the shared connected flag, onFillRequest answers with a response that
 * requires authentication through SimpleAuthActivity, shown as a row built by createRemoteViews.
 * Otherwise it answers with SaveInfo only. Save requests are acknowledged with a toast.
 */
package com.miralix.android.divvydrive.Autofill.v1;

import android.annotation.SuppressLint;
import android.app.assist.AssistStructure;
import android.content.IntentSender;
import android.os.CancellationSignal;
import android.service.autofill.AutofillService;
import android.service.autofill.FillCallback;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveCallback;
import android.service.autofill.SaveInfo;
import android.service.autofill.SaveRequest;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.autofill.AutofillId;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miralix.android.divvydrive.R;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class DebugService extends AutofillService {

    private static final String TAG = "DebugService";

    /**
     * Set to true in onConnected and never reset in this class; it decides which kind of response
     * onFillRequest builds.
     */
    public boolean connected;
    /**
     * Static and overwritten on every fill request with the mipmap id found by getResId, so it is
     * -1 when that lookup fails.
     */
    public static int iconID;

    @NonNull
    public static RemoteViews createRemoteViews(@NonNull String packageName, @NonNull CharSequence text,
                                                int authIconId) {

        // Inflates the multidataset_ layout, putting the caller's text in the text view and the
        // given drawable id in the icon view.
        final RemoteViews presentation = new RemoteViews(packageName, R.layout.multidataset_);
        presentation.setTextViewText(R.id.text, text);
        presentation.setImageViewResource(R.id.icon, authIconId);
        return presentation;
    }

    /**
     * Reads a field by name through reflection, such as an entry of the generated R.mipmap class,
     * and returns its int value. For a static field the object passed to getInt is ignored. Any
     * reflection failure (no such field, wrong type, no access) is printed and turned into -1.
     */
    public static int getResId(String variableName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(variableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Depth-first, pre-order walk. The first node that yields a given hint keeps it and later
     * duplicates are only logged. For example, with two password fields only the first field's id
     * is stored under "password".
     */
    public final void collectHints(@NonNull Map<String, AutofillId> hints,
                                   @NonNull AssistStructure.ViewNode viewNode) {
        final String resourceId = getHint(viewNode);

        if (resourceId != null) {
            final AutofillId id = viewNode.getAutofillId();
            if (!hints.containsKey(resourceId)) {
                Log.v(TAG, "Setting hint '" + resourceId + "' on " + id);
                hints.put(resourceId, id);
            } else {
                Log.v(TAG, "Ignoring hint '" + resourceId + "' on " + id
                        + " because it was already set");
            }
        }
        // Children are visited even when this node had no hint, so container views without hints
        // still lead to the fields inside them.
        final int childrenSize = viewNode.getChildCount();
        for (int i = 0; i < childrenSize; i++) {
            collectHints(hints, viewNode.getChildAt(i));
        }
    }

    /**
     * Gets a hint for the given node.
     */
    @Nullable
    public String getHint(@NonNull AssistStructure.ViewNode node) {
        // Hints declared by the app take priority over all heuristics, and only the first one is
        // used, lower-cased.
        final String[] hints = node.getAutofillHints();
        if (hints != null) {
            // We're simple, we only care about the first hint
            return hints[0].toLowerCase();
        }

        // Fallback order is view hint, then resource id entry, then text; the first source that
        // inferHint accepts wins.
        final String viewHint = node.getHint();
        final String hint = inferHint(node, viewHint);
        if (hint != null) {
            Log.d(TAG, "Found hint using view hint(" + viewHint + "): " + hint);
            return hint;
        }
        if (!TextUtils.isEmpty(viewHint)) {
            Log.v(TAG, "No hint using view hint: " + viewHint);
        }

        final String resourceId = node.getIdEntry();
        final String hint2 = inferHint(node, resourceId);
        if (hint2 != null) {
            Log.d(TAG, "Found hint using resourceId(" + resourceId + "): " + hint2);
            return hint2;
        }
        if (!TextUtils.isEmpty(resourceId)) {
            Log.v(TAG, "No hint using resourceId: " + resourceId);
        }

        final CharSequence text = node.getText();
        final CharSequence className = node.getClassName();
        // Text is only considered for views whose class name contains "EditText", so the text of
        // other views such as labels is not matched against keywords.
        if (text != null && className != null && className.toString().contains("EditText")) {
            final String hint3 = inferHint(node, text.toString());
            if (hint3 != null) {
                Log.d(TAG, "Found hint using text(" + text + "): " + hint3);
                return hint3;
            }
        } else if (!TextUtils.isEmpty(text)) {
            Log.v(TAG, "No hint using text: " + text + " and class " + className);
        }

        return null;
    }

    /**
     * Tries to infers a hint based on the available heuristics.
     */
    @Nullable
    public String inferHint(AssistStructure.ViewNode node, @Nullable String hint) {
        // Null input returns null, which lets getHint pass absent sources such as a missing id
        // entry straight in.
        if (hint == null) return null;

        final String lowerHint = hint.toLowerCase();
        // The exclusion runs before any keyword test, so "password_label" returns null rather than
        // the password hint.
        if (lowerHint.contains("label") || lowerHint.contains("container")) {
            Log.v(TAG, "Ignoring 'label/container' hint: " + lowerHint);
            return null;
        }
        if (lowerHint.contains("password")) return View.AUTOFILL_HINT_PASSWORD;
        // Order matters. "password" is tested first, so "username_password" maps to password.
        // "username" must come before the "name" test below, which it would also match. "login"
        // counts only together with "id", as in "loginid".
        if (lowerHint.contains("username")
                || (lowerHint.contains("login") && lowerHint.contains("id"))) return View.AUTOFILL_HINT_USERNAME;

        if (lowerHint.contains("email")) return View.AUTOFILL_HINT_EMAIL_ADDRESS;
        // Matches any string containing "name", so "firstname" maps to the generic name hint.
        if (lowerHint.contains("name")) return View.AUTOFILL_HINT_NAME;
        if (lowerHint.contains("phone")) return View.AUTOFILL_HINT_PHONE;

        // Unrecognized hints are used as-is for enabled, autofillable views
        final boolean canInfer = node.isEnabled() && node.getAutofillType() != View.AUTOFILL_TYPE_NONE;
        // Unrecognized strings are returned unlowered, so "Zip" on an enabled, autofillable view
        // becomes the key "Zip".
        if (canInfer) {
            Log.v(TAG, "Falling back to " + hint);
            return hint;
        }

        return null;
    }

    @Override
    public void onConnected() {
        super.onConnected();
        // Once true, later fill requests take the authentication branch.
        connected = true;
        Log.d(TAG, "onConnected(): numberDatasets=" + 0 + ", authResponses=" + connected
                + ", authDatasets=" + false);
    }

    @Override
    public void onFillRequest(@NonNull FillRequest request, @NonNull CancellationSignal cancellationSignal,
                              @NonNull FillCallback callback) {
        Log.d(TAG, "onFillRequest()");

        // Resolves the icon resource whose name is stored in the app_icon string before the
        // presentation is built.
        iconID = getResId(getString(R.string.app_icon),R.mipmap.class);

        // Find autofillable fields
        final List<FillContext> fillContexts = request.getFillContexts();
        // Only the last FillContext, the one for the current screen, is scanned; earlier contexts
        // of the same session are ignored.
        final AssistStructure structure = fillContexts.get(fillContexts.size() - 1).getStructure();
        final ArrayMap<String, AutofillId> hints = new ArrayMap<>();

        // Each window's root is walked into the same map, so a hint found in an earlier window
        // takes precedence over the same hint in a later one.
        final int size = structure.getWindowNodeCount();
        for (int i = 0; i < size; i++) {
            final AssistStructure.WindowNode window = structure.getWindowNodeAt(i);
            final AssistStructure.ViewNode view = window.getRootViewNode();
            collectHints(hints, view);
        }

        Log.d(TAG, "autofillable fields:" + hints);


        // A null response tells the framework this service has nothing to offer for the screen.
        if (hints.isEmpty()) {
            Toast.makeText(getApplicationContext(),
                    "No autofill hints found", Toast.LENGTH_LONG).show();
            callback.onSuccess(null);
            return;
        }

        final FillResponse response;
        if (connected) {
            // Keys and values are copied by the same index, so autofillHints[i] always belongs to
            // autofillIds[i] in the arrays handed to SimpleAuthActivity.
            int size2 = hints.size();
            final String[] autofillHints = new String[size2];
            final AutofillId[] autofillIds = new AutofillId[size2];
            for (int i = 0; i < size2; i++) {
                autofillHints[i] = hints.keyAt(i);
                autofillIds[i] = hints.valueAt(i);
            }
            final IntentSender authentication = SimpleAuthActivity.newIntentSenderForResponse(this,
                    autofillHints, autofillIds, false);

            final RemoteViews presentation = createRemoteViews(getPackageName(), "Dijital Kasa ile doldur", iconID);

            // The response holds no datasets; when the user picks the row, the framework launches
            // the authentication IntentSender for these ids.
            FillResponse.Builder builder = new FillResponse.Builder()
                    .setAuthentication(autofillIds, authentication, presentation);

            response = builder.build();

        } else {
            // Without the flag, the response only asks the framework to offer a generic save for
            // every collected field.
            FillResponse.Builder builder = new FillResponse.Builder();
            Collection<AutofillId> autofillIds = hints.values();
            AutofillId[] autofillIdsArray = new AutofillId[autofillIds.size()];
            autofillIds.toArray(autofillIdsArray);
            SaveInfo saveInfo = new SaveInfo.Builder(SaveInfo.SAVE_DATA_TYPE_GENERIC, autofillIdsArray)
                    .build();
            builder.setSaveInfo(saveInfo);
            response = builder.build();
        }

        callback.onSuccess(response);


    }

    @Override
    public void onSaveRequest(@NonNull SaveRequest request, @NonNull SaveCallback callback) {
        Log.d(TAG, "onSaveRequest()");

        Toast.makeText(getApplicationContext(), "Save not supported", Toast.LENGTH_LONG).show();
        // Success is reported without reading the request.
        callback.onSuccess();
    }

}
