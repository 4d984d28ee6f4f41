/*
 * Formats one byte as two lowercase hex digits, e.g. -1 as ff.
 */
package app.billing

object HexFormatter {
    operator fun invoke(b: Byte) = String.format("%02x", b)
}
