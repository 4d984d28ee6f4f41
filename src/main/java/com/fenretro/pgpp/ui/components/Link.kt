package com.fenretro.pgpp.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/**
 * Text that can be clicked; the click hands the text to onClick.
 */
@Composable
fun Link(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    onClick: (String) -> Unit,
) {
    // clickable comes after the caller's modifiers, so padding passed in lies outside the
    // clickable area.
    Text(text = text, modifier = modifier.clickable { onClick(text) }, style = style)
}
