/*
 * Helpers behind a Compose HTML viewer built on the Android WebView. The caller builds a page with
 * buildPageHtml and appFontCss and wires the WebView once with configureWebView. In Embedded mode
 * it also calls scheduleEmbeddedHeightUpdates after content changes, so the view can be sized to
 * its content. FullscreenWebChromeClient handles full-screen video: it lays the page's custom view
 * over the activity's decor view and tracks it until it is hidden. exitFullscreen lets the caller
 * leave full screen and tells whether it did.
 */
package co.brivedex.imis.core.ui.component

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

/** How [ImisHtmlWebView] scrolls: by itself, or at its content's full height inside a parent scroll. */
enum class HtmlWebViewScrollMode { SelfContained, Embedded }

/** The page document, web settings and size tracking behind [ImisHtmlWebView]. */
object HtmlWebViewSupport {

    /** The text of HTML content in the app's (the platform's) font, at the user's font scale. */
    fun appFontCss(context: Context): String {
        // At font scale 1.3 the body text is 14 × 1.3 = 18.2px.
        val fontSize = 14f * context.resources.configuration.fontScale
        // !important on every element in the body overrides fonts set inline in the supplied HTML.
        return "body, body * { font-family: sans-serif !important; } body { font-size: ${fontSize}px; line-height: 1.8; }"
    }

    /** A right-to-left document around [html], with images and frames kept within the width. */
    fun buildPageHtml(html: String, appFontCss: String, bodyTextColorHex: String, horizontalPaddingPx: Int): String =
        """<!DOCTYPE html><html dir="rtl"><head><meta charset="utf-8">""" +
            """<meta name="viewport" content="width=device-width, initial-scale=1">""" +
            "<style>body { margin: 0; padding: 0 ${horizontalPaddingPx}px; color: $bodyTextColorHex; " +
            "overflow-wrap: break-word; } img, video, iframe { max-width: 100%; height: auto; } $appFontCss</style>" +
            "</head><body>$html</body></html>"

    /**
     * Links open outside the app through [onOpenUrl]; [onContentChanged] runs when a page has
     * loaded. The returned client shows full-screen video over [activity] and reports it through
     * [onCustomViewChanged].
     */
    fun configureWebView(
        webView: WebView,
        activity: Activity?,
        onOpenUrl: (String) -> Unit,
        onContentChanged: () -> Unit,
        onCustomViewChanged: (Boolean) -> Unit,
    ): FullscreenWebChromeClient {
        // JavaScript and DOM storage are on, so scripts in the supplied HTML can run.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // The WebView is transparent so that the Compose background shows through the page.
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.webViewClient = object : WebViewClient() {
            // Every link navigation reported here is handed to onOpenUrl and cancelled, so the
            // view keeps showing the supplied HTML.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                onOpenUrl(request.url.toString())
                return true
            }

            // This runs after each page load, giving the caller a point at which to measure the
            // height again.
            override fun onPageFinished(view: WebView, url: String?) {
                onContentChanged()
            }
        }
        // The client is both set on the WebView and returned, so the caller can later call
        // exitFullscreen.
        return FullscreenWebChromeClient(activity, onCustomViewChanged).also { webView.webChromeClient = it }
    }

    /** Reports the content height in pixels now and again as late images and fonts settle. */
    fun scheduleEmbeddedHeightUpdates(view: WebView, onHeightChanged: (Int) -> Unit) {
        // The height is measured three times, at 0, 300 and 1000 ms after the call; each time it
        // reports whatever height is ready.
        for (delayMs in longArrayOf(0L, 300L, 1000L)) {
            view.postDelayed({
                // contentHeight is in CSS pixels and density converts it to device pixels: 500 at
                // density 2.75 gives 1375 px.
                val heightPx = (view.contentHeight * view.resources.displayMetrics.density).toInt()
                // A height of 0, before layout, is not reported, so the earlier size is kept.
                if (heightPx > 0) onHeightChanged(heightPx)
            }, delayMs)
        }
    }
}

/** Shows a page's full-screen view (video) over the whole activity window. */
class FullscreenWebChromeClient(
    private val activity: Activity?,
    private val onCustomViewChanged: (Boolean) -> Unit,
) : WebChromeClient() {
    /**
     * Non-null only while a full-screen view is on the window; it guards against showing two views
     * at once.
     */
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // Only a FrameLayout decor view is accepted; any other decor type refuses full screen.
        val decor = activity?.window?.decorView as? FrameLayout
        // With no activity, or with a view already showing, the request is declined at once by
        // telling the page that the view is hidden.
        if (decor == null || customView != null) {
            callback.onCustomViewHidden()
            return
        }
        // The view is added above the whole window, covering the Compose UI until it is hidden.
        decor.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        customView = view
        customViewCallback = callback
        onCustomViewChanged(true)
    }

    override fun onHideCustomView() {
        // When nothing is shown this returns early, so a second hide does nothing and fires no
        // callbacks.
        val view = customView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        customView = null
        // The page is told the view is gone only after the view is removed and the state is
        // cleared.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        onCustomViewChanged(false)
    }

    /** Leaves full screen; false when not in full screen. */
    fun exitFullscreen(): Boolean {
        if (customView == null) return false
        // This goes through onHideCustomView, so the page and onCustomViewChanged are told, just
        // as when the page itself leaves full screen.
        onHideCustomView()
        return true
    }
}
