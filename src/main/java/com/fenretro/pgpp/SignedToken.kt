package com.fenretro.pgpp

import app.billing.DateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

/**
 * A token whose value the server has signed blindly; stored as JSON in TokenStore's "token" set.
 * Tokens compare by the content of their byte arrays, so sets drop duplicates.
 */
@Serializable
data class SignedToken(
    val value: ByteArray,
    val signature: ByteArray,
    val isUsed: Boolean,
    @Serializable(with = DateSerializer::class) val date: Date,
    @Serializable(with = DateSerializer::class) val usedDate: Date? = null,
) {
    /**
     * Arrays compare by content. isUsed and usedDate are part of equality, so a used copy and an
     * unused copy of one token are two set entries.
     */
    override fun equals(other: Any?): Boolean =
        other is SignedToken && value.contentEquals(other.value) &&
            signature.contentEquals(other.signature) && isUsed == other.isUsed &&
            date == other.date && usedDate == other.usedDate

    /**
     * Hashes the array contents, so it agrees with equals.
     */
    override fun hashCode(): Int =
        listOf(value.contentHashCode(), signature.contentHashCode(), isUsed, date, usedDate).hashCode()
}
