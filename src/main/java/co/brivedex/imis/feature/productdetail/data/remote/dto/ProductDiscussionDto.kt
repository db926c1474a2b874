/*
 * Wire shapes for a product's comments and questions, the bodies for posting them, and mappers
 * that turn received items into domain models. Every received field has a default, so partial JSON
 * still decodes. The mappers then drop items without text and turn blank optional strings into
 * null.
 */
package co.brivedex.imis.feature.productdetail.data.remote.dto

import co.brivedex.imis.core.network.serialization.LenientNullableIntSerializer
import co.brivedex.imis.feature.productdetail.domain.model.ProductComment
import co.brivedex.imis.feature.productdetail.domain.model.ProductFaq
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProductCommentDto(
    val id: Int = 0,
    @SerialName("user_name") val userName: String? = null,
    val text: String? = null,
    @Serializable(with = LenientNullableIntSerializer::class) val rate: Int? = null,
    @SerialName("created_at_h") val createdAt: String? = null,
)

@Serializable
data class ProductFaqDto(
    val id: Int = 0,
    val question: String? = null,
    val answer: String? = null,
    @SerialName("created_at_h") val createdAt: String? = null,
)

@Serializable
data class SendCommentRequestDto(
    val text: String,
    val rate: Int,
)

@Serializable
data class SendQuestionRequestDto(
    val question: String,
)

/** A comment without text is dropped. */
fun ProductCommentDto.toDomain(): ProductComment? =
    text?.takeIf { it.isNotBlank() }?.let { body ->
        ProductComment(id, userName?.takeIf { it.isNotBlank() }, body, rate, createdAt)
    }

/** A question without text is dropped; a blank answer counts as none yet. */
fun ProductFaqDto.toDomain(): ProductFaq? =
    question?.takeIf { it.isNotBlank() }?.let { body ->
        ProductFaq(id, body, answer?.takeIf { it.isNotBlank() }, createdAt)
    }
