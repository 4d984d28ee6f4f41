package app.constraints;

import android.content.Context;

import model.WorkSpec;
import tasks.TaskExecutor;
import trackers.Trackers;
import work.Logger;
import work.NetworkType;
import workconstraints.NetworkState;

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

    /**
     * Only METERED specs enter this controller's list.
     */
    @Override
    public final boolean matchesConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED;
    }

    @Override
    public final boolean isStateUnmet(NetworkState state) {
        // Met only when connected and metered, so an unmetered connection does not satisfy this
        // constraint.
        return !state.isConnected || !state.isMetered;
    }
}
