// Stand-in for the Adjust attribution SDK (com.adjust.sdk:adjust-android is not served here). Plain stand-in:
// it keeps the configuration and the session state on this device and sends nothing.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPRESS
}
