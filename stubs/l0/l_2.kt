// Stand-in for the obfuscated l0.l_2 = androidx.compose.material3.AndroidMenu_androidKt /
// MenuKt: a = DropdownMenu, b = DropdownMenuItem, in their Material3 1.0 parameter lists, with the
// compiled call's changed mask and defaults mask (a DpOffset comes packed in a Long).
package l0

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.MenuItemColors
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import n0.compose

object l_2 {
    @JvmStatic
    fun a(expanded: Boolean, onDismissRequest: () -> Unit, modifier: Modifier?, offset: Long, properties: PopupProperties?,
        content: u0.a_2, composer: n0.g_2, changed: Int, defaults: Int) = composer.composer.compose {
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = onDismissRequest,
            modifier = if (defaults and 0x4 != 0) Modifier else modifier!!,
            offset = if (defaults and 0x8 != 0) {
                DpOffset(0.dp, 0.dp)
            } else {
                DpOffset(Float.fromBits((offset shr 32).toInt()).dp, Float.fromBits(offset.toInt()).dp)
            },
            properties = if (defaults and 0x10 != 0) PopupProperties(focusable = true) else properties!!,
            content = content.columnContent,
        )
    }

    @JvmStatic
    fun b(text: u0.a_2, onClick: () -> Unit, modifier: Modifier?, leadingIcon: u0.a_2?, trailingIcon: u0.a_2?, enabled: Boolean,
        colors: MenuItemColors?, contentPadding: PaddingValues?, interactionSource: MutableInteractionSource?, composer: Composer,
        changed: Int, defaults: Int) = composer.compose {
        DropdownMenuItem(
            text = text.content,
            onClick = onClick,
            modifier = if (defaults and 0x4 != 0) Modifier else modifier!!,
            leadingIcon = if (defaults and 0x8 != 0) null else leadingIcon?.content,
            trailingIcon = if (defaults and 0x10 != 0) null else trailingIcon?.content,
            enabled = if (defaults and 0x20 != 0) true else enabled,
            colors = if (defaults and 0x40 != 0) MenuDefaults.itemColors() else colors!!,
            contentPadding = if (defaults and 0x80 != 0) MenuDefaults.DropdownMenuItemContentPadding else contentPadding!!,
            interactionSource = if (defaults and 0x100 != 0) null else interactionSource,
        )
    }
}
