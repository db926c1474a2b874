/*
 * Retrofit calls for the blog. Each returns a raw Response wrapping an ApiEnvelope, which
 * SafeApiCaller.envelope unwraps in the repository.
 */
package co.brivedex.imis.feature.blog.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface BlogApi {
    @GET("blog/categories")
    suspend fun getCategories(): Response<ApiEnvelope<BlogCategoriesResponseDto>>

    /** The posts in any of [categoryIds] (comma-separated), newest first; all posts when null. */
    @GET("blog/posts")
    suspend fun getPosts(@Query("category_ids") categoryIds: String?): Response<ApiEnvelope<BlogPostsResponseDto>>

    @GET("blog/posts/{id}")
    suspend fun getPost(@Path("id") id: Int): Response<ApiEnvelope<BlogPostResponseDto>>
}
