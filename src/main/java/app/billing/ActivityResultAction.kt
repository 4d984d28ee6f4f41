package app.billing

import android.app.Activity
import com.fenretro.pgpp.MainActivity

/** Reports a successful result for request 1001 to the activity. */
class ActivityResultAction(
    private val activity: MainActivity,
) : () -> Unit {
    /**
     * Request code 1001 and RESULT_OK must match what the activity's onActivityResult checks; the
     * data Intent is null.
     */
    override fun invoke() {
        activity.onActivityResult(1001, Activity.RESULT_OK, null)
    }
}
