package app.billing

import android.content.Context
import androidx.datastore.preferences.core.edit

import com.fenretro.pgpp.UnsubscribeWorker

import java.util.Collections
import kotlinx.coroutines.coroutineScope

/**
 * Marks the subscription as unsubscribing, then queues background unsubscribe work.
 */
class EnqueueUnsubscribe(
    private val viewModel: PrefsStore,
    private val context: Context
) : suspend (aa.e0_2) -> Unit {
    override suspend fun invoke(scope: aa.e0_2) {
        // The state is saved before work is queued, so the UI shows unsubscribing even if the
        // worker has not run yet.
        dataStore(viewModel.context).edit { SaveStateCoroutine("UNSUBSCRIBING").run(it) }
        val builder = z4.n_2.a_2(UnsubscribeWorker::class.java)
        val workSpec = builder.b
        workSpec.q = true
        workSpec.r = 1
        val request = builder.a()
        val workManager = a5.j_2.c(context)
        workManager.a(Collections.singletonList(request))
    }
}

/**
 * PrefsStore's unsubscribe: runs EnqueueUnsubscribe in the caller's coroutine.
 */
suspend fun PrefsStore.unsubscribe(context: Context) =
    coroutineScope { EnqueueUnsubscribe(this@unsubscribe, context)(this) }
