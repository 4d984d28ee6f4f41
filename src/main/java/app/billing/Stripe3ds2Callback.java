/*
 * Serves as both an activity-result callback for a 3DS2 challenge and a Volley error listener.
 * Activity results are forwarded, together with the stored callback, to a static helper on
 * Stripe3ds2TransactionActivity. Errors are logged under the "API" tag and then passed to the
 * callback.
 */
package app.billing;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity;
import com.stripe.android.stripe3ds2.transaction.ChallengeResult;

import kotlin.jvm.functions.Function1;
import com.android.volley.VolleyError;
import com.android.volley.Response;

public final class Stripe3ds2Callback implements Response.ErrorListener, ActivityResultCallback {
  public final int requestCode;
  public final Function1 callback;

  public Stripe3ds2Callback(Function1 callback, int requestCode) {
    this.requestCode = requestCode;
    this.callback = callback;
  }

  @Override
  public final void onActivityResult(Object result) {
    // The result must be a ChallengeResult or the cast throws, and the request code plays no part
    // on this path.
    Stripe3ds2TransactionActivity
            .h(callback, (ChallengeResult) result);
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    int requestCode = this.requestCode;
    Function1 callback = this.callback;
    // Codes 0 and 1 get their own log labels, and every other code, negatives included, falls to
    // the signToken label. Logging needs a non-null message, and forwarding needs a non-null
    // callback.
    switch (requestCode) {
      case 0:
        String message = error.getMessage();
        if (message != null) {
          Log.e("API", "createCustomer: " + message);
        }

        if (callback != null) {
          callback.invoke(error);
        }
        break;

      case 1:
        message = error.getMessage();
        if (message != null) {
          Log.e("API", "getIMSI: " + message);
        }

        if (callback != null) {
          callback.invoke(error);
        }
        break;

      default:
        message = error.getMessage();
        if (message != null) {
          Log.e("API", "signToken error: " + message);
        }

        if (callback != null) {
          callback.invoke(error);
        }
    }
  }
}
