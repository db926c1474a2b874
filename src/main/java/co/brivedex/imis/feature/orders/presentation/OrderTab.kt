package co.brivedex.imis.feature.orders.presentation

import androidx.annotation.StringRes
import co.brivedex.imis.core.designsystem.R

/**
 * The orders list's status tabs; [statuses] null is every order. Status ids: 1 confirmed,
 * 2 registered, 3 shipping, 4 delivered, 5 cancelled.
 */
enum class OrderTab(@param:StringRes val titleRes: Int, val statuses: List<Int>?) {
    All(R.string.orders_tab_all, null),
    Active(R.string.orders_tab_active, listOf(1, 2, 3)),
    Delivered(R.string.orders_tab_delivered, listOf(4)),
    Cancelled(R.string.orders_tab_cancelled, listOf(5));

    companion object {
        /** An order still under way, which the user may cancel; a null status is not. */
        fun isActiveStatus(statusId: Int?): Boolean = statusId != null && statusId in Active.statuses.orEmpty()
    }
}
