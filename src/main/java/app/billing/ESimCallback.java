/*
 * Handles Volley error responses by logging them under the "API" tag, with a label chosen by the
 * request code, and then passing the error to an optional callback.
 */
package app.billing;

import android.util.Log;

import kotlin.jvm.functions.Function1;
import com.android.volley.VolleyError;
import com.android.volley.Response;

public final class ESimCallback implements Response.ErrorListener {
    /**
     * Fixed at construction; it only selects which log label onErrorResponse uses.
     */
    public final int requestCode;
    public final Function1 callback;

    public ESimCallback(Function1 callback, int requestCode) {
        this.requestCode = requestCode;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Codes 0 and 1 log only when the error has a message, and every other code skips logging.
        // All codes invoke the callback whenever it is non-null.
        switch (requestCode) {
            case 0:
                String message = error.getMessage();
                if (message != null) {
                    Log.e("API", "discard error: " + message);
                }
                if (callback != null) {
                    callback.invoke(error);
                }
                break;

            case 1:
                message = error.getMessage();
                if (message != null) {
                    Log.e("API", "reprtESIM error: " + message);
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
                break;
        }

    }
}
