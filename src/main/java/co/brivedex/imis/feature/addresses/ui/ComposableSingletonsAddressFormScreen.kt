/*
 * Holds the fixed composable lambdas that the address form screen reuses, each built once through
 * composableLambdaInstance under its numeric key so the same instance is handed out on every
 * recomposition. Every lambda first asks the composer whether it must run, based on its $changed
 * bits, and otherwise skips to the end of its group. Most bodies resolve a string resource through
 * w0_2.c and pass it to dc_2.b. The first instead passes the back string with the i2_2.a image to
 * g4_2.b, and the last builds a layout node around its text call.
 */
package co.brivedex.imis.feature.addresses.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope

import c2.dc_2
import c2.g4_2
import c2.uc_2
import c2.vc_2

import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors

import e1.m_2

import app.barcode.parcel.i2_2
import app.barcode.parcel.w0_2

import s2.o_2

object `ComposableSingletons$AddressFormScreenKt` {
	internal val `lambda$792949286`: Function2<Composer, Int, Any?> =
		composableLambdaInstance(792949286, false) { composer: Composer, `$changed`: Int ->
			if (!composer.shouldExecute((`$changed` and 0x3) != 0x2, `$changed` and 0x1)) {
				// Skipping keeps what this group emitted last time, so no string lookup happens on
				// this path.
				composer.skipToGroupEnd()
			} else {
				g4_2.b(

					i2_2.a(),
					w0_2.c(composer, R.string.common_back),
					null,
					0L,
					composer,
					0, 12
				)
			}
		}

	/**
	 * The recipient phone string is the only argument set; every other slot stays null, zero or
	 * false.
	 */
	internal val `lambda$_2084224827`: Function2<Composer, Int, Any?> =
		composableLambdaInstance(-2084224827, false) { composer: Composer, `$changed`: Int ->
			if (!composer.shouldExecute((`$changed` and 0x3) != 0x2, `$changed` and 0x1)) {
				composer.skipToGroupEnd()
			} else {
				dc_2.b(
					w0_2.c(
						composer,
						R.string.address_recipient_phone
					), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
				)
			}
		}

	/**
	 * This lambda differs from its neighbours only in the string resource, address_label.
	 */
	internal val `lambda$_272657626`: Function2<Composer, Int, Any?> =
		composableLambdaInstance(-272657626, false) { composer: Composer, `$changed`: Int ->
			if (!composer.shouldExecute((`$changed` and 0x3) != 0x2, `$changed` and 0x1)) {
				composer.skipToGroupEnd()
			} else {
				dc_2.b(
					w0_2.c(
						composer,
						R.string.address_label
					), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
				)
			}
		}

	internal val `lambda$_999715139`: Function2<Composer, Int, Any?> =
		composableLambdaInstance(-999715139, false) { composer: Composer, `$changed`: Int ->
			if (!composer.shouldExecute((`$changed` and 0x3) != 0x2, `$changed` and 0x1)) {
				composer.skipToGroupEnd()
			} else {
				dc_2.b(
					w0_2.c(
						composer,
						R.string.address_full
					), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
				)
			}
		}

	/**
	 * This lambda takes a RowScope receiver, so its skip check masks $changed with 0x11. A value
	 * of 16 gives false and permits skipping, while 17 or 0 forces the body to run.
	 */
	internal val `lambda$_2065968103`: Function3<RowScope, Composer, Int, Any?> =
		composableLambdaInstance(-2065968103, false) { `$this$TextButton`: RowScope, composer: Composer, `$changed`: Int ->
			if (!composer.shouldExecute((`$changed` and 0x11) != 16, `$changed` and 0x1)) {
				composer.skipToGroupEnd()
			} else {
				// Unlike the other text calls here, it sets the onSurfaceVariant colour in the
				// third slot and ends with 262138 instead of 262142.
				dc_2.b(
					w0_2.c(
						composer,
						R.string.cart_remove_confirm_cancel
					), null,
					ImisColors.getOnSurfaceVariant(composer, ImisColors.`$stable`),
					0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138
				)
			}
		}

	/**
	 * Takes a ColumnScope receiver and emits one node that wraps the map picker title.
	 */
	internal val `lambda$1037528006`: Function3<ColumnScope, Composer, Int, Any?> =
		composableLambdaInstance(1037528006, false) { `$this$Card`: ColumnScope, composer: Composer, `$changed`: Int ->
			if (!composer.shouldExecute((`$changed` and 0x11) != 16, `$changed` and 0x1)) {
				composer.skipToGroupEnd()
			} else {
				// Layout node of the box that holds the title
				val modifier = androidx.compose.foundation.layout.c_2.c(o_2.b, 1.0f)
				// The measure policy comes from m_2.d with s2.c_2.W and false. It is written into
				// the node below, together with the local map and the materialized modifier.
				val measurePolicy = m_2.d(s2.c_2.W, false)
				val hashCode = composer.compositeKeyHashCode.hashCode()
				val localMap = composer.currentCompositionLocalMap
				val materialized = s2.a_2.c(composer, modifier)
				val factory = r3.j.b
				// startReusableNode must be paired with the endNode call after the text. Between
				// them, createNode builds a node from factory when inserting, and useNode reuses
				// the existing one otherwise.
				composer.startReusableNode()
				if (composer.inserting) {
					composer.createNode(factory)
				} else {
					composer.useNode()
				}
				// These setter calls write into the current node, so they must follow createNode
				// or useNode.
				g2.b_2.B(r3.j.f, composer, measurePolicy)
				g2.b_2.B(r3.j.e, composer, localMap)
				val setCompositeKeyHash = r3.j.g
				// The key hash is written only for a new node or when the remembered value
				// differs. For example, a remembered 5 against a current 7 triggers n9.o_2.q.
				if (composer.inserting || composer.rememberedValue() != hashCode) {
					n9.o_2.q(hashCode, composer, hashCode, setCompositeKeyHash)
				}
				g2.b_2.B(r3.j.d, composer, materialized)
				// The text style is field k of the uc_2 consumed from vc_2.a, and the brand colour
				// fills the third slot.
				dc_2.b(
					w0_2.c(composer, R.string.map_picker_title), null,
					ImisColors.getBrand(composer, ImisColors.`$stable`), 0L, null, 0L, null, null,
					0L, 0, false, 0, 0, (composer.consume(vc_2.a) as uc_2).k, composer, 0, 0, 131066
				)
				composer.endNode()
			}
		}
}
