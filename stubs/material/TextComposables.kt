// Stand-in for androidx.compose.material3.Text in its compiled 16-argument form (renamed wrapper
// name material.TextComposables.text): draws the real Text with the real Composer; an argument
// whose bit is set in the default mask takes Text's default.
package material

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import runtime.ComposerApi

object TextComposables {
    fun text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?,
        fontWeight: FontWeight?, fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?,
        textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        onTextLayout: ((TextLayoutResult) -> Unit)?, style: TextStyle?,
        composer: ComposerApi, changed: Int, changed1: Int, default: Int,
    ) {
        fun given(index: Int) = default and (1 shl index) == 0
        val content: @Composable () -> Unit = {
            Text(
                text, if (given(1) && modifier != null) modifier else Modifier,
                if (given(2)) Color(color.toULong()) else Color.Unspecified,
                if (given(3)) textUnit(fontSize) else TextUnit.Unspecified,
                fontStyle, fontWeight, fontFamily,
                if (given(7)) textUnit(letterSpacing) else TextUnit.Unspecified,
                textDecoration, textAlign,
                if (given(10)) textUnit(lineHeight) else TextUnit.Unspecified,
                if (given(11)) textOverflow(overflow) else TextOverflow.Clip,
                if (given(12)) softWrap else true,
                if (given(13)) maxLines else Int.MAX_VALUE,
                onTextLayout = onTextLayout,
                style = if (given(15) && style != null) style else LocalTextStyle.current,
            )
        }
        (content as (Composer, Int) -> Unit)(composer.composer, 0)
    }

    // A packed TextUnit: the unit type in bits 32-39 (1 = sp, 2 = em), the value's float bits below.
    private fun textUnit(packed: Long): TextUnit = when (packed and 0xFF00000000L) {
        0x100000000L -> Float.fromBits(packed.toInt()).sp
        0x200000000L -> Float.fromBits(packed.toInt()).em
        else -> TextUnit.Unspecified
    }

    private fun textOverflow(value: Int): TextOverflow = when (value) {
        2 -> TextOverflow.Ellipsis
        3 -> TextOverflow.Visible
        else -> TextOverflow.Clip
    }
}
