/*
 * Maps an integer kind to one of many single-argument operations over the Android context,
 * navigation, scroll state, transitions and JSON descriptors. invoke picks the branch on kind,
 * casts p1 to the type that branch expects, and returns the result as Any?. The branch for kind 23
 * registers JSON element descriptors that are supplied lazily through ProviderSupplier kinds 4 to
 * 8, which ties the numbering of the two classes together.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.r0_2
import animation.TransitionScope
import animation.Transitions
import animspec.Specs
import app.initializers.ProviderSupplier
import app.ui.functional.OneArgFunction
import co.brivedex.imis.feature.home.ui.HomeUiFunction
import co.brivedex.imis.feature.productdetail.data.mapper.mapProductDetail
import common.Values
import descriptors.DescriptorBuilder
import errors.Failures
import items.EmptyItems
import json.DeferredDescriptor
import json.JsonValue
import kotlin.random.Random
import lazygrid.GridScrollState
import lazylayout.LayoutScope
import lazylist.ListOwner
import lazylist.ListScrollState
import navcompose.ComposableDestination
import navcompose.EntryIdHolder
import navigation.Destination
import navigation.DestinationGraph
import navigation.OptionsBuilder
import navigation.StackEntry
import navigation.StoreViewModel
import pager.PageState
import productdata.ProductDetailData
import state.StateOwner
import support.Quoting
import util.Hierarchy
import viewmodel.Extras

// Single-argument functions selected by kind.
class DispatchFunction(
    @JvmField val kind: Int,
) : OneArgFunction {

    /**
     * Both arguments are ignored and kind is fixed at 6, so invoke only checks that its argument
     * is a LayoutScope and returns Unit.
     */
    constructor(i: Int, o: ListOwner) : this(6)
    /**
     * Fixes kind at 7, so every invoke call throws a failure built from its argument.
     */
    constructor(e: StateOwner) : this(kind = 7)

    /**
     * Each branch casts p1 before doing anything else, so a wrong argument type throws
     * ClassCastException even when the branch ignores the value; any kind outside 0 to 28 falls
     * through to reading a StackEntry id.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> Values.wrap((p1 as Entry).value)
        1 -> { (p1 as Entry); true }
        2 -> { (p1 as Context); 1.0f }
        3 -> { (p1 as Context); (p1.resources.displayMetrics.density) }
        4 -> { (p1 as Int); null }
        // The list needs at least two numbers; for example, [3, 120L] gives ListScrollState(3,
        // 120), and a Double would be truncated by toInt.
        5 -> { val r = p1 as List<*>; ListScrollState((r[0] as Number).toInt(), (r[1] as Number).toInt()) }
        6 -> { (p1 as LayoutScope); Unit }
        7 -> throw Failures.of(p1)
        8 -> { val r = p1 as List<*>; GridScrollState((r[0] as Number).toInt(), (r[1] as Number).toInt()) }
        9 -> { (p1 as Int); EmptyItems.instance }
        10 -> { (p1 as Int); -1 }
        11 -> (p1 as ProductDetailData).mapProductDetail()
        // Unlike kinds 5 and 8, r[0] must be an Int and r[1] a Float, and the whole list is also
        // handed to HomeUiFunction.
        12 -> { val r = p1 as List<*>; PageState(r[0] as Int, r[1] as Float, HomeUiFunction(2, r)) }
        // Unwraps one level only, and returns null for a context that is not a ContextWrapper.
        13 -> { val c = (p1 as Context); if (c is ContextWrapper) c.baseContext else null }
        14 -> { val c = (p1 as Context); if (c is ContextWrapper) c.baseContext else null }
        15 -> { (p1 as Extras); StoreViewModel() }
        16 -> { val c = p1 as Context; (c as? ContextWrapper)?.baseContext }
        17 -> { (p1 as Context); p1 as? Activity }
        18 -> { (p1 as Destination).parent }
        19 -> {
            val d = p1 as Destination
            if (d is DestinationGraph) {
                val nodes = d.nodes
                // Looks up the graph's start node by its startKey; destinations that are not
                // graphs yield null.
                nodes.find(nodes.startKey)
            } else {
                null
            }
        }
        20 -> { (p1 as OptionsBuilder).singleTop = true; Unit }
        // nextInt gives 0 to 2147418111, so the result lies in 65536 to 2147483647, which is
        // Int.MAX_VALUE.
        21 -> { Random.nextInt(2147418112) + 65536 }
        22 -> { p1 == null }
        23 -> { val d = p1 as DescriptorBuilder
                // The five calls fix the element order, and each descriptor is fetched from
                // ProviderSupplier only when first needed.
                DescriptorBuilder.addElement(d, "JsonPrimitive", DeferredDescriptor(ProviderSupplier(4)))
                DescriptorBuilder.addElement(d, "JsonNull", DeferredDescriptor(ProviderSupplier(5)))
                DescriptorBuilder.addElement(d, "JsonLiteral", DeferredDescriptor(ProviderSupplier(6)))
                DescriptorBuilder.addElement(d, "JsonObject", DeferredDescriptor(ProviderSupplier(7)))
                DescriptorBuilder.addElement(d, "JsonArray", DeferredDescriptor(ProviderSupplier(8)))
            Unit
        }
        24 -> { val m = p1 as Map.Entry<*, *>
            val key = m.key as String
            val value = m.value as JsonValue
            // Builds the quoted key, a colon, then the value's string form, giving one member of
            // JSON object text.
            StringBuilder().apply { Quoting.appendQuoted(key, this); append(':'); append(value) }.toString() }
        25 -> { val r0 = r0_2.b(p1 as Extras); EntryIdHolder(r0) }
        // Kind 28 uses the same tween arguments, so enter and exit transitions match.
        26 -> { (p1 as TransitionScope); Transitions.enter(Specs.tween(700, 6, null), 2) }
        27 -> {
            val p = (p1 as TransitionScope).target()
            val destination = (p as StackEntry).destination as ComposableDestination
            // Walks the hierarchy without using its entries.
            for (item in Hierarchy.of(destination)) {
            }
            null
        }
        28 -> { (p1 as TransitionScope); Transitions.exit(Specs.tween(700, 6, null), 2) }
        else -> (p1 as StackEntry).id
    }
}
