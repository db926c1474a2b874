/*
 * Broadcasts a login request to whatever collects loginRequired; it keeps no session state of its
 * own.
 */
package co.brivedex.imis.core.datastore.session

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Tells the UI that the server asked for a login (an HTTP 401). */
class SessionCoordinator {
    /**
     * With one extra slot and DROP_OLDEST, tryEmit never fails or suspends, so requireLogin can be
     * called from any thread. Requests that arrive while a collector is busy merge into one
     * pending emission.
     */
    private val _loginRequired = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /** Emits on each [requireLogin]; an emission with no collector is lost. */
    val loginRequired: SharedFlow<Unit> = _loginRequired.asSharedFlow()

    fun requireLogin() {
        _loginRequired.tryEmit(Unit)
    }
}
