// Stand-in for the obfuscated l0.o0_2 = androidx.compose.material3.ChipKt (c = AssistChip, its
// 11 Material3 1.0 parameters, with the compiled call's changed masks and defaults mask).
package l0

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.ChipColors
import androidx.compose.material3.ChipElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import n0.compose

object o0_2 {
    @JvmStatic
    fun c(
        onClick: () -> Unit, label: @Composable () -> Unit, modifier: Modifier?, enabled: Boolean,
        leadingIcon: (@Composable () -> Unit)?, trailingIcon: (@Composable () -> Unit)?, shape: Shape?, colors: ChipColors?,
        elevation: ChipElevation?, border: BorderStroke?, interactionSource: MutableInteractionSource?, composer: n0.g_2,
        changed: Int, changed1: Int, defaults: Int,
    ) = composer.composer.compose {
        val chipEnabled = if (defaults and 0x8 != 0) true else enabled
        AssistChip(
            onClick = onClick,
            label = label,
            modifier = if (defaults and 0x4 != 0) Modifier else modifier!!,
            enabled = chipEnabled,
            leadingIcon = if (defaults and 0x10 != 0) null else leadingIcon,
            trailingIcon = if (defaults and 0x20 != 0) null else trailingIcon,
            shape = if (defaults and 0x40 != 0) AssistChipDefaults.shape else shape!!,
            colors = if (defaults and 0x80 != 0) AssistChipDefaults.assistChipColors() else colors!!,
            elevation = if (defaults and 0x100 != 0) AssistChipDefaults.assistChipElevation() else elevation,
            border = if (defaults and 0x200 != 0) AssistChipDefaults.assistChipBorder(chipEnabled) else border,
            interactionSource = if (defaults and 0x400 != 0) null else interactionSource,
        )
    }
}
