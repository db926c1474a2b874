/*
 * The start, not a test: runs the shop server stand-in (ShopServer) on loopback, points the app at
 * it (the imis.baseUrl setting) and launches MainActivity under Robolectric, the app's host here.
 * It prints the text the screen shows and writes a PNG of it.
 * Usage (README): mvn -B -q -DskipTests test-compile exec:exec@start
 */
package co.brivedex.imis.stubs

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import co.brivedex.imis.MainActivity
import java.io.File
import kotlin.system.exitProcess
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

fun main(args: Array<String>) {
    val server = ShopServer(File(args[0]).readText())
    System.setProperty("imis.baseUrl", server.start())
    System.setProperty("imis.neshanBaseUrl", System.getProperty("imis.baseUrl"))
    FirebaseMessagingStandIn.issueToken()
    System.setProperty("imis.start.png", args[1])
    val result = try {
        JUnitCore.runClasses(StartRun::class.java)
    } finally {
        server.stop()
    }
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "fa") // the app's language: Persian, right to left
class StartRun {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        // The gate shows a spinner until the config has come from the server.
        rule.waitUntil(30_000) {
            rule.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate))
                .fetchSemanticsNodes().isEmpty()
        }
        rule.waitForIdle()
        val texts = rule.onAllNodes(SemanticsMatcher("any node") { true }, useUnmergedTree = true)
            .fetchSemanticsNodes()
            .flatMap { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() } }
            .map { it.text }
        println("The screen shows:")
        texts.forEach { println("  $it") }
        val png = File(System.getProperty("imis.start.png"))
        png.outputStream().use { out ->
            rule.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, out)
        }
        println("Screenshot: $png")
    }
}
