// Stand-in for the billing SDK's CollectBankAccountResult (Stripe Android SDK), which is not
// rebuilt here: only the type, which the app's merged result callbacks cast to.
package com.stripe.android.payments.bankaccount.navigation

sealed class CollectBankAccountResult
