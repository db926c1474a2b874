/*
 * Turns blog answers into domain models. Each call goes through SafeApiCaller.envelope, and on
 * success the private extensions at the bottom map the DTOs. They drop anything without an id and
 * turn missing titles and content into empty strings. Missing lists become empty lists, while a
 * missing single post becomes a failure.
 */
package co.brivedex.imis.feature.blog.data.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.common.result.mapOrEmptyBody
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.blog.data.remote.BlogApi
import co.brivedex.imis.feature.blog.data.remote.BlogCategoryDto
import co.brivedex.imis.feature.blog.data.remote.BlogPostDto
import co.brivedex.imis.feature.blog.domain.model.BlogCategory
import co.brivedex.imis.feature.blog.domain.model.BlogPost
import co.brivedex.imis.feature.blog.domain.model.BlogPostDetail
import co.brivedex.imis.feature.blog.domain.repository.BlogRepository

/** Categories and posts without an id are dropped. */
class DefaultBlogRepository(
    private val api: BlogApi,
    private val safeApiCaller: SafeApiCaller,
) : BlogRepository {

    override suspend fun getCategories(): AppResult<List<BlogCategory>> =
        safeApiCaller.envelope { api.getCategories() }.map { dto -> dto.categories.orEmpty().mapNotNull { it.toDomain() } }

    /**
     * An empty list sends null, meaning no filter, while [3, 7] is sent as "3,7".
     */
    override suspend fun getPosts(categoryIds: List<Int>): AppResult<List<BlogPost>> =
        safeApiCaller.envelope { api.getPosts(categoryIds.takeIf { it.isNotEmpty() }?.joinToString(",")) }
            .map { dto -> dto.posts.orEmpty().mapNotNull { it.toDomain() } }

    /** A post left out of the answer, or one without an id, is an EmptyBody failure. */
    override suspend fun getPost(id: Int): AppResult<BlogPostDetail> =
        when (val result = safeApiCaller.envelope { api.getPost(id) }) {
            is AppResult.Failure -> result
            is AppResult.Success -> result.data.post?.toDetail().mapOrEmptyBody { it }
        }
}

/**
 * For example, id 4 with a null title becomes BlogCategory(4, ""). A null id gives null, which the
 * callers' mapNotNull drops.
 */
private fun BlogCategoryDto.toDomain(): BlogCategory? = id?.let { BlogCategory(it, title.orEmpty()) }

private fun BlogPostDto.toDomain(): BlogPost? = id?.let {
    // A blank date becomes null, so the screens skip the date line instead of drawing empty text.
    BlogPost(id = it, title = title.orEmpty(), imageUrl = indexImage, date = publishedAt?.takeIf { date -> date.isNotBlank() })
}

private fun BlogPostDto.toDetail(): BlogPostDetail? = toDomain()?.let { post ->
    BlogPostDetail(
        post = post,
        content = content.orEmpty(),
        categories = categories.orEmpty().mapNotNull { it.toDomain() },
        relatedPosts = relatedPosts.orEmpty().mapNotNull { it.toDomain() },
    )
}
