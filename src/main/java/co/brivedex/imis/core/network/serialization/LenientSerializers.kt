/*
 * Custom kotlinx serializers for Int?, Long? and Boolean fields whose JSON type varies. All of
 * them go through lenientText, which reduces any JSON primitive to trimmed text; the numeric ones
 * then parse that text with lenientLong. On decoding, an unreadable value becomes null or false;
 * on encoding, plain typed values are written.
 */
package co.brivedex.imis.core.network.serialization

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.nullable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import java.util.Locale

// The API mixes numbers, numeric strings and booleans for the same field. These serializers read
// any of them and never fail the decode over a value they cannot read.

/** The primitive's text, or null for JSON null, a blank string, an array or an object. */
private fun Decoder.lenientText(): String? {
    // Outside JSON, a plain string is decoded, so other formats must carry the value as text.
    if (this !is JsonDecoder) return decodeString()
    // Reading the whole element consumes it, so an array or an object is skipped rather than left
    // half-read.
    val p = decodeJsonElement() as? JsonPrimitive ?: return null
    if (p is JsonNull) return null
    // content gives unquoted text for strings, numbers and booleans alike, so "12" and 12 both
    // give "12".
    return p.content.trim().takeIf { it.isNotEmpty() }
}

/** Whole or fractional numbers (fractions are cut off), and true/false as 1/0. */
private fun String.lenientLong(): Long? =
    toLongOrNull()
        ?: toDoubleOrNull()?.takeIf { it.isFinite() }?.toLong()
        ?: when (lowercase(Locale.ROOT)) {
            "true" -> 1L
            "false" -> 0L
            else -> null
        }

/**
 * For `Boolean?` fields: JSON null stays null (the plugin wraps this serializer as nullable).
 * true/false in any case, and numbers or numeric strings (non-zero is true) are read; a blank or
 * unreadable value reads as false.
 */
object LenientBooleanSerializer : KSerializer<Boolean> {
    /**
     * The descriptor says BOOLEAN even though decoding accepts numbers and strings; encoding
     * writes a real boolean.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("LenientBoolean", PrimitiveKind.BOOLEAN)

    override fun deserialize(decoder: Decoder): Boolean {
        val text = decoder.lenientText() ?: return false
        // Numbers are tried first: "0.0" and 0 are false, while "2" and -1 are true. After that,
        // only "true" in any case is true, so "yes" reads as false.
        text.toDoubleOrNull()?.let { return it != 0.0 }
        return text.lowercase(Locale.ROOT) == "true"
    }

    override fun serialize(encoder: Encoder, value: Boolean) = encoder.encodeBoolean(value)
}

/** Null for JSON null, a blank, unreadable or out-of-range value. */
@OptIn(ExperimentalSerializationApi::class)
object LenientNullableIntSerializer : KSerializer<Int?> {
    /**
     * The descriptor is marked nullable because this serializer itself reads and writes null.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("LenientNullableInt", PrimitiveKind.INT).nullable

    /**
     * The range check keeps large values from wrapping: 3000000000 reads as null, "12.9" reads as
     * 12 and "true" reads as 1.
     */
    override fun deserialize(decoder: Decoder): Int? =
        decoder.lenientText()?.lenientLong()?.takeIf { it in Int.MIN_VALUE..Int.MAX_VALUE }?.toInt()

    /**
     * A null is written as JSON null rather than left out by this serializer.
     */
    override fun serialize(encoder: Encoder, value: Int?) =
        if (value == null) encoder.encodeNull() else encoder.encodeInt(value)
}

/** Null for JSON null, a blank or unreadable value. */
@OptIn(ExperimentalSerializationApi::class)
object LenientNullableLongSerializer : KSerializer<Long?> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("LenientNullableLong", PrimitiveKind.LONG).nullable

    /**
     * There is no range check here. A fraction is cut off, and a double beyond Long's range clamps
     * to Long.MAX_VALUE or MIN_VALUE through toLong.
     */
    override fun deserialize(decoder: Decoder): Long? = decoder.lenientText()?.lenientLong()

    override fun serialize(encoder: Encoder, value: Long?) =
        if (value == null) encoder.encodeNull() else encoder.encodeLong(value)
}
