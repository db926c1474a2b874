package co.brivedex.imis.feature.home.domain.model

/** A blog post in a home blog row. */
data class HomeBlogPost(
    val id: Int,
    val title: String,
    val thumbnailUrl: String?,
    /** The publication date as display text. */
    val date: String?,
    val minutesToReadTheArticle: Int?,
)
