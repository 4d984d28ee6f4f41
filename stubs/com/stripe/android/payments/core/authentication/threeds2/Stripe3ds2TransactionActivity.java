// Stand-in for the billing SDK's Stripe3ds2TransactionActivity (Stripe Android SDK), which is not
// rebuilt here: no 3DS2 challenge screen, only the result hand-off that the app's merged callback
// calls.
package com.stripe.android.payments.core.authentication.threeds2;

import com.stripe.android.stripe3ds2.transaction.ChallengeResult;

import kotlin.jvm.functions.Function1;

public final class Stripe3ds2TransactionActivity {
  private Stripe3ds2TransactionActivity() {}

  /** Hands the challenge result to the callback. */
  @SuppressWarnings({"rawtypes", "unchecked"})
  public static void h(Function1 callback, ChallengeResult result) {
    callback.invoke(result);
  }
}
