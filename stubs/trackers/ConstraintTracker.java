// Stand-in for WorkManager's ConstraintTracker in the form app.constraints calls it (public lock,
// listeners, currentState, getInitialState, TAG). The served
// androidx.work.impl.constraints.trackers.ConstraintTracker keeps these private; this one hands on
// to it for reading and tracking the system state.
package trackers;

import androidx.work.Logger;
import androidx.work.impl.constraints.ConstraintListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class ConstraintTracker<T> implements ConstraintListener<T> {

    public static final String TAG = Logger.tagWithPrefix("ConstraintTracker");

    public final Object lock = new Object();
    public final LinkedHashSet<ConstraintListener<T>> listeners = new LinkedHashSet<>();
    public T currentState;

    private final androidx.work.impl.constraints.trackers.ConstraintTracker<T> tracker;

    ConstraintTracker(androidx.work.impl.constraints.trackers.ConstraintTracker<T> tracker) {
        this.tracker = tracker;
    }

    public T getInitialState() {
        return tracker.readSystemState();
    }

    public void startTracking() {
        tracker.addListener(this);
    }

    public void stopTracking() {
        tracker.removeListener(this);
    }

    @Override
    public void onConstraintChanged(T newState) {
        synchronized (lock) {
            if (currentState != null && currentState.equals(newState)) {
                return;
            }
            currentState = newState;
            // Listeners run at once on the caller's thread with the lock held, unlike
            // WorkManager's tracker, which posts them to its main-thread executor.
            for (ConstraintListener<T> listener : new ArrayList<>(listeners)) {
                listener.onConstraintChanged(currentState);
            }
        }
    }
}
