/*
 * Shows a full-screen map for picking a point and reports the chosen coordinates through
 * onLocationPicked. AndroidView creates a NeshanMapPickerHost and stores it with its mapView in
 * Compose state. The host's point-changed callback copies each move into pickedLat and pickedLng.
 * A new myLocationTarget from the caller moves both that state and the host's point. The check
 * button reads the host's current point first and falls back to the stored state.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens

@Composable
fun NeshanMapPickerScreen(
    modifier: Modifier = Modifier,
    lat: Double = 35.6892,
    lng: Double = 51.3890,
    onLocationPicked: (Double, Double) -> Unit,
    onNavigateBack: () -> Unit,
    onMyLocationClick: (() -> Unit)? = null,
    myLocationTarget: Pair<Double, Double>? = null,
) {
    // Keyed on lat, so a new lat from the caller resets this state, while user moves survive
    // recomposition. The map's own point is set from lat and lng only once, in the AndroidView
    // factory.
    var pickedLat by remember(lat) { mutableDoubleStateOf(lat) }
    var pickedLng by remember(lng) { mutableDoubleStateOf(lng) }
    // Starts as null until the AndroidView factory runs, so every call through host uses ?. and is
    // skipped before then.
    var host by remember { mutableStateOf<NeshanMapPickerHost?>(null) }
    var mapView by remember { mutableStateOf<MapPickerMap?>(null) }
    val renderer = LocalMapPickerRenderer.current

    // Binds the map to the lifecycle only once the factory has set mapView, which triggers a
    // recomposition.
    mapView?.let { BindMapLibreLifecycle(it) }

    // Moves the picked point (and the map) to a newly supplied location target.
    LaunchedEffect(myLocationTarget) {
        // A null target does nothing. The effect restarts only when the Pair changes by equality,
        // so sending the same coordinates again does not move the map.
        val target = myLocationTarget ?: return@LaunchedEffect
        pickedLat = target.first
        pickedLng = target.second
        // If the host is still null here, only the stored coordinates change and the map keeps its
        // first point.
        host?.setPoint(target.first, target.second, true)
    }

    Scaffold(
        modifier = modifier,
        topBar = {
            ImisTopAppBar(
                title = { Text(text = stringResource(R.string.map_picker_title)) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.common_back))
                    }
                },
            )
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    // Prefer the map's current point, fall back to the last known picked coordinates.
                    val point = host?.currentPoint() ?: (pickedLat to pickedLng)
                    onLocationPicked(point.first, point.second)
                },
                containerColor = ImisColors.brand,
                contentColor = ImisColors.surfaceWhite,
            ) {
                Icon(imageVector = Icons.Filled.Check, contentDescription = stringResource(R.string.map_picker_confirm))
            }
        },
        content = { innerPadding ->
            Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
                // The factory runs once per view instance. Update runs on later recompositions and
                // re-registers the callback, so the host always writes into the current state.
                AndroidView(
                    modifier = Modifier
                        .fillMaxSize(),
                    factory = { context ->
                        NeshanMapPickerHost(context, renderer).also { hostView ->
                            host = hostView
                            mapView = hostView.mapView
                            hostView.setOnPointChanged { newLat, newLng ->
                                pickedLat = newLat
                                pickedLng = newLng
                            }
                            // Passes false here at creation, while the location-target effect
                            // passes true for the same parameter.
                            hostView.setPoint(lat, lng, false)
                        }
                    },
                    update = { hostView ->
                        host = hostView
                        mapView = hostView.mapView
                        hostView.setOnPointChanged { newLat, newLng ->
                            pickedLat = newLat
                            // Keeps the state in step with the map, so the check button has a
                            // fallback when currentPoint returns null.
                            pickedLng = newLng
                        }
                    },
                )

                // The secondary button is shown only when onMyLocationClick is supplied. It is padded
                // clear of the navigation bar.
                if (onMyLocationClick != null) {
                    // Tapping only calls onMyLocationClick. The map moves when the caller later
                    // supplies a new myLocationTarget.
                    SmallFloatingActionButton(
                        onClick = onMyLocationClick,
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .navigationBarsPadding()
                            .padding(
                                start = ImisDimens.spacingLg,
                                bottom = ImisDimens.spacing3xl
                            ),
                        containerColor = ImisColors.surfaceWhite,
                        contentColor = ImisColors.brand
                    ) {
                        Icon(imageVector = Icons.Filled.LocationOn, contentDescription = stringResource(R.string.map_picker_my_location))
                    }
                }
            }
        },
    )
}
