/*
 * Pairs a ViewModel class with a function building it from extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

class Initializer<T: ViewModel>(
    val modelClass: Class<T>,
    val initializer: (CreationExtras) -> T
){

}
