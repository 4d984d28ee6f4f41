/*
 * Ties work specs that require storage not to be low to the storage-not-low tracker of the
 * Trackers instance, and reads its Boolean state.
 */
package app.constraints;

import android.content.Context;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import trackers.Trackers;

/**
 * A {@link ConstraintController} for tracking
 * the storage-not-low constraint.
 *
 */
public final class StorageNotLowController extends ConstraintController<Boolean> {
    public StorageNotLowController(Context context, TaskExecutor trackers) {
        super(Trackers.getInstance(context, trackers).storageNotLowTracker);
    }

    @Override
    public final boolean matchesConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiresStorageNotLow();
    }

    @Override
    public final boolean isStateUnmet(Boolean state) {
        // Only false counts as unmet. A null state is handled earlier by notifyCallback, so the
        // unboxing here never sees null.
        return !state;
    }
}
