/*
 * Renders product prices as text with Persian digits and an optional unit, and decides which price
 * figures to show. OriginalPriceText draws the plain figure in the on-surface-variant color.
 * PriceText draws it in a caller color or brand green and can swap a non-positive price for an
 * unavailable label. Both follow the same sequence: fill dirty from changed, apply defaults, draw
 * through dc_2.b, then store a restart for their scope. The boolean helpers and
 * resolveProductPriceDisplay draw nothing; the latter hands price data and three localized labels
 * to PriceOverrideKt.resolvePriceDisplay.
 */
package co.brivedex.imis.core.ui.component;

import c2.dc_2;
import c2.f4_2;
import c2.uc_2;
import c2.vc_2;

import c4.o0_2;

import co.brivedex.imis.core.designsystem.R;
import co.brivedex.imis.core.designsystem.theme.ImisColors;
import co.brivedex.imis.core.model.product.PriceOverride;
import co.brivedex.imis.core.model.product.PriceOverrideKt;
import co.brivedex.imis.core.model.product.ResolvedPriceDisplay;
import co.brivedex.imis.core.ui.util.PersianNumberFormatterKt;

import app.barcode.parcel.w0_2;

import g2.n_2;
import g2.y1_2;

import me.z_2;

public final class PriceTextKt {

    public static final void OriginalPriceText(long price,
                                               String unit,
                                               s2.r_2 modifier,
                                               o0_2 style,
                                               n_2 composer,
                                               int changed,
                                               int defaults) {
        // Compose bookkeeping: collect which parameters changed, then apply defaults.
        g2.s_2 composerImpl = (g2.s_2) composer;
        composerImpl.c0(702985221);
        int dirty;
        // Slots: price in bits 1-3, unit 4-6, modifier 7-9, style 10-12; defaults uses one bit per
        // parameter position, so 4 marks modifier and 8 marks style.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.f(price) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.g(unit) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        s2.r_2 resolvedModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            resolvedModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            resolvedModifier = modifier;
            dirty |= composerImpl.g(modifier) ? 256 : 128;
        } else {
            resolvedModifier = modifier;
        }
        o0_2 resolvedStyle;
        if ((changed & 0xc00) == 0) {
            int flag;
            if ((defaults & 8) == 0) {
                resolvedStyle = style;
                if (composerImpl.g(style)) {
                    flag = 2048;
                } else {
                    flag = 1024;
                }
            } else {
                resolvedStyle = style;
                flag = 1024;
            }
            dirty |= flag;
        } else {
            resolvedStyle = style;
        }
        // 0x493 covers bit 0 and the four lower marks; the second argument is false only when bit
        // 0 is clear and 2 + 16 + 128 + 1024 = 1170, meaning every slot reported the lower mark.
        if (composerImpl.S(dirty & 1, (dirty & 0x493) != 1170)) {
            composerImpl.X();
            // On this path a defaulted style keeps the passed value and only its dirty slot
            // (0x1c00) is cleared.
            if ((changed & 1) != 0 && !composerImpl.B()) {
                composerImpl.V();
                if ((defaults & 8) != 0) {
                    dirty &= ~0x1c00;
                }
            } else {
                if (modifierDefault != 0) {
                    resolvedModifier = s2.o_2.b;
                }
                if ((defaults & 8) != 0) {
                    // The default style is field l of the uc_2 read with composerImpl.k(vc_2.a),
                    // whereas PriceText takes field h.
                    resolvedStyle = ((uc_2) composerImpl.k(vc_2.a)).l;
                    dirty &= ~0x1c00;
                }
            }
            composerImpl.r();
            // The unit is appended after a space only when it is non-null and kf.q_2.B(unit) is
            // false; with price 1500 and a null unit, only the Persian-digit figure is shown.
            String persianNumberString = PersianNumberFormatterKt.toPersianNumberString(price);
            // dirty >> 3 & 0x70 carries the modifier slot (0x180 >> 3 = 0x30) into the
            // second-parameter position, while the unit slot shifts to 0x6 and is masked away;
            // dirty << 12 & 0x1c00000 carries the style slot (0x1c00 << 12) into the second flags
            // word.
            dc_2.b(unit != null && !kf.q_2.B(unit) ? a0.l_2.n(persianNumberString, " ", unit) : persianNumberString,
                    resolvedModifier, ImisColors.INSTANCE.getOnSurfaceVariant(composerImpl, ImisColors.$stable), 0L, null,
                    0L, n4.l_2.d, null, 0L, 0, false, 0, 0, resolvedStyle, composerImpl,
                    dirty >> 3 & 0x70 | 0x30000000, dirty << 12 & 0x1c00000, 130552);
        } else {
            composerImpl.V();
        }
        y1_2 scope = composerImpl.u();
        if (scope != null) {
            // The f4_2 receives the resolved modifier and style together with the original changed
            // and defaults masks.
            scope.d = new f4_2(price, unit, resolvedModifier, resolvedStyle, changed, defaults);
        }
    }

    private static final z_2 OriginalPriceText$lambda$1(long price, String unit, s2.r_2 modifier, o0_2 style,
            int changed, int defaults, n_2 composer, int force) {
        // Called with bit 0 forced into changed, passed through g2.b_2.E.
        OriginalPriceText(price, unit, modifier, style, composer, g2.b_2.E(changed | 1), defaults);
        return z_2.a;
    }

    public static final void PriceText_jM_yU8I(long price,
                                               String unit,
                                               s2.r_2 modifier,
                                               o0_2 style,
                                               z2.p_2 color,
                                               boolean showUnavailable,
                                               n_2 composer,
                                               int changed,
                                               int defaults) {
        // Compose bookkeeping: collect which parameters changed, then apply defaults.
        int dirty = changed;
        g2.s_2 composerImpl = (g2.s_2) composer;
        composerImpl.c0(1148405315);
        // Same slot layout as OriginalPriceText for the first four parameters, plus color in bits
        // 13-15 and showUnavailable in bits 16-18; defaults bits 0x10 and 0x20 mark those two.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.f(price) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.g(unit) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        s2.r_2 resolvedModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            resolvedModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            resolvedModifier = modifier;
            dirty |= composerImpl.g(modifier) ? 256 : 128;
        } else {
            resolvedModifier = modifier;
        }
        o0_2 resolvedStyle;
        if ((changed & 0xc00) == 0) {
            int flag;
            if ((defaults & 8) == 0) {
                resolvedStyle = style;
                if (composerImpl.g(style)) {
                    flag = 2048;
                } else {
                    flag = 1024;
                }
            } else {
                resolvedStyle = style;
                flag = 1024;
            }
            dirty |= flag;
        } else {
            resolvedStyle = style;
        }
        int colorDefault = defaults & 0x10;
        z2.p_2 resolvedColor;
        if (colorDefault != 0) {
            dirty |= 0x6000;
            resolvedColor = color;
        } else if ((changed & 0x6000) == 0) {
            resolvedColor = color;
            dirty |= composerImpl.g(color) ? 16384 : 8192;
        } else {
            resolvedColor = color;
        }
        int unavailableDefault = defaults & 0x20;
        if (unavailableDefault != 0) {
            dirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            dirty |= composerImpl.h(showUnavailable) ? 131072 : 65536;
        }
        // The second argument turns false only when bit 0 is clear and all six slots hold their
        // lower mark, totalling 74898.
        if (composerImpl.S(dirty & 1, (0x12493 & dirty) != 74898)) {
            composerImpl.X();
            // Here only a defaulted style has its slot cleared; a defaulted color or
            // showUnavailable keeps the passed value.
            if ((changed & 1) != 0 && !composerImpl.B()) {
                composerImpl.V();
                if ((defaults & 8) != 0) {
                    dirty &= ~0x1c00;
                }
            } else {
                if (modifierDefault != 0) {
                    resolvedModifier = s2.o_2.b;
                }
                if ((defaults & 8) != 0) {
                    resolvedStyle = ((uc_2) composerImpl.k(vc_2.a)).h;
                    dirty &= ~0x1c00;
                }
                // A default color is null, which selects brand green below, and a default
                // showUnavailable is false, so a non-positive price still prints as a number.
                if (colorDefault != 0) {
                    resolvedColor = null;
                }
                if (unavailableDefault != 0) {
                    showUnavailable = false;
                }
            }
            composerImpl.r();
            long brandGreen;
            // Without a color the theme's brand green is used; otherwise resolvedColor.a is the
            // value passed on to dc_2.b.
            if (resolvedColor == null) {
                composerImpl.b0(-189079059);
                brandGreen = ImisColors.INSTANCE.getBrandGreen(composerImpl, ImisColors.$stable);
                composerImpl.q(false);
            } else {
                composerImpl.b0(-189079679);
                composerImpl.q(false);
                brandGreen = resolvedColor.a;
            }
            String text;
            // Example: showUnavailable true with price 0 or -5 gives the common_price_unavailable
            // label; the same prices with showUnavailable false print as numbers, with the unit
            // appended as in OriginalPriceText.
            if (showUnavailable && price <= 0L) {
                composerImpl.b0(-1566415362);
                text = w0_2.c(composerImpl, R.string.common_price_unavailable);
                composerImpl.q(false);
            } else {
                composerImpl.b0(-1566342667);
                composerImpl.q(false);
                text = PersianNumberFormatterKt.toPersianNumberString(price);
                if (unit != null && !kf.q_2.B(unit)) {
                    text = a0.l_2.n(text, " ", unit);
                }
            }
            // Flag shifts match OriginalPriceText: the modifier slot moves down 3 bits and the
            // style slot up 12.
            dc_2.b(text, resolvedModifier, brandGreen, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, resolvedStyle,
                    composerImpl, dirty >> 3 & 0x70, dirty << 12 & 0x1c00000, 131064);
        } else {
            composerImpl.V();
        }
        y1_2 scope = composerImpl.u();
        if (scope != null) {
            // Resolved values, including the null color or false showUnavailable defaults, are
            // captured in effectively final locals for the restart lambda, along with the original
            // masks.
            s2.r_2 finalModifier = resolvedModifier;
            o0_2 finalStyle = resolvedStyle;
            z2.p_2 finalColor = resolvedColor;
            boolean finalShowUnavailable = showUnavailable;
            scope.d = (nextComposer, force) -> restartPriceText(price, unit, finalModifier, finalStyle, finalColor,
                    finalShowUnavailable, changed, defaults, (n_2) nextComposer, (Integer) force);
        }
    }

    private static final z_2 PriceText_jM_yU8I$lambda$1(long price, String unit, s2.r_2 modifier, o0_2 style,
            z2.p_2 color, boolean showUnavailable, int changed, int defaults, n_2 composer, int force) {
        PriceText_jM_yU8I(price, unit, modifier, style, color, showUnavailable, composer, g2.b_2.E(changed | 1),
                defaults);
        return z_2.a;
    }

    // Runs PriceText again when its scope is recomposed.
    public static z_2 restartPriceText(long price, String unit, s2.r_2 modifier, o0_2 style, z2.p_2 color,
            boolean showUnavailable, int changed, int defaults, n_2 composer, int force) {
        return PriceText_jM_yU8I$lambda$1(price, unit, modifier, style, color, showUnavailable, changed, defaults,
                composer, force);
    }

    // Runs OriginalPriceText again when its scope is recomposed.
    public static z_2 restartOriginalPriceText(long price, String unit, s2.r_2 modifier, o0_2 style, int changed,
            int defaults, n_2 composer, int force) {
        return OriginalPriceText$lambda$1(price, unit, modifier, style, changed, defaults, composer, force);
    }

    /**
     * Only a strictly positive price counts; zero and negative values return false.
     */
    public static final boolean hasPurchasablePrice(long price) {
        return price > 0;
    }

    /**
     * True only when both prices are positive and the original exceeds the current one: 1200 and
     * 1000 gives true, 1000 and 1000 gives false, and 1200 with a price of 0 gives false.
     */
    public static final boolean shouldShowOriginalPrice(long originalPrice, long price) {
        return price > 0 && originalPrice > 0 && originalPrice > price;
    }

    /**
     * Bit 8 of defaults marks mode as defaulted, which resets it to 0; the three labels are loaded
     * from string resources on every call and passed, with the prices and mode, to
     * PriceOverrideKt.resolvePriceDisplay, whose result is returned as is.
     */
    public static final ResolvedPriceDisplay resolveProductPriceDisplay(PriceOverride priceOverride, long price, long discountPrice, int mode, n_2 composer, int changed, int defaults) {
        if ((defaults & 8) != 0) {
            mode = 0;
        }
        return PriceOverrideKt.resolvePriceDisplay(priceOverride, price, discountPrice, w0_2.c(composer, R.string.common_price_unavailable), w0_2.c(composer, R.string.product_view_product), mode, w0_2.c(composer, R.string.product_preorder_tag));
    }
}
