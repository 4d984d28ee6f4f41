/*
 * Ties work specs whose required network type is NOT_ROAMING to the networkStateTracker of the
 * Trackers instance, so they wait while the device roams.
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
 * A {@link ConstraintController} for tracking {@link NetworkType#NOT_ROAMING}
 * constraints.
 *
 */
public final class NetworkNotRoamingController
        extends ConstraintController<NetworkState> {

    private static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

    public NetworkNotRoamingController(Context context, TaskExecutor trackers) {
        super(Trackers.getInstance(context, trackers).networkStateTracker);
    }

    @Override
    public final boolean matchesConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override
    public final boolean isStateUnmet(NetworkState state) {
        // Met only when the network is connected and not roaming. A connected roaming network
        // counts as unmet, and so does a disconnected one.
        return !state.isConnected() || !state.isNotRoaming();
    }
}
