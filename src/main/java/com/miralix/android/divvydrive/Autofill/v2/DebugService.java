/*
 * Autofill service that scans the latest screen for fields whose explicit hints, view hints,
 * resource ids or EditText text look like credential, email, name or phone fields, and answers
 * with a response that opens SimpleAuthActivity for authentication. onFillRequest fills
 * fillableFields, records the client package, builds the static metadata and icon id, checks the
 * package signatures, then either starts a Digital Asset Links check for a web domain or calls
 * fillRequest directly. fillRequest reuses the static cachedResponse when one is set, which
 * onDisconnected clears, and builds a new response only after onConnected has run. Save requests
 * are acknowledged without storing anything.
 */
package com.miralix.android.divvydrive.Autofill.v2;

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
import android.service.autofill.SaveRequest;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.autofill.AutofillId;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miralix.android.divvydrive.Autofill.v2.data.ClientViewMetadata;
import com.miralix.android.divvydrive.Autofill.v2.data.ClientViewMetadataBuilder;
import com.miralix.android.divvydrive.Autofill.v2.data.source.DigitalAssetLinksRepository;
import com.miralix.android.divvydrive.Autofill.v2.data.source.PackageVerificationDataSource;
import com.miralix.android.divvydrive.Autofill.v2.data.source.local.SharedPrefsPackageVerificationRepository;
import com.miralix.android.divvydrive.Autofill.v2.model.DalInfo;
import com.miralix.android.divvydrive.Autofill.v2.util.Util;
import com.miralix.android.divvydrive.R;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tasks.DalCheckCallback;

@SuppressLint("NewApi")
public class DebugService extends AutofillService {

	private static final String TAG = "DebugService";

	/**
	 * Cached response returned by {@link #fillRequest(FillCallback)} when set.
	 */
	public static FillResponse cachedResponse;

	/**
	 * This and assetLinks are fetched again at the start of every fill request.
	 */
	public PackageVerificationDataSource verificationSource;
	public DigitalAssetLinksRepository assetLinks;
	public String clientPackage;
	/**
	 * Holds the structure of the most recent fill context.
	 */
	public AssistStructure assistStructure;
	public boolean connected;
	/**
	 * Maps hint to autofill id in discovery order; the insertion order keeps the parallel arrays
	 * built in fillRequest aligned.
	 */
	public LinkedHashMap<String, AutofillId> fillableFields;
	/**
	 * Static, so every fill request overwrites it for all instances.
	 */
	public static ClientViewMetadata viewMetadata;
	/**
	 * Resolved on every fill request; -1 when the named mipmap is not found.
	 */
	public static int iconID;

	/**
	 * Same reflective lookup as in AccessibilityIntent, with -1 on any failure.
	 */
	public static int getResId(String resName, Class<?> c)
	{
		try
		{
			Field idField = c.getDeclaredField(resName);
			return idField.getInt(idField);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return -1;
		}
	}

	// Recursively maps each view's hint to its autofill id, keeping the first id per hint
	public final void collectFillableFields(@NonNull Map<String, AutofillId> fillableFields,
									   @NonNull AssistStructure.ViewNode viewNode)
	{
		final String hint = getHint(viewNode);
		if (hint != null)
		{
			AutofillId id = viewNode.getAutofillId();
			// The first view in pre-order wins a duplicate hint; because credential hints keep
			// their original case, "Password" and "password" become two separate keys.
			if (!fillableFields.containsKey(hint))
			{
				Log.v(TAG, "Setting hint '" + hint + "' on " + id);
				fillableFields.put(hint, id);
			}
			else
			{
				Log.v(TAG, "Ignoring hint '" + hint + "' on " + id + " because it was already set");
			}
		}
		int childrenSize = viewNode.getChildCount();
		if (childrenSize > 0)
		{
			for (int i = 0; i < childrenSize; i++)
			{
				collectFillableFields(fillableFields, viewNode.getChildAt(i));
			}
		}
	}

	public void fillRequest(FillCallback callback)
	{
		// An empty map reports success with a null response, which offers no autofill for the
		// screen.
		if (fillableFields.isEmpty()) {
			callback.onSuccess(null);
			return;
		}


    // A new response is built only while connected and with no cached one; otherwise the cached
    // value is returned, which is null if nothing has been cached.
    if (connected && cachedResponse == null)
		{
			// idsArray[i] holds the hint whose autofill id sits in autofillIdsArray[i], both
			// filled in map iteration order.
			String[] idsArray = new String[fillableFields.size()];
			AutofillId[] autofillIdsArray = new AutofillId[fillableFields.size()];
			int i = 0;
			for (Map.Entry<String, AutofillId> entry : fillableFields.entrySet())
			{
				idsArray[i] = entry.getKey();
				autofillIdsArray[i] = entry.getValue();
				i++;
			}

			FillResponse fillResponse;
			// At least two fields are required: hints e-posta and şifre produce a response, while
			// a lone şifre field gets null.
			if (autofillIdsArray.length > 1)
			{
				// An empty web domain falls back to the client package name.
				String domain = viewMetadata.getWebDomain().equals("") ? clientPackage : viewMetadata.getWebDomain();

				IntentSender sender = SimpleAuthActivity.newIntentSenderForResponse(this,
						idsArray, autofillIdsArray, false, domain);
				String packageName = getPackageName();
				String title = getString(R.string.application_name) + " ile doldur";
				int drawableId = iconID;
				RemoteViews remoteViews = new RemoteViews(packageName, R.layout.autofill_header_layout);

				remoteViews.setTextViewText(R.id.title, title);
				remoteViews.setImageViewResource(R.id.icon, drawableId);

        // The system shows remoteViews as the dataset header for all listed ids and launches
        // sender when the user picks it.
        fillResponse = new FillResponse.Builder()
            .setAuthentication(autofillIdsArray, sender, remoteViews)
            .build();

				callback.onSuccess(fillResponse);
			}
			else
			{
				callback.onSuccess(null);
			}
		}
		else
		{
			callback.onSuccess(cachedResponse);
		}
	}

	@Nullable
	public String getHint(@NonNull AssistStructure.ViewNode node) {
		// First try the explicitly hints...
		final String[] hints = node.getAutofillHints();
		// Only the first explicit hint is used, lowercased and returned without the inferHint
		// keyword filtering.
		if (hints != null) {
			// We're simple, we only care about the first hint
			return hints[0].toLowerCase();
		}

		// ...then based on the view hint...
		final String hint = node.getHint();
		final String hintHint = inferHint(node, hint);
		if (hintHint != null) {
			Log.d(TAG, "Found hint using view hint(" + hint + "): " + hintHint);
			return hintHint;
		}
		if (!TextUtils.isEmpty(hint)) {
			Log.v(TAG, "No hint using view hint: " + hint);
		}

		// ...then based on resource id...
		final String resourceId = node.getIdEntry();
		final String resourceIdHint = inferHint(node, resourceId);
		if (resourceIdHint != null) {
			Log.d(TAG, "Found hint using resourceId(" + resourceId + "): " + resourceIdHint);
			return resourceIdHint;
		}
		if (!TextUtils.isEmpty(resourceId)) {
			Log.v(TAG, "No hint using resourceId: " + resourceId);
		}

		// ...then based on its text properties...
		final CharSequence text = node.getText();
		final String className = node.getClassName();
		// The contains test also matches EditText subclasses, so for example AppCompatEditText
		// text is checked too.
		if (text != null && className != null
				&& className.toString().contains("EditText")) {
			final String textHint = inferHint(node, text.toString());
			if (textHint != null) {
				Log.d(TAG, "Found hint using text of " + text.length() + " characters");
				return textHint;
			}
		} else {
			if (!TextUtils.isEmpty(text)) {
				Log.v(TAG, "No hint using text: " + text + " and class " + className);
			}
		}

		// ...then give up...
		return null;
	}

	/**
	 * Matches on a Locale.ROOT lowercase copy, but returns the original text for password,
	 * username and email matches and fixed "name" or "phone" strings otherwise.
	 */
	@Nullable
	public String inferHint(AssistStructure.ViewNode node, @Nullable String actualHint) {
		if (actualHint ==null)
		{
			return null;
		}
		final String originalHint = actualHint;
		actualHint = actualHint.toLowerCase(Locale.ROOT);
		// This exclusion runs first, so "username_label" gives null although it contains
		// "username".
		if (actualHint.contains("label") || actualHint.contains("container"))
		{
			Log.v(TAG, "Ignoring 'label/container' hint of " + actualHint.length() + " characters");
			return null;
		}

		Log.v(TAG, "Inferring hint from " + actualHint.length() + " characters");

		if (actualHint.contains("password") || actualHint.contains("şifre") || actualHint.contains("parola") || actualHint.contains("sifre") || actualHint.contains("sıfre"))
		{
			return originalHint;
		}

		// && binds tighter than ||, so "login" counts only together with "id": "login_id" matches
		// here, while "loginname" falls through to the "name" branch.
		if (actualHint.contains("username") || actualHint.contains("login") && actualHint.contains("id") || actualHint.contains("kullanıcı adı") || actualHint.contains("kullanıcı"))
		{
			return originalHint;
		}
		else if (actualHint.contains("email") || actualHint.contains("e-mail") || actualHint.contains("eposta")  || actualHint.contains("e-posta") || actualHint.contains("mail"))
		{
			return originalHint;
		}
		else if (actualHint.contains("name"))
		{
			return "name";
		}
		else if (actualHint.contains("phone") || actualHint.contains("telefon"))
		{
			return "phone";
		}

		// This fallback only logs; the method still returns null.
		if (node.isEnabled() && node.getAutofillType() != View.AUTOFILL_TYPE_NONE)
		{
			Log.v(TAG, "Falling back to a hint of " + originalHint.length() + " characters");
		}

		return null;
	}



	@Override
	public void onConnected()
	{
		super.onConnected();
		// fillRequest builds new responses only once this flag is set.
		connected = true;
		Log.d(TAG, "onConnected(): numberDatasets=" + 0 + ", authResponses=" + connected
				+ ", authDatasets=" + false);
	}

	@Override
	public void onDisconnected()
	{
		super.onDisconnected();
		// Clearing the cache makes the next connection build a fresh response instead of reusing
		// the previous one.
		cachedResponse = null;

		Log.i("aaaaaaaa","disconnected");
	}

	// Called by the Android system do decide if a screen can be autofilled by the service.
	@Override
	public void onFillRequest(@NonNull FillRequest request, @NonNull CancellationSignal cancellationSignal, @NonNull FillCallback callback)
	{
		Log.d(TAG, "onFillRequest()");

		assetLinks = DigitalAssetLinksRepository.getInstance(getPackageManager());
		verificationSource = SharedPrefsPackageVerificationRepository.getInstance(this);

		final List<FillContext> context = request.getFillContexts();
		// Find autofillable fields
		assistStructure = context.get(context.size() - 1).getStructure();
		LinkedHashMap<String, AutofillId> clientFormDataTemp = new LinkedHashMap<>();

		int nodes = assistStructure.getWindowNodeCount();
		for (int i = 0; i < nodes; i++)
		{
			AssistStructure.WindowNode windowNode = assistStructure.getWindowNodeAt(i);
			collectFillableFields(clientFormDataTemp, windowNode.getRootViewNode());
		}

		// The whole map is replaced on every request, so fields from an earlier screen are
		// dropped.
		this.fillableFields= clientFormDataTemp;
		clientPackage = assistStructure.getActivityComponent().getPackageName();

		ClientParser mClientParser = new ClientParser(assistStructure);
		viewMetadata = new ClientViewMetadataBuilder(mClientParser).buildClientViewMetadata();
		iconID =getResId(getString(R.string.app_icon) , R.mipmap.class);

		Log.d(TAG, "autofillable fields:" + fillableFields);

		if (!verificationSource.putPackageSignatures(clientPackage))
		{
			// A false result from putPackageSignatures ends the request with a failure before any
			// field is offered.
			callback.onFailure("Geçersiz uygulama imzası!");
			return;
		}
		else if (!clientPackage.equals(getPackageName())) {
			final String packageName = clientPackage;
			final String webDomain;
			try
			{
				// Reading the web domain can throw SecurityException, which ends the request with
				// a failure.
				webDomain = viewMetadata.getWebDomain();
			}
			catch (SecurityException e)
			{
				Util.logw(e.getMessage());
				callback.onFailure("Web güvenlik istisnası.");
				return;
			}
			if (webDomain != null && webDomain.length() > 0)
			{
				// The values()[ordinal] round trip yields Disabled itself.
				final Util.DalCheckRequirement dalCheck = Util.DalCheckRequirement.values()[Util.DalCheckRequirement.Disabled.ordinal()];
				final DalInfo dalInfo = new DalInfo(webDomain, packageName);

				// DalCheckCallback receives the FillCallback, so the reply to the system comes
				// from that callback rather than from this method.
				assetLinks.checkValid(dalCheck, dalInfo,
						new DalCheckCallback(this, webDomain, packageName, callback));
			}
			else
			{
				Util.logd("no web domain");
				fillRequest(callback); // No web domain flow
			}
		}
	}

	@Override
	public void onSaveRequest(@NonNull SaveRequest request, @NonNull SaveCallback callback) {
		Log.d(TAG, "onSaveRequest()");
		// Only a toast is shown; success is reported without storing any data.
		Toast.makeText(getApplicationContext(), "Save not supported", Toast.LENGTH_LONG).show();
		callback.onSuccess();
	}

}
