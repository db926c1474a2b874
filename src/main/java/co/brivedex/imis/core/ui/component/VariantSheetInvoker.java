/*
 * Runs one of four line actions for a variant sheet line without arguments, passing the stored
 * state and line. branch 0, 1 and 2 pick the primary, secondary and tertiary actions; any other
 * value falls back to fallbackLineAction, and invoke returns the chosen action's result.
 */
package co.brivedex.imis.core.ui.component;

import bf.a_2;

public final class VariantSheetInvoker implements a_2 {
    public final int branch;
    public final VariantSheetLine line;
    public final bf.c_2 state;

    public VariantSheetInvoker(bf.c_2 state, VariantSheetLine line, int branch) {
        this.branch = branch;
        this.state = state;
        this.line = line;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            case 0:
                return ImisVariantSelectionSheetKt.primaryLineAction(this.state, this.line);
            case 1:
                return ImisVariantSelectionSheetKt.secondaryLineAction(this.state, this.line);
            case 2:
                return ImisVariantSelectionSheetKt.tertiaryLineAction(this.state, this.line);
            default:
                return ImisVariantSelectionSheetKt.fallbackLineAction(this.state, this.line);
        }
    }
}
