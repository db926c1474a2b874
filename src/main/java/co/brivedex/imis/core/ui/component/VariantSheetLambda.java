/*
 * Wraps a variant sheet line and a one-argument callback into a no-argument action that can run
 * later: kinds 0, 1 and 2 call ImisVariantSelectionSheetKt.o, d and l, and any other kind calls e,
 * each with the same callback and line.
 */
package co.brivedex.imis.core.ui.component;

import app.ui.functional.a_2;

// Zero-arg action for a variant sheet line, dispatched by kind.
public final class VariantSheetLambda implements a_2 {
    public final int kind;
    public final bf.c_2 callback;
    public final VariantSheetLine line;

    public VariantSheetLambda(bf.c_2 callback, VariantSheetLine line, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.line = line;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ImisVariantSelectionSheetKt.o(callback, line);
            case 1:
                return ImisVariantSelectionSheetKt.d(callback, line);
            case 2:
                return ImisVariantSelectionSheetKt.l(callback, line);
            default:
                return ImisVariantSelectionSheetKt.e(callback, line);
        }
    }
}
