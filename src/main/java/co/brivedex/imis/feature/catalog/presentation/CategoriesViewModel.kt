/*
 * Pages one level of categories and turns taps and an empty result into navigation effects. The
 * level's parent id and title come from the saved navigation arguments. The pager reads the parent
 * id on every load, and each refresh starts a new pager from page one. Effects go through a
 * buffered channel and are sent from coroutines, so the click handlers return at once.
 */
package co.brivedex.imis.feature.catalog.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import co.brivedex.imis.feature.catalog.data.paging.CatalogPagingSource
import co.brivedex.imis.feature.catalog.domain.model.Category
import co.brivedex.imis.feature.catalog.domain.repository.CatalogRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The categories of one level, paged: the root, or the children of the route's categoryId. A
 * category with children opens them; one without opens its product list, unless it has no
 * products. A child level that turns out empty is replaced by its parent's product list.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class CategoriesViewModel(
    savedStateHandle: SavedStateHandle,
    private val catalogRepository: CatalogRepository,
) : ViewModel() {

    /**
     * A blank title is stored as null, so the catalog opened for an empty level gets an empty
     * title.
     */
    private val _state = MutableStateFlow(
        CategoriesUiState(
            parentId = savedStateHandle.get<Int>("categoryId"),
            title = savedStateHandle.get<String>("title")?.takeIf { it.isNotBlank() },
        ),
    )
    val state: StateFlow<CategoriesUiState> = _state.asStateFlow()

    private val _effect = Channel<CategoriesUiEffect>(Channel.BUFFERED)
    val effect: Flow<CategoriesUiEffect> = _effect.receiveAsFlow()

    /**
     * Counts refreshes; only each new value matters, because it makes flatMapLatest build a fresh
     * pager.
     */
    private val refreshes = MutableStateFlow(0)
    /**
     * Keeps the empty-level replacement to a single effect even if the empty signal repeats.
     */
    private var replacedByCatalog = false

    /**
     * cachedIn keeps the loaded pages in the ViewModel's scope, so a new collector, such as after
     * a configuration change, gets them without reloading.
     */
    val categories: Flow<PagingData<Category>> = refreshes
        .flatMapLatest {
            Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE)) {
                CatalogPagingSource { page, size -> catalogRepository.getCategories(_state.value.parentId, page, size) }
            }.flow
        }
        .cachedIn(viewModelScope)

    fun onEvent(event: CategoriesUiEvent) {
        when (event) {
            CategoriesUiEvent.Refresh -> refreshes.update { it + 1 }
        }
    }

    /**
     * Children take precedence: a category with children opens them even with zero products.
     * Without children, a count of 0 or below shows the no-products message. For example,
     * hasChildren false with productsCount 0 gives ShowNoProducts, while productsCount 5 opens its
     * catalog in place.
     */
    fun onCategoryClick(category: Category) {
        val effect = when {
            category.hasChildren -> CategoriesUiEffect.NavigateToSubCategory(category.id, category.title)
            category.productsCount <= 0 -> CategoriesUiEffect.ShowNoProducts
            else -> CategoriesUiEffect.NavigateToCatalog(
                categoryId = category.id,
                title = category.title,
                showProductsTab = true,
                showMarketsTab = true,
                initialTab = 0,
                showEmpty = false,
                replaceCurrent = false,
            )
        }
        viewModelScope.launch { _effect.send(effect) }
    }

    /** Only a child level is replaced, and only once; an empty root list stays as it is. */
    fun onEmptyListAfterLoad() {
        val parentId = _state.value.parentId ?: return
        if (replacedByCatalog) return
        replacedByCatalog = true
        viewModelScope.launch {
            _effect.send(
                CategoriesUiEffect.NavigateToCatalog(
                    categoryId = parentId,
                    title = _state.value.title.orEmpty(),
                    showProductsTab = true,
                    showMarketsTab = true,
                    initialTab = 0,
                    showEmpty = true,
                    replaceCurrent = true,
                ),
            )
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
