/*
 * Draws one survey. It loads the questions for surveyId, shows each with radio options or a text
 * field, and ends the list with a submit button. Answers go to SurveyViewModel by question id, and
 * only the state's canSubmit enables the button. A successful submit shows a snackbar and then
 * calls onDone; a failure only shows a snackbar.
 */
package co.brivedex.imis.feature.survey.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.core.ui.state.LoadStateContent
import co.brivedex.imis.feature.survey.domain.model.SurveyAnswer
import co.brivedex.imis.feature.survey.domain.model.SurveyQuestion
import co.brivedex.imis.feature.survey.presentation.SurveyUiEffect
import co.brivedex.imis.feature.survey.presentation.SurveyViewModel

/** One survey's questions; once every question is answered the answers can be sent. */
@Composable
fun SurveyRoute(
    surveyId: Int,
    onBack: () -> Unit,
    onDone: () -> Unit,
    viewModel: SurveyViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val snackbar = LocalImisSnackbar.current
    val context = LocalContext.current
    // Runs on entry and whenever surveyId changes. The view model ignores a repeat call for the
    // same id, so answers survive the effect running again.
    LaunchedEffect(surveyId) { viewModel.load(surveyId) }
    // A blank success message and a null error message fall back to the screen's own strings.
    CollectUiEffect(viewModel.effect) { effect ->
        when (effect) {
            is SurveyUiEffect.Submitted -> {
                snackbar.show(effect.message.ifBlank { context.getString(R.string.survey_submitted) })
                // Runs only on success, after the snackbar call; a failure keeps the user on the
                // survey.
                onDone()
            }
            is SurveyUiEffect.ShowError -> snackbar.show(effect.message ?: context.getString(R.string.survey_submit_failed))
        }
    }
    Column(Modifier.fillMaxSize().background(ImisColors.surfaceWhite)) {
        ImisBackTopAppBar(stringResource(R.string.survey_title), onBack)
        // Retry passes retry = true, which skips the same-id check and fetches the questions
        // again.
        LoadStateContent(state.questions, onRetry = { viewModel.load(surveyId, retry = true) }) { questions ->
            LazyColumn(
                contentPadding = PaddingValues(ImisDimens.spacingLg),
                verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingLg),
            ) {
                // Each question reads its answer from the map by its id; null means it is
                // unanswered.
                items(questions) { question ->
                    SurveyQuestionItem(
                        question = question,
                        answer = state.answers[question.id],
                        onOptionSelected = { viewModel.onOptionSelected(question.id, it) },
                        onTextChanged = { viewModel.onTextChanged(question.id, it) },
                    )
                }
                // The button is the last list item, so it scrolls with the questions and comes
                // after the last one.
                item {
                    // Enabled only when canSubmit holds: every question is answered and no submit
                    // is running.
                    Button(
                        onClick = viewModel::submit,
                        enabled = state.canSubmit,
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(containerColor = ImisColors.brand, contentColor = ImisColors.onBrand),
                    ) {
                        Text(stringResource(R.string.survey_submit))
                    }
                }
            }
        }
    }
}

/**
 * Draws one question, with the kind of input decided by whether it has options.
 */
@Composable
private fun SurveyQuestionItem(
    question: SurveyQuestion,
    answer: SurveyAnswer?,
    onOptionSelected: (Int) -> Unit,
    onTextChanged: (String) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingXs)) {
        Text(question.title, style = MaterialTheme.typography.titleSmall, color = ImisColors.textH1)
        // A question with no options takes free text. The field shows an empty string when there
        // is no answer yet.
        if (question.options.isEmpty()) {
            OutlinedTextField(
                value = answer?.text.orEmpty(),
                onValueChange = onTextChanged,
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text(stringResource(R.string.survey_answer_hint)) },
            )
        }
        // A question with options gets one radio row per option. A row is selected when the stored
        // answer's optionId equals that option's id.
        question.options.forEach { option ->
            val selected = answer?.optionId == option.id
            // The whole row is selectable, so a tap anywhere on it picks the option.
            Row(
                Modifier.fillMaxWidth().selectable(selected = selected, onClick = { onOptionSelected(option.id) }),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null onClick leaves the tap to the row, so the button takes no clicks of its
                // own.
                RadioButton(selected = selected, onClick = null)
                Text(option.title, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
