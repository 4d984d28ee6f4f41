/*
 * Ties work specs whose required network type is METERED to the networkStateTracker of the
 * Trackers instance, so only a metered connection satisfies them.
 */
package app.constraints;

import android.content.Context;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import trackers.Trackers;
import androidx.work.Logger;
import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;

/**
 * A {@link ConstraintController} for tracking {@link NetworkType#METERED}
 * constraints.
 *
 */
public final class NetworkMeteredController extends ConstraintController<NetworkState> {

    private static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    public NetworkMeteredController(Context context, TaskExecutor trackers) {
        super(Trackers.getInstance(context, trackers).networkStateTracker);
    }

    @Override
    public final boolean matchesConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    @Override
    public final boolean isStateUnmet(NetworkState state) {
        // Met only when the network is connected and also metered. A connected unmetered network
        // still counts as unmet, and so does no connection.
        return !state.isConnected() || !state.isMetered();
    }
}
