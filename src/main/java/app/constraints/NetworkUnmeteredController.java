/*
 * Ties work specs that need an unmetered network to the networkStateTracker of the Trackers
 * instance. Both plain and temporarily unmetered requirements count.
 */
package app.constraints;

import android.content.Context;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import trackers.Trackers;
import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;

/**
 * A controller for {@link NetworkType#UNMETERED} Network constraint.
 */
public final class NetworkUnmeteredController extends ConstraintController<NetworkState> {

    public NetworkUnmeteredController(Context context, TaskExecutor trackers) {
        super(Trackers.getInstance(context, trackers).networkStateTracker);
    }

    @Override
    public final boolean matchesConstraint(WorkSpec workSpec) {
        // TEMPORARILY_UNMETERED specs are matched here as well, so both requirement types wait on
        // the same state check.
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED
                || workSpec.constraints.getRequiredNetworkType() == NetworkType.TEMPORARILY_UNMETERED;
    }

    @Override
    public final boolean isStateUnmet(NetworkState state) {
        // Unmet when there is no connection or the connection is metered. A connected, unmetered
        // network is the only state that passes.
        return !state.isConnected() || state.isMetered();
    }
}
