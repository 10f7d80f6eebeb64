/*
 * Mutable settings bean read by screen tracking; both flags start false, and the mapping file name
 * starts null until its setter is called.
 */
package com.valranix.appconnect.sdk.analytics.screentracking;

/**
 * Screen tracking settings: whether views are tracked, whether activities are tracked without an
 * explicit call, and the asset file mapping activity class names to view labels.
 */
public class AppConnectScreenTrackingConfig {

    private boolean enabled;
    private boolean defaultActivityTrackingEnabled;
    /**
     * Stays null until set, and then no mapping file name is available to the tracker.
     */
    private String activityNameMappingFile;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isDefaultActivityTrackingEnabled() {
        return defaultActivityTrackingEnabled;
    }

    public void setDefaultActivityTrackingEnabled(final boolean defaultActivityTrackingEnabled) {
        this.defaultActivityTrackingEnabled = defaultActivityTrackingEnabled;
    }

    public String getActivityNameMappingFile() {
        return activityNameMappingFile;
    }

    public void setActivityNameMappingFile(final String activityNameMappingFile) {
        this.activityNameMappingFile = activityNameMappingFile;
    }
}
