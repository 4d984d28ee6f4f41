package com.fenretro.pgpp

import app.billing.BigIntegerSerializer
import java.math.BigInteger
import kotlinx.serialization.Serializable

/**
 * A token blinded for the plan's public key and not yet signed; stored as JSON in TokenStore's
 * "pgpp_tokens_in_flight" set. Tokens compare by the content of their byte arrays, so sets drop
 * duplicates.
 */
@Serializable
data class PresignedToken(
    val value: ByteArray,
    val blindedValue: ByteArray,
    @Serializable(with = BigIntegerSerializer::class) val blindingFactor: BigInteger,
    @Serializable(with = BigIntegerSerializer::class) val exponent: BigInteger,
    @Serializable(with = BigIntegerSerializer::class) val modulus: BigInteger,
) {
    /**
     * The generated equals would compare the ByteArray fields by reference. Comparing them by
     * content makes two decoded copies of one token equal, so a set keeps only one of them.
     */
    override fun equals(other: Any?): Boolean =
        other is PresignedToken && value.contentEquals(other.value) &&
            blindedValue.contentEquals(other.blindedValue) && blindingFactor == other.blindingFactor &&
            exponent == other.exponent && modulus == other.modulus

    /**
     * Hashes the array contents, so it agrees with equals and equal tokens fall into the same set
     * bucket.
     */
    override fun hashCode(): Int =
        listOf(value.contentHashCode(), blindedValue.contentHashCode(), blindingFactor, exponent, modulus).hashCode()
}
