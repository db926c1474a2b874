/*
 * Implements ProductDetailRepository over ProductDetailApi, sending every call through
 * SafeApiCaller. Reads use its envelope call and map DTOs to domain models, and sends use its
 * message-returning variant. Request bodies are built here from plain arguments, so callers never
 * handle DTOs.
 */
package co.brivedex.imis.feature.productdetail.data.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.model.product.Product
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.productdetail.data.mapper.toDomain
import co.brivedex.imis.feature.productdetail.data.remote.ProductDetailApi
import co.brivedex.imis.feature.productdetail.data.remote.dto.SendCommentRequestDto
import co.brivedex.imis.feature.productdetail.data.remote.dto.SendQuestionRequestDto
import co.brivedex.imis.feature.productdetail.data.remote.dto.toDomain
import co.brivedex.imis.feature.productdetail.domain.model.ProductComment
import co.brivedex.imis.feature.productdetail.domain.model.ProductFaq
import co.brivedex.imis.feature.productdetail.domain.repository.ProductDetailRepository

class DefaultProductDetailRepository(
    private val api: ProductDetailApi,
    private val safeApiCaller: SafeApiCaller,
) : ProductDetailRepository {

    override suspend fun getProduct(productId: Int): AppResult<Product> =
        safeApiCaller.envelope { api.getProduct(productId) }.map { it.toDomain() }

    override suspend fun getComments(productId: Int): AppResult<List<ProductComment>> =
        safeApiCaller.envelope { api.getComments(productId) }.map { list -> list.mapNotNull { it.toDomain() } }

    override suspend fun getQuestions(productId: Int): AppResult<List<ProductFaq>> =
        safeApiCaller.envelope { api.getQuestions(productId) }.map { list -> list.mapNotNull { it.toDomain() } }

    override suspend fun sendComment(productId: Int, text: String, rate: Int): AppResult<String> =
        safeApiCaller.unitEnvelopeWithMessage { api.sendComment(productId, SendCommentRequestDto(text, rate)) }

    override suspend fun sendQuestion(productId: Int, question: String): AppResult<String> =
        safeApiCaller.unitEnvelopeWithMessage { api.sendQuestion(productId, SendQuestionRequestDto(question)) }
}
