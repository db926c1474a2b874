/*
 * Splash variants; SplashConfig.resolveContent builds Gif and Cover only with non-blank URLs.
 */
package co.brivedex.imis.core.config.domain

sealed interface SplashContent {
    data object Logo : SplashContent

    data class Gif(val url: String) : SplashContent

    data class Cover(val url: String) : SplashContent
}
