/*
 * Loads the preorder products through LoadViewModel by handing it the repository call as its
 * loader; the state and load come from that base.
 */
package co.brivedex.imis.feature.preorder.presentation

import co.brivedex.imis.core.model.product.Product
import co.brivedex.imis.core.ui.state.LoadViewModel
import co.brivedex.imis.feature.preorder.domain.repository.PreorderRepository

class PreorderViewModel(preorderRepository: PreorderRepository) :
    LoadViewModel<List<Product>>(preorderRepository::getPreorderProducts)
