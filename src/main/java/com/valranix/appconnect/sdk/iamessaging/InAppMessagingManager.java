/*
 * Coordinates in-app messages as a lazily created singleton. When a session starts and the client
 * config is enabled, or when the config becomes available while a session is running, it fetches
 * messages. MessagesFetchCallBack passes the result to handleFetchedMessages, which builds trigger
 * handlers and subscribes EventTriggerSubscriber to the triggers' event names. It also passes the
 * result to downloadCustomContents, which prunes the file cache and downloads missing HTML
 * content. Matching events reach displayMessage through DelayedMessageDisplayTask. The static
 * accessors let the package's helper classes read the private state.
 */
package com.valranix.appconnect.sdk.iamessaging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.analytics.session.AppConnectSessionStateController;
import com.valranix.appconnect.sdk.analytics.session.SessionStateSubscriber;
import com.valranix.appconnect.sdk.core.AppConnectCore;
import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.network.callbacks.AppConnectStoreFileCallBack;
import com.valranix.appconnect.sdk.network.callbacks.InputStreamRecord;
import com.valranix.appconnect.sdk.network.models.ClientSession;
import com.valranix.appconnect.sdk.network.models.InAppMessage;
import com.valranix.appconnect.sdk.network.models.InAppMessageContent;
import com.valranix.appconnect.sdk.network.models.InAppMessageCustomContent;
import com.valranix.appconnect.sdk.network.models.InAppMessageTrigger;
import com.valranix.appconnect.sdk.util.Callback;
import com.valranix.appconnect.sdk.util.CollectionUtil;
import com.valranix.appconnect.sdk.util.TextUtils;
import com.valranix.appconnect.sdk.util.UrlUtils;
import com.valranix.appconnect.sdk.util.device.AppConnectDeviceManagerProvider;
import com.valranix.appconnect.sdk.util.subscription.Subscriber;
import com.valranix.appconnect.sdk.util.subscription.SubscriptionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Contract;

/**
 * Implements the raw Callback, so onComplete takes Object and ignores it.
 */
final class InAppMessagingManager
        implements SessionStateSubscriber, InAppMessagingBroadcastSubscriber,
        InAppMessagingClient, InAppMessageStore, Callback {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    @Nullable
    private volatile static InAppMessagingManager instance;
    @NonNull
    private SubscriptionManager<InAppMessageContent> contentSubscriptions;
    @NonNull
    private Subscriber<String> languageSubscriber;
    /**
     * Null before the first non-empty fetch and after clearCampaigns; otherwise one handler per
     * fetched message.
     */
    @Nullable
    private List<InAppMessageTriggerHandler> campaigns;
    private InAppMessageButtonClickListener buttonClickListener;

    @NonNull
    private Subscriber<Event> eventSubscriber;
    @NonNull
    private InAppMessagingDependencies dependencies;
    private InAppMessagingBroadcaster broadcaster;
    @NonNull
    private final File cacheDirectory;
    @NonNull
    private final FileInAppMessageDataDBI fileCache;

    /**
     * Helper subscribers are created before any registration, so they exist if a callback arrives
     * during construction.
     */
    private InAppMessagingManager(@NonNull InAppMessagingDependencies dependencies) {
        this.eventSubscriber = new EventTriggerSubscriber(this);
        this.languageSubscriber = new LanguageChangeSubscriber(this);
        this.dependencies = dependencies;
        this.contentSubscriptions = new SubscriptionManager<>();
        this.broadcaster = dependencies.getBroadcaster();
        this.cacheDirectory = dependencies.getCacheDirectory();
        this.fileCache = new FileInAppMessageDataDBI(cacheDirectory);

        // Registers for session changes only when the config is already enabled; otherwise the
        // availability subscriber registers later.
        if (dependencies.getClientConfig().isEnabled()) {
            dependencies.getSessionStateController().subscribeSessionStateChanges(this);
        }

        // Follows config availability for the manager's lifetime; each change adds or removes the
        // session subscription.
        dependencies.getClientConfig().subscribeOnAvailability(
                new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean isAvailable) {
                        AppConnectSessionStateController sessionController =
                                dependencies.getSessionStateController();

                        // Unboxes the value, so the config must report true or false.
                        if (isAvailable) {
                            sessionController.subscribeSessionStateChanges(peekInstance());

                            // A session that has already started fires no new start callback, so
                            // messages are fetched here; otherwise onSessionStart fetches them.
                            if (null != sessionController.getStartedClientSession()) {
                                fetchMessages();
                            }
                        } else {
                            // Drops campaigns and event triggers before leaving session updates,
                            // so no later start can refetch while unavailable.
                            clearCampaigns();
                            sessionController.unsubscribeSessionStateChanges(peekInstance());
                        }
                    }
                }
        );

        dependencies.getDeviceManager().subscribeLanguageChanges(languageSubscriber);
    }

    /**
     * Double-checked locking: the unsynchronized check avoids locking after creation, and the
     * second check stops two threads from both constructing.
     */
    @NonNull
    public static InAppMessagingManager getInstance() {
        if (instance == null) {
            synchronized (InAppMessagingManager.class) {
                if (instance == null) {
                    instance = new InAppMessagingManager(new DefaultInAppDependencies());
                }
            }
        }

        return instance;
    }

    /**
     * Returns the singleton without creating it; null before the first getInstance completes.
     */
    @Nullable
    static InAppMessagingManager peekInstance() {
        return instance;
    }

    /**
     * May return null; see the campaigns field.
     */
    @Nullable
    static List<InAppMessageTriggerHandler> getCampaigns(@NonNull InAppMessagingManager manager) {
        return manager.campaigns;
    }

    @NonNull
    static InAppMessagingDependencies getDependencies(@NonNull InAppMessagingManager manager) {
        return manager.dependencies;
    }

    @NonNull
    static SubscriptionManager<InAppMessageContent> getContentSubscriptions(@NonNull InAppMessagingManager manager) {
        return manager.contentSubscriptions;
    }

    /**
     * Unlike most accessors it carries no NonNull annotation; it returns whatever broadcaster the
     * dependencies supplied.
     */
    static InAppMessagingBroadcaster getBroadcaster(@NonNull InAppMessagingManager manager) {
        return manager.broadcaster;
    }

    @NonNull
    static FileInAppMessageDataDBI getFileCache(@NonNull InAppMessagingManager manager) {
        return manager.fileCache;
    }

    // file names of the given cached records
    static List<String> getRecordFileNames(@NonNull InAppMessagingManager manager, List<InputStreamRecord> records) {
        return CollectionUtil.convert(records, new RecordFileNameConverter(manager));
    }

    @Nullable
    @Contract(pure = true)
    @Override
    public InAppMessageButtonClickListener getOnInAppMessageButtonClickListener() {
        return buttonClickListener;
    }

    // reports that the in-app messages were fetched
    @Override
    public void onComplete(Object result) {
        broadcaster.trackFetched(dependencies.isFirstOpen(), dependencies.getViewId(), dependencies.getViewLabel());
    }

    @Override
    public void setOnInAppMessageButtonClickListener(InAppMessageButtonClickListener listener) {
        buttonClickListener = listener;
    }

    @Override
    @Nullable
    public String getSessionId() {
        AppConnectSessionStateController controller = dependencies.getSessionStateController();

        ClientSession session = controller.getStartedClientSession();

        if (session != null) {
            return session.getSessionId();
        }

        return null;
    }

    @Override
    public void subscribeToMessages(Subscriber<InAppMessageContent> subscriber) {
        contentSubscriptions.subscribe(subscriber);
    }

    @Override
    public void subscribe(Subscriber<InAppMessageBroadcastModel> subscriber) {
        broadcaster.subscribe(subscriber);
    }

    @Override
    public void unsubscribe(Subscriber<InAppMessageBroadcastModel> subscriber) {
        broadcaster.unsubscribe(subscriber);
    }

    @Override
    public void unsubscribeFromMessages(Subscriber<InAppMessageContent> subscriber) {
        contentSubscriptions.unSubscribe(subscriber);
    }

    @Override
    public void onSessionStart(ClientSession clientSession) {
        if (dependencies.getClientConfig().isEnabled()) {
            fetchMessages();
        }
    }

    @Override
    public void onSessionExpired(ClientSession session) {
        // Nothing to do for now
    }

    /**
     * The response is handled by MessagesFetchCallBack; without a started session the session id
     * is sent as null.
     */
    private void fetchMessages() {
        AppConnectSessionStateController controller = dependencies.getSessionStateController();
        ClientSession session = controller.getStartedClientSession();

        dependencies.getInAppMessageService()
                .getInAppMessages(dependencies.getDeviceManager().getDevice().getDeviceId(),
                        session == null ? null : session.getSessionId(), 2500, 0
                ).enqueue(new MessagesFetchCallBack(this));
    }

    /**
     * Besides nulling the list, stops event delivery so no new display tasks are scheduled; tasks
     * already queued still run.
     */
    private void clearCampaigns() {
        campaigns = null;
        dependencies.getCore().unsubscribeFromEvents(eventSubscriber);
    }

    /**
     * Regular contents take priority: if any exist, the content displayer is used and custom
     * contents are ignored. Custom content is shown only if content exists for the current
     * language and its file is already cached. Its location then picks the displayer: FULLSCREEN
     * uses fullscreen, TOP or BOTTOM uses banner, and any other value, such as CENTER, is logged
     * and skipped. A message with neither kind of content is skipped without a log.
     */
    static void displayMessage(@NonNull InAppMessagingManager manager, @NonNull InAppMessage model, @NonNull String eventName) {
        if (!CollectionUtil.isEmpty(model.getContents())) {
            manager.dependencies.getContentDisplayer().onMessageDisplayed(model, eventName);
        } else if (!CollectionUtil.isEmpty(model.getCustomContents())) {
            boolean isCustomContentFound = false;

            // The language comes from AppConnectDeviceManagerProvider rather than from the
            // dependencies.
            InAppMessageCustomContent foundContent =
                    InAppActivityHost.findCustomContent(AppConnectDeviceManagerProvider.getDeviceManager().getLanguage(), model);

            if (null != foundContent) {
                String fileName = UrlUtils.getFileNameFromUrl(foundContent.getUrl());

                // A URL with no file name leaves the flag false, so the message is logged and
                // skipped.
                if (!TextUtils.isEmpty(fileName)) {
                    isCustomContentFound = manager.fileCache.hasRecord(fileName);
                }
            }

            if (!isCustomContentFound) {
                manager.dependencies.getLogger().error("Localized custom content not found. skipping to display inapp");
                return;
            }

            // Repeats the lookup with the same language and model to read the location.
            final InAppMessageCustomContent foundCustomContent =
                    InAppActivityHost.findCustomContent(AppConnectDeviceManagerProvider.getDeviceManager().getLanguage(), model);

            final String location = null != foundCustomContent ? foundCustomContent.getLocation() : null;

            if ("FULLSCREEN".equals(location)) {
                manager.dependencies.getFullscreenDisplayer().onMessageDisplayed(model, eventName);
            }
            else if ("TOP".equals(location) || "BOTTOM".equals(location)) {
                manager.dependencies.getBannerDisplayer().onMessageDisplayed(model, eventName);
            }
            else {
                manager.dependencies.getLogger().error("Unknown location type. Inapp skipped.");
            }
        }
    }

    /**
     * Collects at most one custom content per message, the one for the current device language;
     * messages without one are skipped, and null input gives an empty list.
     */
    List<InAppMessageCustomContent> extractCustomContents(@Nullable List<InAppMessage> messages) {
        List<InAppMessageCustomContent> customContents = new ArrayList<>();
        InAppMessageCustomContent found;

        if (messages != null) {
            for (InAppMessage message : messages) {
                found = InAppActivityHost
                        .findCustomContent(dependencies.getDeviceManager().getLanguage(), message);

                if (null != found) {
                    customContents.add(found);
                }
            }
        }

        return customContents;
    }

    static void handleFetchedMessages(@NonNull InAppMessagingManager manager, @Nullable List<InAppMessage> messages) {
        // Null or empty results clear campaigns, so a fetch with no messages also stops event
        // triggers.
        if (CollectionUtil.isEmpty(messages)) {
            manager.clearCampaigns();
        } else {
            manager.campaigns = InAppMessageTriggerHandler.createAll(
                    messages,
                    manager.dependencies.getSharedPreferencesProvider(),
                    manager,
                    manager.dependencies.getUserManager(),
                    manager.dependencies.getDeviceManager(),
                    manager.dependencies.getLogger()
            );

            AppConnectCore core = manager.dependencies.getCore();

            // Names are not deduplicated: two messages triggered by purchase add purchase twice.
            // The size is only an initial capacity.
            List<String> eventNames = new ArrayList<>(messages.size());

            for (InAppMessage message : messages) {
                for (InAppMessageTrigger trigger : message.getTriggers()) {
                    eventNames.add(trigger.getEventName());
                }
            }

            core.subscribeToEvents(eventNames, manager.eventSubscriber);
        }
    }

    /**
     * Cleanup is requested first and runs through the file cache callback, so it may finish before
     * or after the downloads.
     */
    static void downloadCustomContents(@NonNull InAppMessagingManager manager,
                                       @Nullable List<InAppMessage> fetchedModels,
                                       boolean isTriggerRequest) {
        // clean up the cache
        manager.fileCache.getTopRecords(new CacheCleanupCallback(manager, fetchedModels), -1);

        List<InAppMessageCustomContent> customContents = manager.extractCustomContents(fetchedModels);

        // With nothing to download, a trigger request reports fetched at once instead of waiting
        // on a countdown.
        if (customContents.isEmpty()) {
            manager.dependencies.getLogger().verbose("Custom inapp content not found");

            if (isTriggerRequest) {
                manager.broadcaster.trackFetched(manager.dependencies.isFirstOpen(), manager.dependencies.getViewId(), manager.dependencies.getViewLabel());
            }

            return;
        }

        // Sized to the number of contents, and each content is counted once, either by its
        // download callback or by an immediate increment. For 3 contents where 1 needs download, 2
        // are counted now and the third when its download completes.
        CountdownCallback countdownCallback = new CountdownCallback(manager, customContents.size());

        for (InAppMessageCustomContent content : customContents) {
            if (null == content) {
                continue;
            }

            String url = content.getUrl();
            boolean isHtml = UrlUtils.isHtml(url);
            boolean hasRecord = false;

            final String fileName = UrlUtils.getFileNameFromUrl(url);

            if (null != fileName) {
                hasRecord = manager.fileCache.hasRecord(fileName);
            }

            // Only HTML URLs not yet cached are downloaded; non-HTML content is never fetched
            // here.
            if (isHtml && !hasRecord) {
                // A null callback for non-trigger requests keeps language-change downloads out of
                // any countdown.
                manager.dependencies.getInAppMessageService().getInAppMessageContent(url)
                                .enqueue(new AppConnectStoreFileCallBack(manager.fileCache, isTriggerRequest ? countdownCallback.getSelf() : null, new InAppFileValidationRule()));

                // The branch already implies hasRecord is false, so the literal is logged.
                manager.dependencies.getLogger().verbose(String.format("Custom inapp content should be download. Request sent" +
                                "isHtml:%s hasRecord:%s %s", isHtml, false, url));
            } else {
                if (isTriggerRequest) {
                    countdownCallback.increment();
                }

                manager.dependencies.getLogger().verbose(String.format("Custom inapp content found but wont download. " +
                        "isHtml:%s hasRecord:%s %s", isHtml, hasRecord, url));
            }
        }
    }
}
