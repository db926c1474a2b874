package co.brivedex.imis.feature.blog.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.blog.domain.model.BlogPostDetail
import co.brivedex.imis.feature.blog.domain.repository.BlogRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class BlogPostDetailUiState(
    val isLoading: Boolean = false,
    val post: BlogPostDetail? = null,
    val error: String? = null,
)

class BlogPostDetailViewModel(
    private val blogRepository: BlogRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(BlogPostDetailUiState())
    val state: StateFlow<BlogPostDetailUiState> = _state.asStateFlow()

    private var loadedId: Int? = null

    /** Loads the post once per id; [retry] loads it again. */
    fun load(postId: Int) {
        if (loadedId == postId) return
        loadedId = postId
        retry()
    }

    fun retry() {
        val id = loadedId ?: return
        _state.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            when (val result = blogRepository.getPost(id)) {
                is AppResult.Success -> _state.update { BlogPostDetailUiState(post = result.data) }
                is AppResult.Failure -> _state.update {
                    it.copy(isLoading = false, error = result.error.message ?: "دریافت مطلب ناموفق بود")
                }
            }
        }
    }
}
