/*
 * Passes an HTML page to the "content/html" route through a process-wide object, since the route
 * takes no arguments, and renders that page. A caller must call prepare before navigating, because
 * the route reads the stored page only when it enters composition.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import co.brivedex.imis.core.designsystem.theme.ImisColors

/**
 * Hands a page to the "content/html" route, which takes no arguments: [prepare] stores the page
 * and the route shows whatever was stored last.
 */
object HtmlContentNavigation {
    /** One HTML page: its title, body and the base URL its relative links resolve against. */
    data class Page(val title: String, val html: String, val baseUrl: String?)

    /**
     * Volatile makes a page written by prepare on one thread visible to the composition that reads
     * it, and the private setter leaves prepare as the only writer.
     */
    @Volatile
    var page: Page = Page(title = "", html = "", baseUrl = null)
        private set

    fun prepare(title: String, html: String, baseUrl: String?) {
        page = Page(title, html, baseUrl)
    }
}

/** The "content/html" screen: the prepared page's title in the top bar and its HTML below. */
@Composable
fun HtmlContentRoute(onNavigateBack: () -> Unit) {
    // remember reads the page once, so a later prepare call does not change a screen that is
    // already shown.
    val page = remember { HtmlContentNavigation.page }
    Column(Modifier.fillMaxSize().background(ImisColors.surfaceWhite)) {
        ImisBackTopAppBar(page.title, onBack = onNavigateBack)
        ImisHtmlWebView(
            html = page.html,
            modifier = Modifier.fillMaxWidth().weight(1f),
            baseUrl = page.baseUrl,
        )
    }
}
