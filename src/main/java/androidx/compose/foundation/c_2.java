/*
 * Builds one shared static value when the class loads, and wraps a modifier with an indication
 * element when an indication is supplied.
 */
package androidx.compose.foundation;

import c1.j;

import g2.c0_2;

import s2.r_2;

import app.ui.defaults.o0_2;

/*
Apply the given Indication value to Modifier
 */
public abstract class c_2 {

    public static final c0_2 a;
    static {
        r2.c_2 factory = new r2.c_2(20);
        a = new c0_2(factory);
    }

    public static final r_2 a(
            r_2 modifier, j interactionSource, o0_2 indication) {
        // A null indication returns the modifier unchanged and adds no element.
        if (indication == null) return modifier;
        return modifier.g(new IndicationModifierElement(interactionSource, indication));
    }
}
