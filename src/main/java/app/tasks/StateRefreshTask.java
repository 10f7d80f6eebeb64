package app.tasks;

import com.google.android.exoplayer2.scheduler.RequirementsWatcher;
import com.miralix.android.divvydrive.ExtensionContentActivity;

/**
 * Runs one of two unrelated actions, picked by the constructor used: mode 0 refreshes a
 * RequirementsWatcher, any other mode re-enables an activity's button.
 */
public final class StateRefreshTask implements Runnable {
        // 0: re-check the watcher's network requirements; otherwise re-enable the activity's button.
        public final int mode;
        public final Object target;

        @Override
        public final void run() {
            switch (this.mode) {
                default: {

                    // Only the second constructor sets a nonzero mode, so this cast matches the
                    // stored target.
                    ExtensionContentActivity.Update_Extension_Files_Folders task = (ExtensionContentActivity.Update_Extension_Files_Folders) this.target;
                    task.this$0.button.setEnabled(true);
                    task.this$0.button.setAlpha(1.0f);

                    break;
                }
                case 0: {

                    RequirementsWatcher watcher = ((RequirementsWatcher.c_2) this.target).this$0;
                    if (watcher.g != null) {
                        // Re-checks only while the stored not-met value has either of its two
                        // lowest bits set.
                        if ((watcher.f & 0x3) != 0) {
                            int notMetRequirements = watcher.c.getNotMetRequirements(watcher.a);
                            // The listener is told only when the not-met value changes, so
                            // repeated runs with the same state stay silent.
                            if (watcher.f != notMetRequirements) {
                                watcher.f = notMetRequirements;
                                watcher.b.onRequirementsStateChanged(watcher, notMetRequirements);
                            }
                        }
                    }
                }

            }
        }

    public StateRefreshTask(RequirementsWatcher.c_2 refreshTask) {
        this.mode = 0;
        this.target = refreshTask;
    }

    public StateRefreshTask(ExtensionContentActivity.Update_Extension_Files_Folders refreshTask) {
        this.mode = 1;
        this.target = refreshTask;
    }
}
