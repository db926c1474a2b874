package co.brivedex.imis.feature.catalog.presentation

import co.brivedex.imis.core.ui.state.LoadViewModel
import co.brivedex.imis.feature.catalog.domain.model.Brand
import co.brivedex.imis.feature.catalog.domain.repository.CatalogRepository

/** All the shop's brands. */
class BrandsViewModel(repository: CatalogRepository) : LoadViewModel<List<Brand>>({ repository.getBrands(null) })
