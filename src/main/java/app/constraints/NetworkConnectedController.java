package app.constraints;

import android.content.Context;

import model.WorkSpec;
import tasks.TaskExecutor;
import trackers.Trackers;
import work.NetworkType;
import workconstraints.NetworkState;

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
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED;
    }

    @Override
    public final boolean isStateUnmet(NetworkState state) {
        // A connection alone is not enough: the network must also be validated, or CONNECTED work
        // keeps waiting.
        return !state.isConnected || !state.isValidated;
    }
}
