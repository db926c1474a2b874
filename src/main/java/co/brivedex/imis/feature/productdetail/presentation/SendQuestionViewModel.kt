package co.brivedex.imis.feature.productdetail.presentation

import co.brivedex.imis.feature.productdetail.domain.repository.ProductDetailRepository

/** Sends a question about a product: the comment's text and sending, without its rate. */
class SendQuestionViewModel(
    productDetailRepository: ProductDetailRepository,
) : SendCommentViewModel({ id, text, _ -> productDetailRepository.sendQuestion(id, text) }, "ثبت پرسش ناموفق بود")
