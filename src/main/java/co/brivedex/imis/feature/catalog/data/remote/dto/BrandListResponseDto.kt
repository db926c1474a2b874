package co.brivedex.imis.feature.catalog.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class BrandDto(
    val id: Int = 0,
    val title: String? = null,
    val cover: String? = null,
)

@Serializable
data class BrandListResponseDto(
    val brands: List<BrandDto>? = null,
)
