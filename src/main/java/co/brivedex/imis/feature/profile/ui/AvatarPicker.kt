/*
 * Wraps two activity-result launchers, the camera preview and the content picker, in a small
 * holder the screen can call. Both results become the same JPEG form part and go to the caller's
 * onPicked.
 */
package co.brivedex.imis.feature.profile.ui

import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import java.io.ByteArrayOutputStream
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Opens the camera or the gallery for a new profile photo. */
class AvatarPicker(private val camera: () -> Unit, private val gallery: () -> Unit) {
    fun launchCamera() = camera()

    fun launchGallery() = gallery()
}

/** [onPicked] gets the photo taken or picked as the upload's form part; a cancel gives nothing. */
@Composable
fun rememberAvatarPicker(onPicked: (MultipartBody.Part) -> Unit): AvatarPicker {
    val context = LocalContext.current
    // rememberUpdatedState lets the launcher callbacks, registered once, call the latest onPicked
    // even after recomposition passes a new lambda.
    val currentOnPicked by rememberUpdatedState(onPicked)
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        val bytes = ByteArrayOutputStream().also { bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        if (bitmap != null) currentOnPicked(photoPart(bytes))
    }
    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val bytes = uri?.let { context.contentResolver.openInputStream(it)?.use { stream -> stream.readBytes() } }
        if (bytes != null) currentOnPicked(photoPart(bytes))
    }
    // The holder is rebuilt only when a launcher instance changes. The camera launch takes no
    // input, and the gallery is filtered to any image type.
    return remember(camera, gallery) { AvatarPicker({ camera.launch(null) }, { gallery.launch("image/*") }) }
}

/**
 * Every photo goes out as the form field "photo" with the file name avatar.jpg and type
 * image/jpeg, whatever file was picked.
 */
private fun photoPart(bytes: ByteArray): MultipartBody.Part =
    MultipartBody.Part.createFormData("photo", "avatar.jpg", bytes.toRequestBody("image/jpeg".toMediaType()))
