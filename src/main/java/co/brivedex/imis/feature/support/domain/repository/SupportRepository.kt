/*
 * Domain contract for the support screens: chat history and sending, FAQs, content pages and the
 * contact form, each returning an AppResult that callers branch on as success or failure.
 */
package co.brivedex.imis.feature.support.domain.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.support.domain.model.ChatMessage
import co.brivedex.imis.feature.support.domain.model.Faq

interface SupportRepository {
    /** The logged-in user's conversation with support, oldest first. */
    suspend fun getChatMessages(): AppResult<List<ChatMessage>>

    /** The message as the server stored it. */
    suspend fun sendChatMessage(text: String): AppResult<ChatMessage>

    /**
     * FAQs in server order; DefaultSupportRepository leaves out entries that have no question.
     */
    suspend fun getFaqs(): AppResult<List<Faq>>

    /** The HTML of a content page ("about", "rules"). */
    suspend fun getContentPage(slug: String): AppResult<String>

    /** The server's text for the user (may be blank). */
    suspend fun sendContactMessage(subject: String, message: String): AppResult<String>
}
