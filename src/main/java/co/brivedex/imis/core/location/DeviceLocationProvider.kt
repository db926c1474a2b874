/*
 * Reads the device's position from the platform's LocationManager without asking for a fresh fix.
 * It first checks permission through LocationPermissions, then takes the newest cached fix among
 * the enabled providers.
 */
package co.brivedex.imis.core.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager

/**
 * A latitude and a longitude in degrees.
 */
data class DeviceLocation(val lat: Double, val lng: Double)

/** The device's position from the platform's location service. */
class DeviceLocationProvider(private val context: Context) {
    /** The newest last-known fix of the enabled providers; null without permission or a fix. */
    @SuppressLint("MissingPermission")
    suspend fun currentLocation(): DeviceLocation? {
        if (!LocationPermissions.hasAny(context)) return null
        val manager = context.getSystemService(LocationManager::class.java) ?: return null
        // A provider that throws is skipped. The fix with the largest time wins: one stamped 5000
        // ms beats one stamped 3000 ms.
        return manager.getProviders(true)
            .mapNotNull { provider -> runCatching { manager.getLastKnownLocation(provider) }.getOrNull() }
            .maxByOrNull { it.time }
            ?.let { DeviceLocation(it.latitude, it.longitude) }
    }
}
