/*
 * Domain models for support with non-null fields; the repository fills absent values with 0 or
 * empty text.
 */
package co.brivedex.imis.feature.support.domain.model

data class Faq(val id: Int, val question: String, val answer: String)

/** [fromSupport]: written by the support team rather than the user. */
data class ChatMessage(val id: Int, val text: String, val fromSupport: Boolean, val createdAt: String)
