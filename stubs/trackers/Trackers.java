// Stand-in for WorkManager's Trackers singleton (Trackers.getInstance and its tracker fields). The
// served androidx.work.impl.constraints.trackers.Trackers has neither; this holds one of it and
// wraps its trackers.
package trackers;

import android.content.Context;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class Trackers {

    private static Trackers sInstance;

    public final ConstraintTracker<Boolean> batteryChargingTracker;
    public final ConstraintTracker<Boolean> batteryNotLowTracker;
    public final ConstraintTracker<NetworkState> networkStateTracker;
    public final ConstraintTracker<Boolean> storageNotLowTracker;

    private Trackers(Context context, TaskExecutor taskExecutor) {
        androidx.work.impl.constraints.trackers.Trackers trackers =
                new androidx.work.impl.constraints.trackers.Trackers(context.getApplicationContext(), taskExecutor);
        batteryChargingTracker = new ConstraintTracker<>(trackers.getBatteryChargingTracker());
        batteryNotLowTracker = new ConstraintTracker<>(trackers.getBatteryNotLowTracker());
        networkStateTracker = new ConstraintTracker<>(trackers.getNetworkStateTracker());
        storageNotLowTracker = new ConstraintTracker<>(trackers.getStorageNotLowTracker());
    }

    public static synchronized Trackers getInstance(Context context, TaskExecutor taskExecutor) {
        if (sInstance == null) {
            sInstance = new Trackers(context, taskExecutor);
        }
        return sInstance;
    }
}
