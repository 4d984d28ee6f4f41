/*
 * Serializes BigInteger values as their decimal string, so numbers beyond the range of Long
 * survive encoding; the descriptor declares a STRING primitive to match.
 */
package app.billing

import java.math.BigInteger
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor

object BigIntegerSerializer : KSerializer<BigInteger> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("BigInteger", PrimitiveKind.STRING)
    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: BigInteger) {
        encoder.encodeString(value.toString())
    }

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): BigInteger {
        // Throws NumberFormatException when the decoded string is not a decimal integer, such as
        // "12a".
        return BigInteger(decoder.decodeString())
    }
}
