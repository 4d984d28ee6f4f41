// Stand-in for the billing SDK's 3DS2 ChallengeResult (Stripe Android SDK), which is not rebuilt
// here: only the type, which the app's merged result callback casts to.
package com.stripe.android.stripe3ds2.transaction

sealed class ChallengeResult
