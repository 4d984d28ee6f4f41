package app.billing

import android.app.Activity
import android.widget.Toast

class FinishWithToastAction(private val activity: Activity?, private val message: String) :
    () -> Unit {
    override fun invoke() {
        // Finishing first still lets the toast show; a null activity skips both.
        activity?.finish()
        activity?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }
}
