/*
 * Holds one survey's questions, the user's answers by question id and whether a submit is running.
 * The answer methods replace a question's answer. submit sends the trimmed answers once canSubmit
 * holds and reports the result as a one-shot effect on a buffered channel.
 */
package co.brivedex.imis.feature.survey.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.ui.state.LoadState
import co.brivedex.imis.core.ui.state.toLoadState
import co.brivedex.imis.feature.survey.domain.model.SurveyAnswer
import co.brivedex.imis.feature.survey.domain.model.SurveyQuestion
import co.brivedex.imis.feature.survey.domain.repository.SurveyRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** answers: each question's answer by the question's id. */
data class SurveyUiState(
    val questions: LoadState<List<SurveyQuestion>> = LoadState.Loading,
    val answers: Map<Int, SurveyAnswer> = emptyMap(),
    val isSubmitting: Boolean = false,
) {
    /** Every question has a chosen option or a non-blank written answer, and none is on its way. */
    val canSubmit: Boolean
        get() = !isSubmitting && questions is LoadState.Loaded && questions.data.all { question ->
            answers[question.id]?.let { it.optionId != null || !it.text.isNullOrBlank() } == true
        }
}

sealed interface SurveyUiEffect {
    /** message is the server's text for the user, blank when it sent none. */
    data class Submitted(val message: String) : SurveyUiEffect

    data class ShowError(val message: String?) : SurveyUiEffect
}

/** One survey: its questions, the user's answers, and sending them. */
class SurveyViewModel(private val repository: SurveyRepository) : ViewModel() {
    private val _state = MutableStateFlow(SurveyUiState())
    val state: StateFlow<SurveyUiState> = _state.asStateFlow()

    /**
     * Buffered, so an effect sent while no screen is collecting waits instead of suspending the
     * sender.
     */
    private val _effect = Channel<SurveyUiEffect>(Channel.BUFFERED)
    val effect: Flow<SurveyUiEffect> = _effect.receiveAsFlow()

    /**
     * The last requested id; submit does nothing until load has set it.
     */
    private var surveyId: Int? = null

    /** Loads [surveyId]'s questions; the same id again keeps the answers given so far. */
    fun load(surveyId: Int, retry: Boolean = false) {
        // The same id without retry returns early, which keeps the questions and answers already
        // there.
        if (this.surveyId == surveyId && !retry) return
        this.surveyId = surveyId
        _state.update { it.copy(questions = LoadState.Loading) }
        viewModelScope.launch {
            val questions = repository.getQuestions(surveyId).toLoadState()
            _state.update { it.copy(questions = questions) }
        }
    }

    fun onOptionSelected(questionId: Int, optionId: Int) {
        // Replaces the question's earlier answer, so any written text is dropped.
        _state.update { it.copy(answers = it.answers + (questionId to SurveyAnswer(questionId, optionId = optionId))) }
    }

    fun onTextChanged(questionId: Int, text: String) {
        // Replaces any chosen option. The text is stored untrimmed, exactly as typed.
        _state.update { it.copy(answers = it.answers + (questionId to SurveyAnswer(questionId, text = text))) }
    }

    fun submit() {
        // The snapshot is taken before launching, so the answers sent are the ones that passed
        // canSubmit.
        val current = _state.value
        val id = surveyId ?: return
        // A loaded survey with zero questions passes this check, because all on an empty list is
        // true.
        if (!current.canSubmit) return
        _state.update { it.copy(isSubmitting = true) }
        viewModelScope.launch {
            // Text is trimmed only for sending, so " ok " goes as "ok"; option answers have null
            // text.
            val answers = current.answers.values.map { it.copy(text = it.text?.trim()) }
            val effect = when (val result = repository.submitAnswers(id, answers)) {
                is AppResult.Success -> SurveyUiEffect.Submitted(result.data)
                is AppResult.Failure -> SurveyUiEffect.ShowError(result.error.message)
            }
            // Cleared before the effect is sent, so the state is already idle when the screen
            // reacts.
            _state.update { it.copy(isSubmitting = false) }
            _effect.send(effect)
        }
    }
}
