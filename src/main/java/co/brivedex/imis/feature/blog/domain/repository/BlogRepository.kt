/*
 * Blog reads for the presentation layer. Every call returns an AppResult, which the view models
 * turn into a LoadState with toLoadState.
 */
package co.brivedex.imis.feature.blog.domain.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.blog.domain.model.BlogCategory
import co.brivedex.imis.feature.blog.domain.model.BlogPost
import co.brivedex.imis.feature.blog.domain.model.BlogPostDetail

interface BlogRepository {
    suspend fun getCategories(): AppResult<List<BlogCategory>>

    /** The posts in any of [categoryIds]; all posts when it is empty. */
    suspend fun getPosts(categoryIds: List<Int>): AppResult<List<BlogPost>>

    suspend fun getPost(id: Int): AppResult<BlogPostDetail>
}
