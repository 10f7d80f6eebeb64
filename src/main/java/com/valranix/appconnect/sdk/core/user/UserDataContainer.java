/*
 * Stores, reads and removes the customer id.
 */
package com.valranix.appconnect.sdk.core.user;

interface UserDataContainer {

    String getCustomerId();

    void setCustomerId(String customerId);

    void removeCustomerId();
}
