/*
 * Draws a favorite icon: when favorite is true, the filled favorites drawable tinted with the
 * active color; otherwise the outlined drawable tinted with the inactive color, sized by wrapping
 * the modifier. The composable first records per-parameter change marks in dirty and fills in
 * defaults for arguments flagged in defaults. It then draws and finally stores a restart lambda
 * that calls it again through restartImisFavoriteIcon with the same original changed and defaults
 * masks.
 */
package co.brivedex.imis.core.ui.component;

import c2.g4_2;

import co.brivedex.imis.core.designsystem.R;
import co.brivedex.imis.core.designsystem.theme.ImisColors;
import co.brivedex.imis.core.designsystem.theme.ImisDimens;

import app.barcode.parcel.u0_2;
import app.barcode.parcel.w0_2;

import g2.n_2;
import g2.y1_2;

import me.z_2;

public final class ImisFavoriteIconKt {

    public static final void ImisFavoriteIcon_2poqoh4(boolean favorite,
                                                      s2.r_2 modifier,
                                                      String contentDescription,
                                                      long activeColor,
                                                      long inactiveColor,
                                                      float size,
                                                      n_2 composer,
                                                      int changed,
                                                      int defaults) {
        // Compose bookkeeping: collect which parameters changed, then apply defaults.
        int dirty = changed;
        g2.s_2 composerImpl = (g2.s_2) composer;
        composerImpl.c0(616102372);
        // Each of the six parameters owns a 3-bit slot of changed and dirty, starting at bit 1;
        // when a slot arrives empty, the boolean from composerImpl.h picks the value 4 or 2 for
        // favorite's slot.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.h(favorite) ? 4 : 2) | changed;
        }
        int modifierDefault = defaults & 2;
        s2.r_2 resolvedModifier;
        // A defaulted modifier (defaults bit 2) gets its full 0x30 mark without consulting the
        // composer.
        if (modifierDefault != 0) {
            dirty |= 0x30;
            resolvedModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            resolvedModifier = modifier;
            dirty |= composerImpl.g(modifier) ? 32 : 16;
        } else {
            resolvedModifier = modifier;
        }
        String resolvedDescription;
        // Description, active color, inactive color and size take the lower mark (128, 1024, 8192,
        // 65536) whenever their defaults bit is set, before any comparison is made.
        if ((changed & 0x180) == 0) {
            int flag;
            if ((defaults & 4) == 0) {
                resolvedDescription = contentDescription;
                if (composerImpl.g(contentDescription)) {
                    flag = 256;
                } else {
                    flag = 128;
                }
            } else {
                resolvedDescription = contentDescription;
                flag = 128;
            }
            dirty |= flag;
        } else {
            resolvedDescription = contentDescription;
        }
        if ((changed & 0xc00) == 0) {
            int flag;
            if ((defaults & 8) == 0 && composerImpl.f(activeColor)) {
                flag = 2048;
            } else {
                flag = 1024;
            }
            dirty |= flag;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= (defaults & 0x10) == 0 && composerImpl.f(inactiveColor) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            int flag;
            if ((defaults & 0x20) == 0 && composerImpl.d(size)) {
                flag = 131072;
            } else {
                flag = 65536;
            }
            dirty |= flag;
        }
        // The second argument is false only when bit 0 of dirty is clear and every slot carries
        // its lower mark: 2 + 16 + 128 + 1024 + 8192 + 65536 = 74898, which matches the 0x12493
        // mask exactly.
        if (composerImpl.S(dirty & 1, (0x12493 & dirty) != 74898)) {
            composerImpl.X();
            // On this path defaults are not recomputed and the passed values stay in place; only
            // the dirty slots of defaulted parameters are cleared, so a defaulted description's
            // marks are not forwarded to the draw call.
            if ((changed & 1) != 0 && !composerImpl.B()) {
                composerImpl.V();
                if ((defaults & 4) != 0) {
                    dirty &= ~0x380;
                }
                if ((defaults & 8) != 0) {
                    dirty &= ~0x1c00;
                }
                if ((defaults & 0x10) != 0) {
                    dirty &= ~0xe000;
                }
                if ((defaults & 0x20) != 0) {
                    dirty &= ~0x70000;
                }
            } else {
                // Defaults filled here are s2.o_2.b, the common_favorite string, brand orange,
                // muted body text color and the medium icon dimension; each clears its own dirty
                // slot, for example ~0x380 for the description.
                if (modifierDefault != 0) {
                    resolvedModifier = s2.o_2.b;
                }
                if ((defaults & 4) != 0) {
                    resolvedDescription = w0_2.c(composerImpl, R.string.common_favorite);
                    dirty &= ~0x380;
                }
                if ((defaults & 8) != 0) {
                    activeColor = ImisColors.INSTANCE.getBrandOrange(composerImpl, ImisColors.$stable);
                    dirty &= ~0x1c00;
                }
                if ((defaults & 0x10) != 0) {
                    inactiveColor = ImisColors.INSTANCE.getTextBodyMuted(composerImpl, ImisColors.$stable);
                    dirty &= ~0xe000;
                }
                if ((defaults & 0x20) != 0) {
                    size = ImisDimens.INSTANCE.getIconMd(composerImpl, ImisDimens.$stable);
                    dirty &= ~0x70000;
                }
            }
            composerImpl.r();
            // favorite selects both drawable and tint: true gives ic_favorites in activeColor,
            // false gives ic_favorites_border in inactiveColor.
            e3.b_2 icon = u0_2.b(composerImpl, favorite ? R.drawable.ic_favorites : R.drawable.ic_favorites_border);
            long tint = favorite ? activeColor : inactiveColor;
            // dirty >> 3 & 0x70 moves the description slot (0x380 >> 3 = 0x70) to the position of
            // g4_2.a's second argument, which receives the description.
            g4_2.a(icon, resolvedDescription, androidx.compose.foundation.layout.c_2.o(resolvedModifier, size), tint, composerImpl, dirty >> 3 & 0x70, 0);
        } else {
            composerImpl.V();
        }
        // Copies into effectively final locals, which Java requires for capture by the lambda
        // below; the restart gets the original changed and defaults masks rather than dirty.
        String finalDescription = resolvedDescription;
        long finalActiveColor = activeColor;
        long finalInactiveColor = inactiveColor;
        y1_2 scope = composerImpl.u();
        // When composerImpl.u() returns null, no restart lambda is stored.
        if (scope != null) {
            s2.r_2 finalModifier = resolvedModifier;
            float finalSize = size;
            scope.d = (nextComposer, force) -> restartImisFavoriteIcon(favorite, finalModifier, finalDescription,
                    finalActiveColor, finalInactiveColor, finalSize, changed, defaults, (n_2) nextComposer, (Integer) force);
        }
    }

    private static final z_2 ImisFavoriteIcon_2poqoh4$lambda$0(boolean favorite, s2.r_2 modifier, String contentDescription,
            long activeColor, long inactiveColor, float size, int changed, int defaults, n_2 composer, int force) {
        // Bit 0 is forced into changed before it is passed through g2.b_2.E for the rerun.
        ImisFavoriteIcon_2poqoh4(favorite, modifier, contentDescription, activeColor, inactiveColor, size, composer,
                g2.b_2.E(changed | 1), defaults);
        return z_2.a;
    }

    // Runs the composable again when its scope is recomposed.
    public static z_2 restartImisFavoriteIcon(boolean favorite, s2.r_2 modifier, String contentDescription,
            long activeColor, long inactiveColor, float size, int changed, int defaults, n_2 composer, int force) {
        return ImisFavoriteIcon_2poqoh4$lambda$0(favorite, modifier, contentDescription, activeColor, inactiveColor,
                size, changed, defaults, composer, force);
    }

}
