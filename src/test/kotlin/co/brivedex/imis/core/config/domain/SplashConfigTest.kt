/*
 * Checks how SplashConfig.resolveContent picks the splash content from its enabled flag, its type
 * and its cover URL.
 */
package co.brivedex.imis.core.config.domain

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SplashConfigTest {
    @Test
    fun disabledSplashHasNoContent() {
        assertNull(SplashConfig(enabled = false, type = "gif", coverUrl = "a.gif").resolveContent())
    }

    @Test
    fun gifAndCoverNeedAUrl() {
        assertEquals(SplashContent.Gif("a.gif"), SplashConfig(true, "gif", "a.gif").resolveContent())
        // Type matching ignores case, and a blank URL falls back to the logo even for a known
        // type.
        assertEquals(SplashContent.Cover("c.png"), SplashConfig(true, "COVER", "c.png").resolveContent())
        assertEquals(SplashContent.Logo, SplashConfig(true, "cover", " ").resolveContent())
    }

    @Test
    fun unknownOrMissingTypeShowsLogo() {
        assertEquals(SplashContent.Logo, SplashConfig(true, "video", "v.mp4").resolveContent())
        // A null type also yields the logo, whatever the URL.
        assertEquals(SplashContent.Logo, SplashConfig(true, null, "c.png").resolveContent())
    }
}
