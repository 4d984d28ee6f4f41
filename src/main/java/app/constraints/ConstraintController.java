/*
 * For one constraint type, keeps the ids of the work specs that need it and stays registered with
 * a ConstraintTracker while that list is non-empty. It turns the tracker's state into met or
 * not-met reports to a WorkConstraintsTracker. Subclasses decide which specs match and which
 * states fail. Set callback first, then call onWorkSpecsChanged; after that the tracker calls
 * onConstraintChanged, and both paths end in notifyCallback.
 */
package app.constraints;

import java.util.ArrayList;
import java.util.Collection;

import androidx.work.impl.model.WorkSpec;
import trackers.ConstraintTracker;
import androidx.work.Logger;
import androidx.work.impl.constraints.ConstraintListener;
import workconstraints.WorkConstraintsCallback;
import workconstraints.WorkConstraintsTracker;

/**
 * ConstraintController are a listener and aggregator for ConstraintListener as well as a broker
 * to give {@link ConstraintTracker}s a chance to notify
 * interested parties
 *
 */
public abstract class ConstraintController<T> implements ConstraintListener<T> {

    public final ConstraintTracker<T> tracker;
    /**
     * Last state seen from the tracker; it stays null until the first registration or change.
     */
    public T state;

    /**
     * {@link ConstraintCallback} instance.
     */
    public ConstraintCallback callback;

    /**
     * Rebuilt on each onWorkSpecsChanged call. An empty list means the controller is unregistered
     * and reports nothing.
     */
    public final ArrayList<String> matchingWorkSpecIds = new ArrayList<>();

    public ConstraintController(ConstraintTracker<T> tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onConstraintChanged(T state) {
        this.state = state;
        notifyCallback(callback, state);
    }

    public abstract boolean matchesConstraint(WorkSpec workSpec);

    public abstract boolean isStateUnmet(T state);

    public final void onWorkSpecsChanged(Collection<WorkSpec> workSpecs) {
        matchingWorkSpecIds.clear();
        for (WorkSpec workSpec : workSpecs) {
            if (matchesConstraint(workSpec)) {
                matchingWorkSpecIds.add(workSpec.id);
            }
        }

        if (matchingWorkSpecIds.isEmpty()) {
            // The tracker stops once its last listener is gone.
            synchronized (tracker.lock) {
                // stopTracking runs only when this removal empties the listener collection, so
                // other controllers on the same tracker keep it running.
                if (tracker.listeners.remove(this) && tracker.listeners.isEmpty()) {
                    tracker.stopTracking();
                }
            }
        } else {
            synchronized (tracker.lock) {
                // A false result means the controller was already registered, so the tracker state
                // is not read again.
                if (tracker.listeners.add(this)) {
                    // The first listener reads the initial state and starts the tracker.
                    if (tracker.listeners.size() == 1) {
                        tracker.currentState = tracker.getInitialState();
                        Logger.get().debug(ConstraintTracker.TAG,
                                String.format("%s: initial state = %s", tracker.getClass().getSimpleName(), tracker.currentState));
                        tracker.startTracking();
                    }
                    // Stores the tracker's current state and reports it as soon as the controller
                    // registers.
                    onConstraintChanged(tracker.currentState);
                }
            }
        }

        // Runs on every call, so a changed id list is reported even when the registration itself
        // did not change.
        notifyCallback(callback, state);
    }

    public final void notifyCallback(ConstraintCallback callback,
                                     T state) {
        // Nothing is reported when there are no matching ids or no callback. The callback must be
        // a WorkConstraintsTracker, because it is cast to one below.
        if (matchingWorkSpecIds.isEmpty() || callback == null) {
            return;
        }

        // A null state counts as unmet, so isStateUnmet never receives null.
        if (state == null || isStateUnmet(state)) {
            WorkConstraintsTracker workConstraintsTracker = (WorkConstraintsTracker) callback;
            synchronized (workConstraintsTracker.lock) {
                WorkConstraintsCallback constraintsCallback = workConstraintsTracker.callback;
                if (constraintsCallback != null) {
                    constraintsCallback.onAllConstraintsNotMet(matchingWorkSpecIds);
                }
            }
        } else {
            WorkConstraintsTracker workConstraintsTracker = (WorkConstraintsTracker) callback;
            synchronized (workConstraintsTracker.lock) {
                // Other constraints can still hold a spec back. With ids [a, b] and only a passing
                // areAllConstraintsMet, onAllConstraintsMet receives [a]; when none pass, it
                // receives an empty list.
                ArrayList<String> metWorkSpecIds = new ArrayList<>();
                for (String workSpecId : matchingWorkSpecIds) {
                    if (workConstraintsTracker.areAllConstraintsMet(workSpecId)) {
                        Logger.get().debug(WorkConstraintsTracker.TAG,
                                String.format("Constraints met for %s", workSpecId));
                        metWorkSpecIds.add(workSpecId);
                    }
                }
                WorkConstraintsCallback constraintsCallback = workConstraintsTracker.callback;
                if (constraintsCallback != null) {
                    constraintsCallback.onAllConstraintsMet(metWorkSpecIds);
                }
            }
        }
    }


    /**
     * Callback for states of constraint trackers.
     */
    public interface ConstraintCallback {
    }
}
