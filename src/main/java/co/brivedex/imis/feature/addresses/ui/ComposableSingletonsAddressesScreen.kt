/*
 * Holds the reusable composable lambdas for the addresses list screen: a title, a back icon, and
 * two button bodies for delete and edit. Each is built once via composableLambdaInstance under its
 * numeric key and starts with the same skip test on $changed before emitting anything. The delete
 * body draws an error-tinted icon followed by its label. The edit body draws a brand-coloured
 * label followed by an icon, so the call order inside each row body decides which element comes
 * first.
 */
package co.brivedex.imis.feature.addresses.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2

import c2.dc_2
import c2.g4_2
import c2.uc_2
import c2.vc_2

import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens

import app.barcode.parcel.i2_2
import app.barcode.parcel.ja_2
import app.barcode.parcel.w0_2

import s2.o_2

/**
 * Composable singletons for AddressesScreen.
 */
object `ComposableSingletons$AddressesScreenKt` {
	/**
	 * Only the addresses title string is set; all other slots stay null, zero or false.
	 */
	internal val `lambda$1004219757`: Function2<Composer, Int, Any?> =
		composableLambdaInstance(1004219757, false) { composer: Composer, `$changed`: Int ->
			if (!composer.shouldExecute((`$changed` and 0x3) != 0x2, `$changed` and 0x1)) {
				composer.skipToGroupEnd()
			} else {
				dc_2.b(
					w0_2.c(composer, R.string.addresses_title), null, 0L, 0L, null, 0L, null, null,
					0L, 0, false, 0, 0, null, composer, 0, 0, 262142
				)
			}
		}

	/**
	 * This lambda has the same shape as the back-icon lambda of the address form: the common_back
	 * string is passed next to the i2_2.a image.
	 */
	internal val `lambda$_559402803`: Function2<Composer, Int, Any?> =
		composableLambdaInstance(-559402803, false) { composer: Composer, `$changed`: Int ->
			if (!composer.shouldExecute((`$changed` and 0x3) != 0x2, `$changed` and 0x1)) {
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
	 * Here (changed and 0x11) equal to 16 lets the body be skipped; any other combination of those
	 * bits runs it.
	 */
	internal val `lambda$166433057`: Function3<RowScope, Composer, Int, Any?> =
		composableLambdaInstance(166433057, false) { `$this$TextButton`: RowScope, composer: Composer, `$changed`: Int ->
			if (!composer.shouldExecute((`$changed` and 0x11) != 16, `$changed` and 0x1)) {
				composer.skipToGroupEnd()
			} else {
				// The icon is sized by c_2.o on o_2.b with the large spacing value and tinted with
				// the error state colour.
				g4_2.b(
					w0_2.a(),
					null,
					c_2.o(
						o_2.b,
						ImisDimens.getSpacingLg(
							composer,
							ImisDimens.`$stable`
						)
					),
					ImisColors.getStateError(composer, ImisColors.`$stable`),
					composer,
					48, 0
				)
				// The style is field l of the consumed uc_2, whereas the map picker title uses k.
				val label = w0_2.c(composer, R.string.addresses_delete)
				val style = (composer.consume(vc_2.a) as uc_2).l
				val stateError = ImisColors.getStateError(composer, ImisColors.`$stable`)
				// a_2.o puts the extra-small spacing in its first float slot, separating the label
				// from the icon, and the colour matches the icon's error tint.
				dc_2.b(
					label,
					a_2.o(o_2.b, ImisDimens.getSpacingXs(composer, ImisDimens.`$stable`), 0.0f, 0.0f, 0.0f, 14),
					stateError, 0L, null, 0L,
					null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131064
				)
			}
		}

	internal val `lambda$_798576552`: Function3<RowScope, Composer, Int, Any?> =
		composableLambdaInstance(-798576552, false) { `$this$TextButton`: RowScope, composer: Composer, `$changed`: Int ->
			if (!composer.shouldExecute((`$changed` and 0x11) != 16, `$changed` and 0x1)) {
				composer.skipToGroupEnd()
			} else {
				// The edit body emits its label before the icon, the reverse of the delete body.
				val label = w0_2.c(composer, R.string.addresses_edit)
				val style = (composer.consume(vc_2.a) as uc_2).l
				dc_2.b(
					label, null,
					ImisColors.getBrand(composer, ImisColors.`$stable`), 0L, null, 0L, null, null,
					0L, 0, false, 0, 0, style, composer, 0, 0,
					131066
				)
				val brand = ImisColors.getBrand(composer, ImisColors.`$stable`)
				// c_2.o applies the medium icon size first, then a_2.o adds the xxs spacing in its
				// first float slot, with 14 as the last argument.
				g4_2.b(

					ja_2.b(),
					null,
					a_2.o(
						c_2.o(

							o_2.b,
							ImisDimens.getIconMd(
								composer,
								ImisDimens.`$stable`
							)
						),
						ImisDimens.getSpacingXxs(composer, ImisDimens.`$stable`),
						0.0f, 0.0f, 0.0f, 14
					), brand,
					composer, 48, 0
				)
			}
		}
}
