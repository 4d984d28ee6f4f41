// Stand-in for WorkManager's WorkConstraintsTracker in the id-based form app.constraints calls
// (lock, callback, areAllConstraintsMet(String), TAG; it is the controllers' ConstraintCallback).
// The served androidx.work.impl.constraints.WorkConstraintsTracker is final and works on WorkSpec
// flows, so this one holds the app.constraints controllers and asks them.
package workconstraints;

import androidx.work.Logger;

import app.constraints.ConstraintController;

public final class WorkConstraintsTracker implements ConstraintController.ConstraintCallback {

    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    public final Object lock = new Object();
    public final WorkConstraintsCallback callback;
    private final ConstraintController<?>[] controllers;

    public WorkConstraintsTracker(WorkConstraintsCallback callback, ConstraintController<?>... controllers) {
        this.callback = callback;
        this.controllers = controllers;
        for (ConstraintController<?> controller : controllers) {
            controller.callback = this;
        }
    }

    /**
     * False when any controller holds a state unmet for this spec.
     */
    public boolean areAllConstraintsMet(String workSpecId) {
        synchronized (lock) {
            for (ConstraintController<?> controller : controllers) {
                if (isConstrained(controller, workSpecId)) {
                    return false;
                }
            }
            return true;
        }
    }

    private static <T> boolean isConstrained(ConstraintController<T> controller, String workSpecId) {
        T state = controller.state;
        return state != null && controller.isStateUnmet(state)
                && controller.matchingWorkSpecIds.contains(workSpecId);
    }
}
