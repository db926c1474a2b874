/*
 * Renders an HTML fragment in an Android WebView inside Compose. The fragment is wrapped into a
 * full page by HtmlWebViewSupport, and the page is reloaded only when a combined content key
 * changes. In self-contained mode the WebView scrolls by itself and keeps touches from its parent
 * while it can scroll. In embedded mode its internal scrolling and scrollbar are off, and its
 * Compose height follows the heights reported after each content change. The chrome client
 * returned by configureWebView tracks fullscreen custom views, and Back leaves them before
 * anything else.
 */
package co.brivedex.imis.core.ui.component

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.ui.util.findActivity
import co.brivedex.imis.core.ui.util.openExternalUrl

/**
 * WebView for HTML content, wrapped in a page with the app font overrides and body text color.
 *
 * Use [HtmlWebViewScrollMode.SelfContained] when the WebView is the only content in the screen.
 * Use [HtmlWebViewScrollMode.Embedded] when placed inside a parent scroll column.
 */
@Composable
fun ImisHtmlWebView(
    html: String,
    modifier: Modifier = Modifier,
    bodyTextColorHex: String = stringResource(R.string.html_color_body),
    baseUrl: String? = null,
    scrollMode: HtmlWebViewScrollMode = HtmlWebViewScrollMode.SelfContained,
    applyAppFontOverrides: Boolean = true,
) {
    val context = LocalContext.current
    // Resolved once per context and handed to configureWebView.
    val activity = remember(context) { context.findActivity() }
    val density = LocalDensity.current
    // The spacing dimension is rounded to whole pixels because the page builder takes an Int, and
    // that value is also a key of the page cache.
    val horizontalPaddingPx = with(density) { dimensionResource(R.dimen.spacing_md).roundToPx() }
    val appFontCss = if (applyAppFontOverrides) {
        // Built once and kept across recompositions; when overrides are off, no font CSS is passed
        // at all.
        remember { HtmlWebViewSupport.appFontCss(context) }
    } else {
        ""
    }
    // The page string is rebuilt only when one of these four inputs changes.
    val fullDocumentHtml = remember(html, appFontCss, bodyTextColorHex, horizontalPaddingPx) {
        HtmlWebViewSupport.buildPageHtml(html, appFontCss, bodyTextColorHex, horizontalPaddingPx)
    }
    // This is the key of the last page actually loaded, which lets update skip reloads on
    // recompositions that change nothing. It starts null, so the first update always loads.
    var loadedContentKey by remember { mutableStateOf<String?>(null) }
    // Any part can force a reload: with the same HTML and base URL, switching only the scroll mode
    // still changes the key.
    val contentKey = "$fullDocumentHtml|$baseUrl|$scrollMode"
    // Resets to 0 when the mode or HTML changes, so a height measured for earlier content is not
    // reused.
    var embeddedContentHeightPx by remember(scrollMode, html) { mutableIntStateOf(0) }
    var isFullscreen by remember { mutableStateOf(false) }
    // Filled by the factory and read by the Back handler.
    val fullscreenChromeClient = remember { mutableStateOf<FullscreenWebChromeClient?>(null) }
    val isSelfContained = scrollMode == HtmlWebViewScrollMode.SelfContained
    val scrollModifier = if (isSelfContained) {
        Modifier.nestedScroll(rememberNestedScrollInteropConnection())
    } else {
        Modifier
    }

    // Back is taken only while a custom view is fullscreen. If the client is missing or
    // exitFullscreen does not return true, the flag is cleared here so the handler does not stay
    // enabled.
    BackHandler(enabled = isFullscreen) {
        if (fullscreenChromeClient.value?.exitFullscreen() != true) isFullscreen = false
    }

    val webViewModifier = when (scrollMode) {
        HtmlWebViewScrollMode.SelfContained -> modifier.then(scrollModifier)
        HtmlWebViewScrollMode.Embedded -> {
            // Until a positive height is reported, 1.dp is used instead of a zero height.
            val contentHeight = if (embeddedContentHeightPx > 0) {
                with(density) { embeddedContentHeightPx.toDp() }
            } else {
                1.dp
            }
            modifier.then(Modifier.height(contentHeight))
        }
    }

    AndroidView(
        modifier = webViewModifier,
        factory = { viewContext ->
            WebView(viewContext).apply {
                fullscreenChromeClient.value =
                    HtmlWebViewSupport.configureWebView(
                        webView = this,
                        activity = activity,
                        onOpenUrl = { context.openExternalUrl(it) },
                        onContentChanged = {
                            if (scrollMode == HtmlWebViewScrollMode.Embedded) {
                                // Each content change schedules height checks, and every reported
                                // value updates embeddedContentHeightPx, which recomposes the
                                // height modifier above.
                                HtmlWebViewSupport.scheduleEmbeddedHeightUpdates(
                                    view = this,
                                    onHeightChanged = { embeddedContentHeightPx = it },
                                )
                            }
                        },
                        onCustomViewChanged = { isFullscreen = it },
                    )
                isHorizontalScrollBarEnabled = false
                isVerticalScrollBarEnabled = isSelfContained
                isScrollbarFadingEnabled = true
                overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
                isNestedScrollingEnabled = isSelfContained
                // Example: if the page is scrolled part way, both checks are true and the parent
                // may not intercept; if a short page cannot scroll either way, the parent keeps
                // its gestures. The listener returns false so the WebView still handles every
                // event.
                if (isSelfContained) {
                    // Keep the parent from intercepting touches while the WebView itself can scroll.
                    setOnTouchListener { view, event ->
                        when (event.actionMasked) {
                            MotionEvent.ACTION_DOWN,
                            MotionEvent.ACTION_MOVE,
                            -> view.parent?.requestDisallowInterceptTouchEvent(
                                view.canScrollVertically(1) || view.canScrollVertically(-1),
                            )

                            MotionEvent.ACTION_UP,
                            MotionEvent.ACTION_CANCEL,
                            -> view.parent?.requestDisallowInterceptTouchEvent(false)
                        }
                        false
                    }
                }
            }
        },
        update = { webView ->
            if (loadedContentKey == contentKey) return@AndroidView
            loadedContentKey = contentKey
            if (scrollMode == HtmlWebViewScrollMode.Embedded) {
                // Clearing the height and forcing WRAP_CONTENT makes the new content start from an
                // unmeasured size. When the view has no layout params yet, MATCH_PARENT width
                // params are created first.
                embeddedContentHeightPx = 0
                webView.layoutParams = (webView.layoutParams ?: ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )).apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
            }
            webView.loadDataWithBaseURL(
                baseUrl,
                fullDocumentHtml,
                "text/html",
                "UTF-8",
                null,
            )
        },
    )

}
