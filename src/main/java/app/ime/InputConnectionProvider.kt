/*
 * Each call returns a new non-full-editor BaseInputConnection on the host's view.
 */
package app.ime

import android.view.inputmethod.BaseInputConnection

class InputConnectionProvider(val host: ImeHost) : () -> BaseInputConnection {
    override fun invoke(): BaseInputConnection {
        return BaseInputConnection(host.view, false)
    }

}
