/*
 * Domain contract for a product page: load the product, its comments and its questions, and send a
 * comment or a question. All calls suspend and return AppResult, and the sends yield a message
 * String rather than the created item.
 */
package co.brivedex.imis.feature.productdetail.domain.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.model.product.Product
import co.brivedex.imis.feature.productdetail.domain.model.ProductComment
import co.brivedex.imis.feature.productdetail.domain.model.ProductFaq

interface ProductDetailRepository {
    suspend fun getProduct(productId: Int): AppResult<Product>

    suspend fun getComments(productId: Int): AppResult<List<ProductComment>>

    suspend fun getQuestions(productId: Int): AppResult<List<ProductFaq>>

    /** The server's message for the user on success. */
    suspend fun sendComment(productId: Int, text: String, rate: Int): AppResult<String>

    /** The server's message for the user on success. */
    suspend fun sendQuestion(productId: Int, question: String): AppResult<String>
}
