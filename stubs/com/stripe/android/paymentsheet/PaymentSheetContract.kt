// Stand-in for the billing SDK's PaymentSheetContract (Stripe Android SDK). Billing is not rebuilt:
// there is no payment sheet to show, so every launch answers at once, unpaid
// (PaymentSheetResult.Canceled), unless a test's own call has set another answer through
// answerForTests. Nothing else may set it.
package com.stripe.android.paymentsheet

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class PaymentSheetContract : ActivityResultContract<PaymentSheetContract.Args, PaymentSheetResult>() {

    data class Args(
        val clientSecret: String,
        val config: PaymentSheet.Configuration?,
    ) {
        companion object {
            fun createPaymentIntentArgs(
                clientSecret: String,
                config: PaymentSheet.Configuration? = null,
            ): Args = Args(clientSecret, config)
        }
    }

    override fun createIntent(context: Context, input: Args): Intent = Intent()

    // The answer is given here, so the activity result registry hands it to the launcher's callback
    // without starting any activity.
    override fun getSynchronousResult(context: Context, input: Args): SynchronousResult<PaymentSheetResult> =
        SynchronousResult(answerForTests)

    /**
     * Ignores resultCode and intent, unlike the SDK, which reads the result from the intent.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): PaymentSheetResult = answerForTests

    companion object {
        /** For tests only: the answer every launch gives; a test that sets it resets it afterwards. */
        @JvmStatic
        var answerForTests: PaymentSheetResult = PaymentSheetResult.Canceled
    }
}
