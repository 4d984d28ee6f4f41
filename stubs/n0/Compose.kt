// Helper shared by the stand-ins (it stands for no obfuscated name): a non-composable stand-in
// method that receives a Composer draws a real composable, or reads a composable value, through
// the cast of BUILD-RECIPE.md "Compose facts".
package n0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

@Suppress("UNCHECKED_CAST")
internal fun <R> Composer.compose(block: @Composable () -> R): R = (block as (Composer, Int) -> R)(this, 0)
