/*
 * Holds one post's page as a LoadState, starting at Loading. load records which post to show and
 * ignores a repeat of the same id, so a second call for the same post does not fetch again. retry
 * refetches the id that was last given.
 */
package co.brivedex.imis.feature.blog.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.ui.state.LoadState
import co.brivedex.imis.core.ui.state.toLoadState
import co.brivedex.imis.feature.blog.domain.model.BlogPostDetail
import co.brivedex.imis.feature.blog.domain.repository.BlogRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BlogPostDetailViewModel(
    private val blogRepository: BlogRepository,
) : ViewModel() {

    private val _state = MutableStateFlow<LoadState<BlogPostDetail>>(LoadState.Loading)
    val state: StateFlow<LoadState<BlogPostDetail>> = _state.asStateFlow()

    private var loadedId: Int? = null

    /** Loads the post once per id; [retry] loads it again. */
    fun load(postId: Int) {
        if (loadedId == postId) return
        loadedId = postId
        retry()
    }

    fun retry() {
        // Before any load call there is no id, so retry does nothing.
        val id = loadedId ?: return
        // Loading is set at once, before the request starts, so a retry clears the previous error
        // or post straight away.
        _state.value = LoadState.Loading
        viewModelScope.launch {
            _state.value = blogRepository.getPost(id).toLoadState()
        }
    }
}
