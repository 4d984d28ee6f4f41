// Stand-in for the billing SDK's PaymentSheetResult (Stripe Android SDK), which is not rebuilt
// here: the three answers a payment sheet gives.
package com.stripe.android.paymentsheet

sealed class PaymentSheetResult {
    object Completed : PaymentSheetResult()

    object Canceled : PaymentSheetResult()

    data class Failed(val error: Throwable) : PaymentSheetResult()
}
