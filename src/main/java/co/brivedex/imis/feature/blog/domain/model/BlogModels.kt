/*
 * Domain shapes of the blog, with no nulls where the screens need values. Ids are always set and
 * titles and content are never null, while a picture and a date may be absent.
 */
package co.brivedex.imis.feature.blog.domain.model

data class BlogCategory(
    val id: Int,
    val title: String,
)

/** A post in a list; date is display text. */
data class BlogPost(
    val id: Int,
    val title: String,
    val imageUrl: String?,
    val date: String?,
)

/** A post's page: its HTML content, its categories and the related posts. */
data class BlogPostDetail(
    val post: BlogPost,
    val content: String,
    val categories: List<BlogCategory>,
    val relatedPosts: List<BlogPost>,
)
