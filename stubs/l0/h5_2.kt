// Stand-in for the obfuscated l0.h5_2 = androidx.compose.material3.TextKt (b = Text: the 16
// parameters of Material3 1.0's Text(String), with the compiled call's changed masks and
// defaults mask; Color and TextUnit arguments come packed in Longs). Draws the current Text.
package l0

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import n0.compose

object h5_2 {
    @JvmStatic
    fun b(
        text: String, modifier: Modifier?, color: Long, fontSize: TextUnit, fontStyle: FontStyle?,
        fontWeight: FontWeight?, fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?,
        textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        onTextLayout: ((TextLayoutResult) -> Unit)?, style: TextStyle?, composer: Composer, changed: Int,
        changed1: Int, defaults: Int,
    ) = composer.compose {
        Text(
            text = text,
            modifier = if (defaults and 0x2 != 0) Modifier else modifier!!,
            color = if (defaults and 0x4 != 0) Color.Unspecified else Color(color.toULong()),
            fontSize = if (defaults and 0x8 != 0) TextUnit.Unspecified else fontSize,
            fontStyle = if (defaults and 0x10 != 0) null else fontStyle,
            fontWeight = if (defaults and 0x20 != 0) null else fontWeight,
            fontFamily = if (defaults and 0x40 != 0) null else fontFamily,
            letterSpacing = if (defaults and 0x80 != 0) TextUnit.Unspecified else textUnit(letterSpacing),
            textDecoration = if (defaults and 0x100 != 0) null else textDecoration,
            textAlign = if (defaults and 0x200 != 0) null else textAlign,
            lineHeight = if (defaults and 0x400 != 0) TextUnit.Unspecified else textUnit(lineHeight),
            overflow = if (defaults and 0x800 != 0) TextOverflow.Clip else textOverflow(overflow),
            softWrap = if (defaults and 0x1000 != 0) true else softWrap,
            maxLines = if (defaults and 0x2000 != 0) Int.MAX_VALUE else maxLines,
            onTextLayout = if (defaults and 0x4000 != 0) null else onTextLayout,
            style = if (defaults and 0x8000 != 0) LocalTextStyle.current else style!!,
        )
    }

    @JvmStatic
    fun b(
        text: String, modifier: Modifier?, color: Long, fontSize: TextUnit, fontStyle: FontStyle?,
        fontWeight: FontWeight?, fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?,
        textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        onTextLayout: ((TextLayoutResult) -> Unit)?, style: TextStyle?, composer: n0.g_2, changed: Int,
        changed1: Int, defaults: Int,
    ) = b(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign,
        lineHeight, overflow, softWrap, maxLines, onTextLayout, style, composer.composer, changed, changed1, defaults)

    @JvmStatic
    fun b(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?,
        fontWeight: FontWeight?, fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?,
        textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        onTextLayout: ((TextLayoutResult) -> Unit)?, style: TextStyle?, composer: Composer, changed: Int,
        changed1: Int, defaults: Int,
    ) = b(text, modifier, color, textUnit(fontSize), fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration,
        textAlign, lineHeight, overflow, softWrap, maxLines, onTextLayout, style, composer, changed, changed1, defaults)

    @JvmStatic
    fun b(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?,
        fontWeight: FontWeight?, fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?,
        textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        onTextLayout: ((TextLayoutResult) -> Unit)?, style: TextStyle?, composer: n0.g_2, changed: Int,
        changed1: Int, defaults: Int,
    ) = b(text, modifier, color, textUnit(fontSize), fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration,
        textAlign, lineHeight, overflow, softWrap, maxLines, onTextLayout, style, composer.composer, changed, changed1,
        defaults)

    /** A TextUnit from its packed value: the unit type in the high word, the float in the low one. */
    private fun textUnit(packed: Long): TextUnit {
        val value = Float.fromBits(packed.toInt())
        return when (packed and 0xFF00000000L) {
            0x100000000L -> TextUnit(value, TextUnitType.Sp)
            0x200000000L -> TextUnit(value, TextUnitType.Em)
            else -> TextUnit.Unspecified
        }
    }

    /**
     * Any value but 2 or 3 gives Clip here; the real TextOverflow keeps the raw value.
     */
    private fun textOverflow(value: Int): TextOverflow = when (value) {
        2 -> TextOverflow.Ellipsis
        3 -> TextOverflow.Visible
        else -> TextOverflow.Clip
    }
}
