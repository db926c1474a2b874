/*
 * Decides what the in-app splash shows. It shows nothing when disabled, and a GIF or cover image
 * when the type matches without regard to case and the URL is non-blank; otherwise it shows the
 * logo.
 */
package co.brivedex.imis.core.config.domain

data class SplashConfig(
    val enabled: Boolean,
    val type: String?,
    val coverUrl: String?,
) {
    fun resolveContent(): SplashContent? {
        if (!enabled) return null
        val cover = coverUrl?.takeIf { it.isNotBlank() }
        return when {
            // For example, type "GIF" with a blank URL falls back to Logo.
            type.equals(TYPE_GIF, ignoreCase = true) && cover != null -> SplashContent.Gif(cover)
            type.equals(TYPE_COVER, ignoreCase = true) && cover != null -> SplashContent.Cover(cover)
            else -> SplashContent.Logo
        }
    }

    fun showsInAppSplash(): Boolean = enabled

    companion object {
        const val TYPE_COVER = "cover"
        const val TYPE_GIF = "gif"
    }
}
