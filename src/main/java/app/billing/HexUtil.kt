/*
 * Converts between hex strings and byte arrays, and reports the locale's country code with whether
 * it is in a fixed list.
 */
package app.billing

import android.content.Context
import java.util.Locale

object HexUtil {
    fun hexToBytes(s: String): ByteArray {
        // An odd length throws IllegalStateException before any parsing.
        check(s.length % 2 == 0) { "Must have an even length" }
        // Each two-character chunk is parsed as base 16, and values above 7f wrap, e.g. "ff" gives
        // -1.
        return s.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    }

    fun bytesToHex(bytes: ByteArray) = bytes.joinToString("") {
        HexFormatter(it)
    }

    fun getCountryInfo(context: Context): Pair<String, Boolean> {
        val countryCode = Locale.getDefault().country
        return countryCode to listOf("BA", "HR", "CZ", "DK", "EE", "FI", "IS", "IE", "LV", "LI", "LT", "NL", "PT", "RO", "SI", "GB", "US").contains(
            countryCode
        )
    }
}
