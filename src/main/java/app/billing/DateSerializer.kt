/*
 * Lets kotlinx.serialization encode java.util.Date as an ISO-8601 instant string by going through
 * java.time.Instant in both directions, with the descriptor declaring a primitive string.
 */
package app.billing

import java.time.Instant
import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateSerializer : KSerializer<Date> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Date) {
        val instant = value.toInstant()
        // Instant.toString always writes UTC with a Z suffix, so output does not depend on the
        // device's time zone.
        val isoString: String = instant.toString()
        encoder.encodeString(isoString)
    }

    override fun deserialize(decoder: Decoder): Date {
        val iso = decoder.decodeString()
        // Text that is not an ISO instant makes parse throw DateTimeParseException.
        val instant = Instant.parse(iso)
        return Date.from(instant)
    }
}
