package co.brivedex.imis.core.ui.component;

// One-argument callback forwarding a value to a state holder, dispatched by kind.
public final class PickerCallbackLambda implements bf.c_2 {
    public final int kind;
    public final g2.d1_2 target;

    public PickerCallbackLambda(g2.d1_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object s) {
        switch (kind) {
            case 0:
                // Kind 0 expects a Boolean and every other kind a String. Any other type throws
                // ClassCastException, while null passes the cast.
                return ImisHtmlWebViewKt.f(target, (Boolean) s);
            default:
                return ImisSearchablePickerSheetKt.d(target, (String) s);
        }
    }
}
