/*
 * Declares the support feature's Retrofit endpoints. Each one returns the HTTP response wrapping
 * the shared ApiEnvelope, which DefaultSupportRepository unwraps through SafeApiCaller.
 */
package co.brivedex.imis.feature.support.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.support.data.remote.dto.ChatGetMessagesResponseDto
import co.brivedex.imis.feature.support.data.remote.dto.ChatMessageDto
import co.brivedex.imis.feature.support.data.remote.dto.ChatSendMessageRequestDto
import co.brivedex.imis.feature.support.data.remote.dto.ContactUsRequestDto
import co.brivedex.imis.feature.support.data.remote.dto.ContentPageDto
import co.brivedex.imis.feature.support.data.remote.dto.FaqListResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The support chat (the logged-in user's), FAQs, content pages and contact-us messages. */
interface SupportApi {
    @GET("support/chat/messages")
    suspend fun getChatMessages(): Response<ApiEnvelope<ChatGetMessagesResponseDto>>

    /**
     * Shares its path with the GET above. The body serializes to a JSON object with a single
     * "message" key, and the reply is the stored message.
     */
    @POST("support/chat/messages")
    suspend fun sendChatMessage(@Body body: ChatSendMessageRequestDto): Response<ApiEnvelope<ChatMessageDto>>

    /**
     * Returns the whole FAQ list in one call, with no paging parameters.
     */
    @GET("support/faqs")
    suspend fun getFaqs(): Response<ApiEnvelope<FaqListResponseDto>>

    /** [slug] is "about" or "rules". */
    @GET("pages/{slug}")
    suspend fun getContentPage(@Path("slug") slug: String): Response<ApiEnvelope<ContentPageDto>>

    /**
     * The envelope's data is Unit, so the reply has no payload for the app to read; the repository
     * returns the envelope's text instead.
     */
    @POST("support/contact-us")
    suspend fun sendContactMessage(@Body body: ContactUsRequestDto): Response<ApiEnvelope<Unit>>
}
