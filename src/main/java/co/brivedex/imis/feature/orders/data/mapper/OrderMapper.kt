/*
 * Maps order replies to domain orders. Missing money fields become 0L and a missing item list
 * becomes empty, so totals can be used without null checks. The other fields keep their
 * nullability, and address is renamed to addressSummary.
 */
package co.brivedex.imis.feature.orders.data.mapper

import co.brivedex.imis.feature.orders.data.remote.dto.OrderDto
import co.brivedex.imis.feature.orders.data.remote.dto.OrderItemDto
import co.brivedex.imis.feature.orders.domain.model.Order
import co.brivedex.imis.feature.orders.domain.model.OrderItem

/** Missing amounts are 0 and missing items an empty list; the rest stays null when left out. */
fun OrderDto.toDomain(): Order = Order(
    id = id,
    code = code,
    status = status,
    statusLabel = statusLabel,
    orderStatusId = orderStatusId,
    addressSummary = address,
    createdAt = createdAt,
    paymentMethod = paymentMethod,
    sendingMethodTitle = sendingMethodTitle,
    trackingCode = trackingCode,
    items = items.orEmpty().map { it.toDomain() },
    userDescription = userDescription,
    loadingCost = loadingCost ?: 0L,
    deliveryCost = deliveryCost ?: 0L,
    tax = tax ?: 0L,
    totalDiscount = totalDiscount ?: 0L,
    payable = payable ?: 0L,
    automaticChangeStatusTimeMs = automaticChangeStatusTime,
    marketLat = marketLat,
    marketLng = marketLng,
    marketTitle = marketTitle,
    addressLat = addressLat,
    addressLng = addressLng,
)

/**
 * Each item is mapped with a missing count as 0 and a missing final price as 0L; title, productId,
 * variety value and unit stay as sent.
 */
fun OrderItemDto.toDomain(): OrderItem = OrderItem(
    title = title,
    productId = productId,
    varietyAttributeValue = varietyAttributeValue,
    count = count ?: 0,
    finalPrice = finalPrice ?: 0L,
    unit = unit,
)
