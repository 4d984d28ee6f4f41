/*
 * Ties work specs that require charging to the battery-charging tracker of the Trackers instance
 * built from the given context and executor, and reads that tracker's Boolean state as charging or
 * not.
 */
package app.constraints;

import android.content.Context;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import trackers.Trackers;

/**
 * A {@link ConstraintController} for tracking
 * the charging constraint.
 *
 */
public final class BatteryChargingController extends ConstraintController<Boolean> {
    public BatteryChargingController(Context context, TaskExecutor trackers) {
        super(Trackers.getInstance(context, trackers).batteryChargingTracker);
    }

    @Override
    public final boolean matchesConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiresCharging();
    }

    @Override
    public final boolean isStateUnmet(Boolean state) {
        // Only false counts as unmet. A null state never reaches this method, because
        // notifyCallback already treats null as unmet.
        return !state;
    }
}
