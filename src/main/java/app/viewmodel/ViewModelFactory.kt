/*
 * Builds ViewModels by matching the requested class exactly against the registered initializers,
 * then calling the match with the creation extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelFactory(
    vararg val initializers: Initializer<*>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        var instance: T? = null

        // The loop does not stop at a match, so every matching initializer runs and the last one
        // registered supplies the instance.
        for (i in initializers) {
            if (i.modelClass == modelClass) {
                val newModel = i.initializer(extras)

                @Suppress("UNCHECKED_CAST")
                instance = newModel as? T
            }
        }

        if (instance == null) {
            throw IllegalArgumentException(
                "No initializer set for given class ${modelClass.name}"
            )
        }

        @Suppress("UNCHECKED_CAST")
        return instance as T
    }
}
