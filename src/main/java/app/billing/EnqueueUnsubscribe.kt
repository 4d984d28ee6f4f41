package app.billing

import android.content.Context

import com.fenretro.pgpp.UnsubscribeWorker

import java.util.Collections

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
        androidx.compose.ui.platform.t_2.x(dataStore(viewModel.context), SaveSubscriptionState("UNSUBSCRIBING"))
        val builder = z4.n_2.a_2(UnsubscribeWorker::class.java)
        val workSpec = builder.b
        workSpec.q = true
        workSpec.r = 1
        val request = builder.a()
        val workManager = a5.j_2.c(context)
        workManager.a(Collections.singletonList(request))
    }
}
