/*
 * Shows a native in-app message as an AlertDialog inside a dedicated activity and reports reads
 * and button clicks through an InAppMessagingBroadcaster. newIntent packs the message and trigger
 * name into a bundle that onCreate unpacks; onStart builds and shows a new dialog each time the
 * activity becomes visible, and onStop dismisses it. The shouldShowInAppAgain flag decides whether
 * a dismissal also finishes the activity: it stays true while the dialog is only hidden by onStop
 * and turns false on a button click or cancel. The read event is sent once per fresh launch.
 */
package com.valranix.appconnect.sdk.iamessaging;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.R;
import com.valranix.appconnect.sdk.network.models.AppConnectButton;
import com.valranix.appconnect.sdk.network.models.InAppMessage;
import com.valranix.appconnect.sdk.network.models.InAppMessageContent;
import com.valranix.appconnect.sdk.util.ActionUtil;
import com.valranix.appconnect.sdk.util.CollectionUtil;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.valranix.appconnect.sdk.util.TextUtils;
import com.valranix.appconnect.sdk.util.device.AppConnectDeviceManagerProvider;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Activity to show native in-app messages.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class InAppMessageActivity extends Activity implements DialogInterface.OnDismissListener {

    /**
     * Key under which the dismissal flag survives activity recreation.
     */
    private static final String SAVED_INSTANCE_STATE_SHOULD_SHOW_IN_APP_AGAIN_KEY = "key_should_show_in_app_again";

    private InAppMessage message;

    private Bundle intentBundle;

    /**
     * True while a dismissal should keep the activity open so onStart can show the dialog again;
     * false once the user has clicked a button or cancelled.
     */
    private boolean shouldShowInAppAgain = true;

    /**
     * True only for the first onStart after a launch without saved state, which limits the read
     * event to one per launch.
     */
    private boolean firstStart;

    private InAppMessagingBroadcaster tracker;

    private AlertDialog dialog;

    /**
     * @param clickedButton clicked button
     */
    public static void handleButtonClick(InAppMessageActivity activity, AppConnectButton clickedButton) {
        final InAppMessagingBroadcaster buttonClickTracker = activity.tracker;
        final InAppMessage messageToBeHandled = activity.message;
        final String buttonId = clickedButton.getButtonId();

        buttonClickTracker.trackButtonClick(messageToBeHandled.getInappMessageId(), buttonId);

        // Cleared before the action so any dismissal that follows, including the one from onStop
        // during finishing, closes the activity instead of keeping it for a re-show.
        activity.shouldShowInAppAgain = false;

        String action = clickedButton.getAction();
        String url = clickedButton.getActionURI();

        if (!TextUtils.isEmpty(action)) {

            int actionType;

            // Maps the action name to a type code; any other name gives -1 and runs no action, but
            // the click is still tracked and the activity still finishes.
            switch (action) {
                case "CUSTOM":
                    actionType = 2;
                    break;
                case "DEEPLINK":
                    actionType = 1;
                    break;
                case "COPY":
                    actionType = 3;
                    break;
                case "DISMISS":
                    actionType = 4;
                    break;
                case "GO_TO_URL":
                    actionType = 0;
                    break;
                default:
                    actionType = -1;
                    break;
            }

            // Go-to-URL and deep-link actions open the action URI; unknown and dismiss actions do nothing.
            if (actionType == 0 || actionType == 1) {
                if (!TextUtils.isEmpty(url)) {
                    try {
                        // A failure to open the URI, for example when no app can handle it, is
                        // only logged.
                        activity.startActivity(ActionUtil.getActionViewIntent(url));
                    } catch (Exception exception) {
                        ConnectLog.getInstance().error(
                                "Unable to perform action with type "
                                        + action
                                        + " and url : "
                                        + url,
                                exception);
                    }
                }
            } else {
                if (actionType == 2) {
                    // Custom
                    InAppMessageButtonClickListener onInAppMessageButtonClickListener =
                            AppConnectInAppMessagingProvider.getInAppMessaging().getOnInAppMessageButtonClickListener();
                    if (onInAppMessageButtonClickListener != null) {
                        onInAppMessageButtonClickListener.onClick(messageToBeHandled, clickedButton);
                    }
                } else if (actionType == 3) {
                    // Copy to clipboard
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the button's text to copy as plain text with an empty label.
                    ClipData clip = ClipData.newPlainText("", clickedButton.getTextToCopy());
                    clipboard.setPrimaryClip(clip);
                }
            }
        }

        activity.finish();
    }

    /**
     * Builds the launch intent; the message and trigger name sit in a bundle under the extra
     * "bundle", with the same keys that onCreate and onStart read back.
     */
    public static Intent newIntent(final Context context,
                                   @NonNull final InAppMessage message,
                                   @NonNull final String triggerEventName) {
        final Bundle arguments = new Bundle();
        arguments.putParcelable("C1067B1BB4326E78A8CECAE6CD0291DCD3EFBD16474276AF91140BD68F6E27D6", message);
        arguments.putString("722bbe2ac8c883caec99cbd8e392b3b7f425457224cef104e7c4dee7cd17d14a", triggerEventName);

        return new Intent(context, InAppMessageActivity.class).putExtra("bundle", arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.appconnect_activity_inapp_message);

        intentBundle = getIntent().getBundleExtra("bundle");
        message = intentBundle.getParcelable("C1067B1BB4326E78A8CECAE6CD0291DCD3EFBD16474276AF91140BD68F6E27D6");

        // A recreated activity restores the dismissal flag and skips the read event, since the
        // first start already sent it.
        if (savedInstanceState != null) {
            shouldShowInAppAgain = savedInstanceState.getBoolean(SAVED_INSTANCE_STATE_SHOULD_SHOW_IN_APP_AGAIN_KEY);
            firstStart = false;
        } else {
            firstStart = true;
        }

        tracker = new DefaultInAppMessagingBroadcaster();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A dismissal from onStop leaves the flag true, so the activity stays for the next
        // onStart; after a click or cancel it finishes.
        if (shouldShowInAppAgain) {
            return;
        }

        finish();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SAVED_INSTANCE_STATE_SHOULD_SHOW_IN_APP_AGAIN_KEY, shouldShowInAppAgain);
    }

    @Override
    public void onStart() {
        super.onStart();

        final String deviceLanguage = AppConnectDeviceManagerProvider.getDeviceManager().getLanguage();
        // Picks the content matching the device language; when none is found no dialog is shown.
        final InAppMessageContent messageContent = InAppActivityHost.findContent(deviceLanguage, message);

        if (messageContent == null) {
            return;
        }

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle(messageContent.getTitle());
        alertDialogBuilder.setMessage(messageContent.getText());

        final boolean hasButtons =
                messageContent.isButtonsEnabled() && !CollectionUtil.isEmpty(messageContent.getButtons());

        // Up to three buttons are used, the first as positive. With two, the second becomes the
        // negative button; with three, the second is neutral and the third negative. Any further
        // buttons are ignored.
        if (hasButtons) {
            final Iterator<AppConnectButton> iterator = messageContent.getButtons().iterator();

            final AppConnectButton positiveButton = iterator.next();
            final AppConnectButton neutralButton = iterator.hasNext() ? iterator.next() : null;
            final AppConnectButton negativeButton = iterator.hasNext() ? iterator.next() : null;

            alertDialogBuilder.setPositiveButton(positiveButton.getText(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            handleButtonClick(InAppMessageActivity.this, positiveButton);
                        }
                    });

            if (neutralButton != null) {
                if (negativeButton != null) {
                    alertDialogBuilder.setNeutralButton(neutralButton.getText(),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    handleButtonClick(InAppMessageActivity.this, neutralButton);
                                }
                            });

                    addNegativeButton(alertDialogBuilder, negativeButton);
                } else {
                    addNegativeButton(alertDialogBuilder, neutralButton);
                }
            }
        }

        // With buttons, back and outside touches cannot close the dialog, so it closes only through
        // a button or onStop. Without buttons, a cancel closes it and finishes the activity.
        alertDialogBuilder.setCancelable(!hasButtons);
        // Cancel runs before the dismiss listener, so clearing the flag here makes onDismiss
        // finish the activity.
        alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                shouldShowInAppAgain = false;
            }
        });

        dialog = alertDialogBuilder.create();
        // Set on each new dialog because every onStart replaces the previous one.
        dialog.setOnDismissListener(this);

        dialog.show();

        // Conversion rules go to the tracker as a list, or null when the message has none.
        if (firstStart) {
            firstStart = false;

            final List conversionRulesList =
                    message.getConversionRules() != null ? Arrays.asList(message.getConversionRules()) : null;

            tracker.trackRead(message.getInappMessageId(),
                    intentBundle.getString("722bbe2ac8c883caec99cbd8e392b3b7f425457224cef104e7c4dee7cd17d14a"),
                    messageContent,
                    message.getInboxConfig(),
                    conversionRulesList);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // With the flag still true, onDismiss keeps the activity open and the next onStart shows a
        // fresh dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Places the given button in the negative slot; also used for the second button when only two
     * exist.
     */
    private void addNegativeButton(
            final AlertDialog.Builder alertDialogBuilder,
            final AppConnectButton negativeButton) {
        alertDialogBuilder.setNegativeButton(negativeButton.getText(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        handleButtonClick(InAppMessageActivity.this, negativeButton);
                    }
                });
    }
}
