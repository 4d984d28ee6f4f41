// Stand-in for the billing SDK's CollectBankAccountForPaymentSheetLauncher (Stripe Android SDK),
// which is not rebuilt here: only the companion's result hand-offs that the app's merged callbacks
// call.
package com.stripe.android.paymentsheet;

import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResult;

import kotlin.jvm.functions.Function1;

public final class CollectBankAccountForPaymentSheetLauncher {
  private CollectBankAccountForPaymentSheetLauncher() {}

  public static final class Companion {
    private Companion() {}

    /** Hands the bank-account result to the callback. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void a(Function1 callback, CollectBankAccountResult result) {
      callback.invoke(result);
    }

    /** Hands the bank-account result to the callback. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void b(Function1 callback, CollectBankAccountResult result) {
      callback.invoke(result);
    }
  }
}
