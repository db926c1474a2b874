package co.brivedex.imis.feature.catalog.presentation

import kotlinx.collections.immutable.ImmutableList

/** An attribute the list can be filtered by (for example colour), with the values to choose from. */
data class AttributeDefinitionItem(
    val id: Int,
    val title: String,
    val values: ImmutableList<String>,
)

/** One chosen attribute value. */
data class SelectedAttributeItem(
    val attributeId: Int,
    val value: String,
)
