/*
 * Ties work specs that require the battery not to be low to the battery-not-low tracker of the
 * Trackers instance, and reads its Boolean state as battery-not-low or not.
 */
package app.constraints;

import android.content.Context;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import trackers.Trackers;

/**
 * A {@link ConstraintController} for tracking
 * the battery-not-low constraint.
 *
 */
public final class BatteryNotLowController extends ConstraintController<Boolean> {
    public BatteryNotLowController(Context context, TaskExecutor trackers) {
        super(Trackers.getInstance(context, trackers).batteryNotLowTracker);
    }

    @Override
    public final boolean matchesConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiresBatteryNotLow();
    }

    @Override
    public final boolean isStateUnmet(Boolean state) {
        // Only false counts as unmet. A null state is handled earlier by notifyCallback, so the
        // unboxing here never sees null.
        return !state;
    }
}
