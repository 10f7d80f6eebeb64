/*
 * Defers a badge position update so it can be posted to run later. The constructor captures the
 * badge, its anchor view and its container, and run() passes the anchor and container to
 * BadgeDrawable.updateBadgeCoordinates.
 */
package app.badge;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.badge.BadgeDrawable;

public class BadgeCoordinatesUpdater implements Runnable {
    public final BadgeDrawable badge;
    public final View anchor;
    public final FrameLayout container;

    public BadgeCoordinatesUpdater(BadgeDrawable badgeParam, View anchorParam, FrameLayout containerParam) {
        badge = badgeParam;
        anchor = anchorParam;
        container = containerParam;
    }

    @Override
    public void run() {
        badge.updateBadgeCoordinates(anchor, container);
    }
}
