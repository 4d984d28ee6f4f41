// Stand-in for the billing SDK's PaymentMethodsAdapter (Stripe Android SDK), which is not rebuilt
// here: no list of saved payment methods, only the accessibility-action hand-off that the app's
// merged callback calls.
package com.stripe.android.view;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public final class PaymentMethodsAdapter {
  private PaymentMethodsAdapter() {}

  /**
   * The row's accessibility action. With no saved payment methods there is none to act on, so the
   * action is not handled.
   */
  public static boolean c(
      PaymentMethodsAdapter adapter,
      ViewHolder.PaymentMethodViewHolder viewHolder,
      View view,
      AccessibilityViewCommand.CommandArguments arguments) {
    return false;
  }

  public static final class ViewHolder {
    private ViewHolder() {}

    public static final class PaymentMethodViewHolder {
      private PaymentMethodViewHolder() {}
    }
  }
}
