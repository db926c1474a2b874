/*
 * kotlinx.serialization shapes for the support endpoints. Every response field is nullable with a
 * null default, so missing keys still decode. Ids and the support flag go through the lenient
 * serializers from the network module, and the repository replaces nulls with defaults when it
 * maps.
 */
package co.brivedex.imis.feature.support.data.remote.dto

import co.brivedex.imis.core.network.serialization.LenientBooleanSerializer
import co.brivedex.imis.core.network.serialization.LenientNullableIntSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatGetMessagesResponseDto(val messages: List<ChatMessageDto>? = null)

/** [fromSupport] is true for a reply of the support team, false for the user's own message. */
@Serializable
data class ChatMessageDto(
    @Serializable(with = LenientNullableIntSerializer::class) val id: Int? = null,
    val message: String? = null,
    @SerialName("from_support") @Serializable(with = LenientBooleanSerializer::class) val fromSupport: Boolean? = null,
    @SerialName("created_at") val createdAt: String? = null,
)

/**
 * Request bodies have non-null fields, so each key is always written.
 */
@Serializable
data class ChatSendMessageRequestDto(val message: String)

@Serializable
data class FaqListResponseDto(val faqs: List<FaqDto>? = null)

/**
 * An FAQ whose question is null or blank is dropped when it is mapped.
 */
@Serializable
data class FaqDto(
    @Serializable(with = LenientNullableIntSerializer::class) val id: Int? = null,
    val question: String? = null,
    val answer: String? = null,
)

/** A content page such as about us or the rules; [content] is HTML. */
@Serializable
data class ContentPageDto(val title: String? = null, val content: String? = null)

/**
 * subject is sent as chosen in the contact form; it is empty when the config lists no subjects.
 */
@Serializable
data class ContactUsRequestDto(val subject: String, val message: String)
