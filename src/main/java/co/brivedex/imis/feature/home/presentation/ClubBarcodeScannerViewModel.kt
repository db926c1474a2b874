/*
 * Turns a scanned club code into a ClubScanResult through HomeRepository and exposes the progress
 * in one StateFlow. The state goes from idle, to submitting, to holding a result. Only scanAgain
 * returns it to idle, which is what lets the next code through.
 */
package co.brivedex.imis.feature.home.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.home.domain.repository.HomeRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** What became of a scanned club code: the credit it earned, or why the server refused it. */
sealed interface ClubScanResult {
    /**
     * credit is what the repository returned: 0 when the server's answer had none.
     */
    data class Credited(val credit: Long) : ClubScanResult

    /** message is the server's text for the user, null when it sent none. */
    data class Refused(val message: String?) : ClubScanResult
}

data class ClubBarcodeScannerUiState(
    val isSubmitting: Boolean = false,
    val result: ClubScanResult? = null,
)

/** Sends each scanned club code to the server, one at a time, and holds the outcome. */
class ClubBarcodeScannerViewModel(
    private val homeRepository: HomeRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(ClubBarcodeScannerUiState())
    val state: StateFlow<ClubBarcodeScannerUiState> = _state.asStateFlow()

    /** Ignored while a code is being sent or a result is shown, so one sighting counts once. */
    fun onBarcodeScanned(code: String) {
        val current = _state.value
        // isSubmitting is written before the coroutine starts, so a second sighting at the same
        // moment already sees it and is dropped. A blank code changes nothing.
        if (current.isSubmitting || current.result != null || code.isBlank()) return
        _state.value = current.copy(isSubmitting = true)
        viewModelScope.launch {
            // The code is trimmed before sending, so " 123 " goes out as "123".
            val result = when (val submitted = homeRepository.submitClubBarcode(code.trim())) {
                is AppResult.Success -> ClubScanResult.Credited(submitted.data)
                is AppResult.Failure -> ClubScanResult.Refused(submitted.error.message)
            }
            // The whole state is replaced, which clears isSubmitting and keeps the result until
            // scanAgain.
            _state.value = ClubBarcodeScannerUiState(isSubmitting = false, result = result)
        }
    }

    fun scanAgain() {
        _state.value = ClubBarcodeScannerUiState()
    }
}
