/*
 * Implements SupportRepository by calling SupportApi through SafeApiCaller and mapping the
 * unwrapped DTOs to domain models, with missing fields replaced by defaults. Both chat calls share
 * one private mapper. FAQs are filtered and mapped inline, and the content-page and contact calls
 * reduce to strings.
 */
package co.brivedex.imis.feature.support.data.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.support.data.remote.SupportApi
import co.brivedex.imis.feature.support.data.remote.dto.ChatMessageDto
import co.brivedex.imis.feature.support.data.remote.dto.ChatSendMessageRequestDto
import co.brivedex.imis.feature.support.data.remote.dto.ContactUsRequestDto
import co.brivedex.imis.feature.support.domain.model.ChatMessage
import co.brivedex.imis.feature.support.domain.model.Faq
import co.brivedex.imis.feature.support.domain.repository.SupportRepository

class DefaultSupportRepository(
    private val api: SupportApi,
    private val safeApiCaller: SafeApiCaller,
) : SupportRepository {

    /**
     * A missing messages list gives an empty conversation, and the server's order is kept.
     */
    override suspend fun getChatMessages(): AppResult<List<ChatMessage>> =
        safeApiCaller.envelope { api.getChatMessages() }.map { it.messages.orEmpty().map(ChatMessageDto::toDomain) }

    override suspend fun sendChatMessage(text: String): AppResult<ChatMessage> =
        safeApiCaller.envelope { api.sendChatMessage(ChatSendMessageRequestDto(text)) }.map(ChatMessageDto::toDomain)

    /** An entry without a question is left out. */
    override suspend fun getFaqs(): AppResult<List<Faq>> =
        safeApiCaller.envelope { api.getFaqs() }.map { dto ->
            dto.faqs.orEmpty().filter { !it.question.isNullOrBlank() }
                .map { Faq(it.id ?: 0, it.question.orEmpty(), it.answer.orEmpty()) }
        }

    /**
     * Only the HTML body is kept; the page title is dropped and missing content becomes an empty
     * string.
     */
    override suspend fun getContentPage(slug: String): AppResult<String> =
        safeApiCaller.envelope { api.getContentPage(slug) }.map { it.content.orEmpty() }

    /**
     * Uses unitEnvelopeWithMessage because the reply carries no data; the returned string is the
     * envelope's message.
     */
    override suspend fun sendContactMessage(subject: String, message: String): AppResult<String> =
        safeApiCaller.unitEnvelopeWithMessage { api.sendContactMessage(ContactUsRequestDto(subject, message)) }
}

/**
 * A null id becomes 0, so several such messages share that id. Only an explicit true marks a
 * support reply, so null or false both mean the user's own message. Missing text and time become
 * empty strings.
 */
private fun ChatMessageDto.toDomain() =
    ChatMessage(id ?: 0, message.orEmpty(), fromSupport == true, createdAt.orEmpty())
