/*
 * Manages the client session lifecycle. A session is a UUID id plus a start time held in memory,
 * and subscribers are told when one starts or expires. Going to the background writes the id,
 * start time and pause time to SessionInformationContainer. Coming back to the foreground either
 * resumes that session, or expires it and starts a new one. The event-collecting-disabled flag can
 * also expire or start sessions. The controller listens to application state only while it has at
 * least one subscriber.
 */
package com.valranix.appconnect.sdk.analytics.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.ApplicationContextProvider;
import com.valranix.appconnect.sdk.analytics.state.ApplicationStateSubscriber;
import com.valranix.appconnect.sdk.network.models.ClientSession;
import com.valranix.appconnect.sdk.util.DateTimeUtil;
import com.valranix.appconnect.sdk.util.subscription.Subscriber;

import java.util.ArrayList;
import java.util.UUID;

import org.jetbrains.annotations.Contract;

final class DefaultSessionStateController
        implements AppConnectSessionStateController, ApplicationStateSubscriber {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built controller to
     * other threads.
     */
    private static volatile DefaultSessionStateController instance;

    private SessionDependencies dependencies;

    /**
     * Kept in subscription order. Duplicates are rejected by equals in
     * subscribeSessionStateChanges.
     */
    @NonNull
    private ArrayList<SessionStateSubscriber> subscribers;

    /**
     * Null means no session is active; isSessionActive and getStartedClientSession both rely on
     * this.
     */
    @Nullable
    private String sessionId;

    @NonNull
    private final SessionInformationContainer sessionInformation;

    private long sessionStartTime;

    /**
     * sessionStopTime and sessionDuration are set only by expireSession, and startNewSession
     * resets them to zero.
     */
    private long sessionStopTime;

    private long sessionDuration;

    /**
     * Holds the last state from onApplicationStateChanged. It stays -1 until the first update,
     * which keeps the flag subscriber from starting a session before any state is known.
     */
    private int applicationState = -1;

    private DefaultSessionStateController(final SessionDependencies dependencies) {
        this.dependencies = dependencies;
        subscribers = new ArrayList<>();

        sessionInformation = this.dependencies.getSessionInformation();

        this.dependencies.getEventCollectingDisabled().subscribe(new Subscriber<Boolean>() {
            @Override
            public void onNext(Boolean value) {
                // Disabling collection expires any active session. Re-enabling starts one only if
                // none is active and the last state was 0 or 1; in state 2 no session is started
                // here.
                if (value) {
                    expireSession();
                } else if (!isSessionActive() && (applicationState == 0 || applicationState == 1)) {
                    startNewSession();
                }
            }
        });
    }

    /**
     * Returns {@link AppConnectSessionStateController} instance.
     *
     * @return {@link AppConnectSessionStateController} instance.
     */
    public static DefaultSessionStateController getInstance() {
        // The first check skips locking once the instance exists; the second check, inside the
        // lock, stops two threads from both building one.
        if (instance == null) {
            synchronized (DefaultSessionStateController.class) {
                if (instance == null) {
                    instance = new DefaultSessionStateController(new DefaultSessionDependencies(ApplicationContextProvider.getInstance()));
                }
            }
        }
        return instance;
    }

    @Nullable
    @Override
    public ClientSession getStartedClientSession() {
        if (sessionId == null) {
            return null;
        }

        return new ClientSession.Builder(sessionId)
                .withStartDateTime(DateTimeUtil.convertEpochToDate(sessionStartTime))
                .build();
    }

    @Override
    public void onApplicationStateChanged(int state) {
        applicationState = state;

        // State 0: application came to foreground, state 2: application went to background
        if (state == 0) {
            // The session id and start time are reloaded from storage on every foreground change,
            // so a session saved at backgrounding survives a process restart.
            sessionStartTime = sessionInformation.getSessionStartTime();
            sessionId = sessionInformation.getSessionId();
            long sessionPauseTime = sessionInformation.getSessionPauseTime();
            // Example: a pause at 1,000 with the time now 31,000 gives 30,000. With a drop
            // duration of 20,000, the session expires and a new one starts; with 40,000, it
            // continues.
            long duration = dependencies.getCurrentTimeMillis() - sessionPauseTime;

            // A pause time of -1 is the stored default, and also the value written when a session
            // resumes. It means nothing is paused, so a new session starts and nothing is expired.
            if (sessionPauseTime == -1) {
                startNewSession();
            } else if (dependencies.getApplicationStateTracker().isKilled()) {
                // Expire session + Start new session
                expireSession();
                // expireSession must run first. It uses the stored pause time as the stop time and
                // clears storage before startNewSession replaces sessionId.
                startNewSession();
            } else if (duration > 0 && duration > dependencies.getSessionDropDuration()) {
                //Expire session + Start new session
                expireSession();
                startNewSession();
            } else {
                if (sessionId != null) {
                    // Resetting the pause time to -1 means a later expiry uses the current time as
                    // its stop time, not this old pause time.
                    sessionInformation.putSessionPauseTime(-1);
                    dependencies.getLogger().debug("Session Continued", getStartedClientSession());
                }
            }
        } else if (state == 2) {
            if (isSessionActive()) {
                sessionInformation.putSessionId(sessionId);
                sessionInformation.putSessionStartTime(sessionStartTime);
                // The next foreground change measures this pause time against the drop duration,
                // and expireSession uses it as the stop time.
                sessionInformation.putSessionPauseTime(dependencies.getCurrentTimeMillis());
            } else {
                dependencies.getLogger().verbose("Session is not active. Skipping to store session information");
            }
        }
    }

    @Override
    public void subscribeSessionStateChanges(SessionStateSubscriber subscriber) {
        subscribeSessionStateChanges(subscriber, false);
    }

    @Override
    public void subscribeSessionStateChanges(SessionStateSubscriber subscriber, boolean syncWithCurrentSession) {
        // Subscribers are compared with equals; an equal one is rejected with an error log and is
        // not added twice.
        if (subscribers.contains(subscriber)) {
            dependencies.getLogger().error("You already have a subscription with this subscriber !");
            return;
        }

        subscribers.add(subscriber);
        // Only the first subscriber registers this controller with the state tracker, so it is
        // registered once however many subscribers join.
        if (subscribers.size() == 1) {
            dependencies.getApplicationStateTracker().subscribeToApplicationState(this, true);
        }

        // A subscriber that joins mid-session can receive onSessionStart right away, with the
        // current id and start time.
        if (syncWithCurrentSession && isSessionActive()) {
            notifySubscriber(subscriber, getStartedClientSession(), false);
        }
    }

    @Override
    public boolean unsubscribeSessionStateChanges(SessionStateSubscriber subscriber) {
        boolean result = subscribers.remove(subscriber);
        // Removing the last subscriber stops state updates; a removal that fails changes nothing.
        if (result && subscribers.isEmpty()) {
            dependencies.getApplicationStateTracker().unsubscribeFromApplicationState(this);
        }
        return result;
    }

    private void startNewSession() {
        // No session starts while collection is disabled; the flag subscriber can start one once
        // collection is re-enabled in the foreground.
        if (dependencies.getEventCollectingDisabled().getValue()) {
            return;
        }

        sessionStartTime = dependencies.getCurrentTimeMillis();
        // Stop time and duration are reset to zero so values from an expired session do not carry
        // over.
        sessionStopTime = 0;
        sessionDuration = 0;
        sessionId = UUID.randomUUID().toString();

        ClientSession currentlyActiveSession = getStartedClientSession();
        dependencies.getLogger().debug("Session Started:", currentlyActiveSession);
        notifySubscribers(currentlyActiveSession, false);
    }

    private void expireSession() {
        if (!isSessionActive()) {
            return;
        }

        long sessionPauseTime = sessionInformation.getSessionPauseTime();
        // Example: a start at 1,000 and a stored pause at 31,000 give a stop time of 31,000 and a
        // duration of 30,000. With no stored pause (-1), the current time is the stop time.
        sessionStopTime = sessionPauseTime == -1 ? dependencies.getCurrentTimeMillis() : sessionPauseTime;
        sessionDuration = sessionStopTime - sessionStartTime;

        ClientSession expiredSession = new ClientSession.Builder(sessionId)
                .withStartDateTime(DateTimeUtil.convertEpochToDate(sessionStartTime))
                .withDuration(sessionDuration)
                .withStopDateTime(DateTimeUtil.convertEpochToDate(sessionStopTime))
                .build();

        // The id is cleared before notifying, so isSessionActive is false inside subscriber
        // callbacks. clearSession removes the stored id and times, so the next foreground change
        // starts a new session instead of resuming.
        sessionId = null;
        sessionInformation.clearSession();

        dependencies.getLogger().debug("Session Expired:", expiredSession);
        notifySubscribers(expiredSession, true);
    }

    @Contract(pure = true)
    private boolean isSessionActive() {
        return sessionId != null;
    }

    private void notifySubscribers(@NonNull ClientSession clientSession, boolean isExpired) {
        for (SessionStateSubscriber currentSubscriber : subscribers) {
            notifySubscriber(currentSubscriber, clientSession, isExpired);
        }
    }

    private static void notifySubscriber(@NonNull SessionStateSubscriber subscriber, ClientSession session, boolean isExpired) {
        if (isExpired) {
            subscriber.onSessionExpired(session);
        } else {
            subscriber.onSessionStart(session);
        }
    }
}
