// Stand-in for the billing SDK's PaymentSheet (Stripe Android SDK), which is not rebuilt here:
// only the configuration types that the app builds.
package com.stripe.android.paymentsheet

class PaymentSheet {
    data class GooglePayConfiguration(
        val environment: Environment,
        val countryCode: String,
        val currencyCode: String? = null,
    ) {
        enum class Environment {
            Production,
            Test,
        }
    }

    /**
     * Only three of the SDK's many Configuration fields.
     */
    data class Configuration(
        val merchantDisplayName: String,
        val customer: CustomerConfiguration? = null,
        val googlePay: GooglePayConfiguration? = null,
    )

    data class CustomerConfiguration(
        val id: String,
        val ephemeralKeySecret: String,
    )
}
