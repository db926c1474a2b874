/*
 * A gift group, by id and name, that the gifts list can be filtered by.
 */
package co.brivedex.imis.feature.gifts.domain.model

data class GiftGroup(
    val id: Int,
    val name: String,
)
