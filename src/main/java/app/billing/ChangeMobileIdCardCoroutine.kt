/*
 * Marks the ID as changing in PrefsStore, then enqueues one expedited ESIMWorker request.
 * WorkManager runs that request as ordinary work when the app's expedited quota is used up.
 */
package app.billing

import android.content.Context
import android.util.Log
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.fenretro.pgpp.esim.ESIMWorker
import java.util.Collections

class ChangeMobileIdCardCoroutine(
    private val state: PrefsStore,
    private val context: Context
) {
    internal suspend fun run() {
        Log.d("ChangeMobileIDCard", "Changing ID...")
        // Saved before the work is enqueued, so the marker is already present when the worker
        // starts.
        state.saveChangingId("ID_CHANGING")

        val request = OneTimeWorkRequest.Builder(ESIMWorker::class.java)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .build()
        WorkManager.getInstance(context).enqueue(Collections.singletonList(request))
    }
}
