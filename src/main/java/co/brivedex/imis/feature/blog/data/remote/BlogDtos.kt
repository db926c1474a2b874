/*
 * Wire shapes of the blog answers. Every field is nullable with a default, so a missing key
 * decodes to null instead of failing the whole answer. Ids go through
 * LenientNullableIntSerializer, and the repository drops any category or post whose id is still
 * null.
 */
package co.brivedex.imis.feature.blog.data.remote

import co.brivedex.imis.core.network.serialization.LenientNullableIntSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BlogCategoriesResponseDto(val categories: List<BlogCategoryDto>? = null)

@Serializable
data class BlogPostsResponseDto(val posts: List<BlogPostDto>? = null)

@Serializable
data class BlogPostResponseDto(val post: BlogPostDto? = null)

/**
 * Categories appear both in the category list and inside a post's detail answer.
 */
@Serializable
data class BlogCategoryDto(
    @Serializable(with = LenientNullableIntSerializer::class)
    val id: Int? = null,
    val title: String? = null,
)

/** A post; the list leaves out content, categories and related posts. */
@Serializable
data class BlogPostDto(
    @Serializable(with = LenientNullableIntSerializer::class)
    val id: Int? = null,
    val title: String? = null,
    @SerialName("index_image") val indexImage: String? = null,
    @SerialName("published_at_h") val publishedAt: String? = null,
    val content: String? = null,
    val categories: List<BlogCategoryDto>? = null,
    @SerialName("related_posts") val relatedPosts: List<BlogPostDto>? = null,
)
