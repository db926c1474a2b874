/*
 * Lists the surveys loaded by SurveyListViewModel; tapping one passes its id to onSurvey. Loading,
 * an error with retry and an empty list are handled around the list.
 */
package co.brivedex.imis.feature.survey.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar
import co.brivedex.imis.core.ui.component.ImisEmptyText
import co.brivedex.imis.core.ui.state.LoadStateContent
import co.brivedex.imis.feature.survey.presentation.SurveyListViewModel

/** The open surveys; a tap opens one to answer. */
@Composable
fun SurveyListRoute(
    onSurvey: (Int) -> Unit,
    onBack: () -> Unit,
    viewModel: SurveyListViewModel = hiltViewModel(),
) {
    // Lifecycle-aware collection of the list's load state.
    val state by viewModel.state.collectAsStateWithLifecycle()
    Column(Modifier.fillMaxSize().background(ImisColors.surfaceWhite)) {
        ImisBackTopAppBar(stringResource(R.string.survey_list_title), onBack)
        // Retry calls load again on the same view model.
        LoadStateContent(state, onRetry = viewModel::load) { surveys ->
            if (surveys.isEmpty()) ImisEmptyText(stringResource(R.string.survey_list_empty))
            // With no surveys, the empty note shows and the list has nothing to add.
            LazyColumn {
                // The description line appears only when the survey has one. A tap hands over
                // survey.id, the id used to open the survey.
                items(surveys) { survey ->
                    ListItem(onClick = { onSurvey(survey.id) }, supportingContent = survey.description?.let { { Text(it) } }) {
                        Text(survey.title)
                    }
                    // A divider follows every row, including the last one.
                    HorizontalDivider(color = ImisColors.surfaceOutlineVariant)
                }
            }
        }
    }
}
