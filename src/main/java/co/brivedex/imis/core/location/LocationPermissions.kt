/*
 * Checks whether either location permission is granted; DeviceLocationProvider calls it before it
 * reads a fix.
 */
package co.brivedex.imis.core.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object LocationPermissions {
    /** Whether the app may read the device's location, precise or approximate. */
    fun hasAny(context: Context): Boolean =
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).any {
            // One granted permission is enough, so coarse access alone returns true.
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
}
