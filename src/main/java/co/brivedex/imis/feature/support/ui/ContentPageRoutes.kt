/*
 * Shows the server-written about-us and rules pages as HTML in a web view under a back app bar.
 * Both routes pass their own view model to ContentPage, which needs only the LoadViewModel<String>
 * base type.
 */
package co.brivedex.imis.feature.support.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar
import co.brivedex.imis.core.ui.component.ImisHtmlWebView
import co.brivedex.imis.core.ui.state.LoadStateContent
import co.brivedex.imis.core.ui.state.LoadViewModel
import co.brivedex.imis.feature.support.presentation.AboutViewModel
import co.brivedex.imis.feature.support.presentation.RulesViewModel

/** The about-us page, as the server writes it (HTML). */
@Composable
fun AboutRoute(onBack: () -> Unit, viewModel: AboutViewModel = hiltViewModel()) =
    ContentPage(stringResource(R.string.about_title), viewModel, onBack)

/** The shop's rules, as the server writes them (HTML). */
@Composable
fun RulesRoute(onBack: () -> Unit, viewModel: RulesViewModel = hiltViewModel()) =
    ContentPage(stringResource(R.string.rules_title), viewModel, onBack)

/**
 * Shared by both routes. It collects the load state, offers a retry through load and, once the
 * page is loaded, fills the rest of the screen with the HTML.
 */
@Composable
private fun ContentPage(title: String, viewModel: LoadViewModel<String>, onBack: () -> Unit) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    Column(Modifier.fillMaxSize().background(ImisColors.surfaceWhite)) {
        ImisBackTopAppBar(title, onBack)
        // The HTML string goes straight to ImisHtmlWebView and is not changed here.
        LoadStateContent(state, onRetry = viewModel::load) { html ->
            ImisHtmlWebView(html = html, modifier = Modifier.fillMaxSize())
        }
    }
}
