/*
 * A process-wide holder for the push id, which PushTokenRegistrar reads.
 */
package co.brivedex.imis.core.notifications

/**
 * The device's push id (the messaging service's token). The messaging service sets it when it
 * hands out a token; null until then.
 */
object PushIdHolder {
    /**
     * Volatile, so a write on one thread is seen by reads on any other thread.
     */
    @Volatile
    var pushId: String? = null
}
