/*
 * Ties work specs whose required network type is CONNECTED to the networkStateTracker of the
 * Trackers instance.
 */
package app.constraints;

import android.content.Context;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import trackers.Trackers;
import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;

/**
 * A {@link ConstraintController} for tracking {@link NetworkType#CONNECTED}
 * constraints.
 *
 */
public final class NetworkConnectedController
        extends ConstraintController<NetworkState> {

    public NetworkConnectedController(Context context, TaskExecutor trackers) {
        super(Trackers.getInstance(context, trackers).networkStateTracker);
    }

    @Override
    public final boolean matchesConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    @Override
    public final boolean isStateUnmet(NetworkState state) {
        // The network must be both connected and validated. A connected but unvalidated network
        // counts as unmet, so matching work waits until validation succeeds.
        return !state.isConnected() || !state.isValidated();
    }
}
