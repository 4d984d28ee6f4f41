// Stand-in for androidx.core.content.ContextCompat under its renamed form: `lock` is its lock
// object and ActivityStarter.startActivity its startActivity; it hands on to ContextCompat.
package compat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat

object ContextHelper {
    val lock = Any()

    object ActivityStarter {
        fun startActivity(context: Context, intent: Intent, options: Bundle?) =
            ContextCompat.startActivity(context, intent, options)
    }
}
