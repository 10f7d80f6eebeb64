package com.valranix.appconnect.sdk.core.event;

import com.valranix.appconnect.sdk.AppConnectConfig;
import com.valranix.appconnect.sdk.db.AppConnectDataDBI;
import com.valranix.appconnect.sdk.util.Logger;

/**
 * Defines the dependencies of the {@link EventManagerImpl} in order to fulfill its job.
 */
interface EventComponent {
    /**
     * Returns an instance of the logger object. Using this instance it's possible to print logs
     * for the given messages.
     *
     * @return Logger object.
     */
    Logger getLogger();

    /**
     * Returns an instance of the database component based on the {@link Event} objects. Using this
     * instance it's possible to save or delete events which will be dispatched to backend.
     *
     * @return Event database instance.
     */
    AppConnectDataDBI<Event> getEventDatabase();

    /**
     * Returns an instance of the data dispatcher component based on the {@link Event} objects.
     * It handles data dispatching, scheduling it in batches triggered with related API.
     *
     * @return Instance of the AppConnectDataDispatcher.
     */
    AppConnectDataDispatcher getDataDispatcher();

    /**
     * Returns an instance of the configuration object which is used to initialize AppConnect SDK
     * to be able to work properly. Using this instance it's possible to get required properties
     * defined as configuration.
     *
     * @return Configuration instance.
     */
    AppConnectConfig getConfig();
}
