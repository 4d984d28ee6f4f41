/*
 * Runs a DataStore edit that applies SaveStateCoroutine("UNSUBSCRIBING"), then queues one
 * UnsubscribeWorker request with WorkManager.
 */
package app.billing

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.fenretro.pgpp.UnsubscribeWorker
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class EnqueueUnsubscribe(
    private val viewModel: PrefsStore,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The edit is awaited first, so the UNSUBSCRIBING value is written before any work is
        // queued; if the edit throws, nothing is enqueued.
        viewModel.context.dataStore.edit { SaveStateCoroutine("UNSUBSCRIBING").run(it) }
        val builder = OneTimeWorkRequest.Builder(UnsubscribeWorker::class.java)
        // When expedited quota is exhausted, the request runs as ordinary work instead of being
        // dropped.
        builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
        val request = builder.build()
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(Collections.singletonList(request))
    }
}

/**
 * PrefsStore's unsubscribe: runs EnqueueUnsubscribe in the caller's coroutine.
 */
suspend fun PrefsStore.unsubscribe(context: Context) =
    coroutineScope { EnqueueUnsubscribe(this@unsubscribe, context)(this) }
