package co.brivedex.imis.feature.home.domain.model

/**
 * One home section as the server sends it. dataJson and queryJson stay raw JSON text;
 * [toRichSection] parses them according to itemCategory.
 */
data class HomeSection(
    val id: Int,
    val title: String?,
    val itemCategory: String?,
    val itemType: String?,
    val dataJson: String?,
    val queryJson: String?,
    val backgroundColor: String?,
    val titleColor: String?,
)
