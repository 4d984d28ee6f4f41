package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Pairs a ViewModel class with the lambda that builds it from the extras.
 */
class Initializer<T: ViewModel>(
    val modelClass: Class<T>,
    val initializer: (ViewModelExtras) -> T
){

}
