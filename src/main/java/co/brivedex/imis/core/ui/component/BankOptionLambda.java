/*
 * Lets one class stand in for three different no-argument callbacks by storing a kind code and two
 * captured objects. invoke switches on the kind, casts both captured values to the types the
 * chosen static function expects, and returns that function's result unchanged.
 */
package co.brivedex.imis.core.ui.component;

import app.ui.functional.a_2;

/**
 * Zero-argument lambdas for bank option clicks and the HTML web view state.
 */
public final class BankOptionLambda implements a_2 {
    public final Object first;
    public final Object second;
    public final int kind;

    /**
     * Kinds 0 and 1 need first to be a bf.c_2 and second an ImisBankOption. Every other kind needs
     * two g2.d1_2 values, or the casts in invoke throw ClassCastException.
     */
    public BankOptionLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ImisBankPickerSheetKt.onBankOptionClick((bf.c_2) this.first, (ImisBankOption) this.second);
            case 1:
                return ImisBankPickerSheetKt.selectBankOption((bf.c_2) this.first, (ImisBankOption) this.second);
            // Every kind other than 0 or 1 lands here, including negative values and values such
            // as 2.
            default:
                return ImisHtmlWebViewKt.updateWebViewState((g2.d1_2) this.first, (g2.d1_2) this.second);
        }
    }

    /**
     * This shortcut constructor fixes kind to 1, so invoking the result always reaches
     * selectBankOption with the given callback and option.
     */
    public BankOptionLambda(bf.c_2 onSelect, ImisBankOption option) {
        this.kind = 1;
        this.second = option;
        this.first = onSelect;
    }
}
