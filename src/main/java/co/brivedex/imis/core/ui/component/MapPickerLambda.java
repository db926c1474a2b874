/*
 * Captures two g2.a1_2 states, a content callback and a g2.d1_2 state. Each invoke forwards them,
 * with its two arguments cast to n_2 and Integer, to recomposeMapPickerContent, which is the only
 * target.
 */
package co.brivedex.imis.core.ui.component;

import app.ui.functional.e_2;

import g2.n_2;

/**
 * Restart lambda for the map picker content, capturing its coordinate states and content.
 */
public final class MapPickerLambda implements e_2 {
    public final g2.a1_2 startState;
    public final g2.a1_2 endState;
    public final e_2 content;
    public final g2.d1_2 state;

    /**
     * The constructor takes content and state first, but the call in invoke passes startState and
     * endState first. Argument order here does not mirror the call.
     */
    public MapPickerLambda(e_2 content, g2.d1_2 state, g2.a1_2 startState, g2.a1_2 endState) {
        this.startState = startState;
        this.endState = endState;
        this.content = content;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return NeshanMapPickerScreenKt.recomposeMapPickerContent(this.startState, this.endState, this.content, this.state, (n_2) p1, (Integer) p2);
    }
}
