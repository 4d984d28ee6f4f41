/*
 * Sends two kinds of event down a path picked by the request code set at construction. Activity
 * results from bank-account collection are forwarded, with the stored callback, to one of two
 * Stripe SDK launcher companions. Volley error responses may be logged under the "API" tag and are
 * then handed to the same callback.
 */
package app.billing;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import com.stripe.android.payments.bankaccount.CollectBankAccountLauncher;
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResult;
import com.stripe.android.paymentsheet.CollectBankAccountForPaymentSheetLauncher;

import kotlin.jvm.functions.Function1;
import com.android.volley.VolleyError;
import com.android.volley.Response;

public final class CollectBankAccountCallback implements Response.ErrorListener, ActivityResultCallback {
  public final int requestCode;
  public final Function1 callback;

  public CollectBankAccountCallback(Function1 callback, int requestCode) {
    this.requestCode = requestCode;
    this.callback = callback;
  }

  @Override
  public final void onActivityResult(Object result) {
    int requestCode = this.requestCode;
    Function1 callback = this.callback;
    // Code 4 goes to the bank-account launcher's companion and every other code goes to the
    // payment-sheet launcher's companion. In both branches the result must be a
    // CollectBankAccountResult, or the cast throws ClassCastException.
    switch (requestCode) {
      case 4:
        CollectBankAccountLauncher.Companion.b(
                callback, (CollectBankAccountResult) result);
        return;
      default:
        ((CollectBankAccountForPaymentSheetLauncher.Companion) null).a(
                callback, (CollectBankAccountResult) result);
        return;
    }
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    // Codes 0 to 2 log the error's message with their own label, but only when the message is
    // non-null; any other code logs nothing. Every branch invokes callback only when it is
    // non-null.
    switch (this.requestCode) {
      case 0:
        String message = error.getMessage();
        if (message != null) {
          Log.e("API", "deleteIMSI error: ".concat(message));
        }

        if (callback != null) {
          callback.invoke(error);
        }
        break;

      case 1:
        message = error.getMessage();
        if (message != null) {
          Log.e("API", "unsubscribe error: ".concat(message));
        }

        if (callback != null) {
          callback.invoke(error);
        }
        break;

      case 2:
        message = error.getMessage();
        if (message != null) {
          Log.e("API", "getPublicKey error: ".concat(message));
        }

        if (callback != null) {
          callback.invoke(error);
        }
        break;

      default:
        error.getMessage();
        if (callback != null) {
          callback.invoke(error);
        }
    }
  }
}
