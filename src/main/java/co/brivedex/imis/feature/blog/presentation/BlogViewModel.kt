/*
 * Drives the blog list. start runs once: it takes the first category filter, then fetches the
 * category chips and the posts side by side. Choosing a chip replaces the filter with that one
 * category, or clears it, and fetches again; loadPosts also serves as retry. Only the posts fetch
 * is kept in postsJob, so a newer filter cancels the older request before it can write its answer.
 */
package co.brivedex.imis.feature.blog.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.ui.state.LoadState
import co.brivedex.imis.core.ui.state.toLoadState
import co.brivedex.imis.feature.blog.domain.model.BlogCategory
import co.brivedex.imis.feature.blog.domain.model.BlogPost
import co.brivedex.imis.feature.blog.domain.repository.BlogRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The blog list. An empty selectedCategoryIds means all posts. */
data class BlogUiState(
    val categories: List<BlogCategory> = emptyList(),
    val selectedCategoryIds: List<Int> = emptyList(),
    val posts: LoadState<List<BlogPost>> = LoadState.Loading,
)

class BlogViewModel(
    private val blogRepository: BlogRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(BlogUiState())
    val state: StateFlow<BlogUiState> = _state.asStateFlow()

    private var started = false
    private var postsJob: Job? = null

    /** The first call loads the categories and the posts of [categoryIds]; later calls do nothing. */
    fun start(categoryIds: List<Int>) {
        // Later calls return here, so they cannot reset the filter the user has picked since.
        if (started) return
        started = true
        _state.update { it.copy(selectedCategoryIds = categoryIds) }
        // Without categories the list still shows, only with no chips to filter by.
        viewModelScope.launch {
            val result = blogRepository.getCategories()
            // A failed category fetch leaves the list empty, and the screen then hides the chip
            // row.
            if (result is AppResult.Success) _state.update { it.copy(categories = result.data) }
        }
        loadPosts()
    }

    /** A category narrows the list to its posts; null shows all posts. */
    fun onCategorySelected(categoryId: Int?) {
        // One category at a time: listOfNotNull turns 5 into [5] and null into [], the all-posts
        // filter.
        _state.update { it.copy(selectedCategoryIds = listOfNotNull(categoryId)) }
        loadPosts()
    }

    fun loadPosts() {
        // Cancelling first keeps a slower, older answer from overwriting the newer filter's posts.
        postsJob?.cancel()
        // The filter is read before launching, so the request uses it as it was at this call.
        val ids = _state.value.selectedCategoryIds
        // Posts already shown stay until the new ones come.
        _state.update { if (it.posts is LoadState.Loaded) it else it.copy(posts = LoadState.Loading) }
        postsJob = viewModelScope.launch {
            val posts = blogRepository.getPosts(ids).toLoadState()
            _state.update { it.copy(posts = posts) }
        }
    }
}
