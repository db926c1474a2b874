package co.brivedex.imis.feature.payment.data.repository;

import jg.c0_2;
import jg.m_2;
import jg.n_2;
import jg.v_2;

import kf.q_2;
import kf.x;

public final class DefaultPaymentRepositoryKt {

    /** Returns the element's integer value, parsing its text if needed, or 0. */
    static final int toIntOrZero(m_2 element) {
        Integer parsed;
        // Null, v_2 elements and anything that is not a c0_2 skip both reads and return 0.
        if (element != null && !(element instanceof v_2) && (element instanceof c0_2)) {
            c0_2 primitive = (c0_2) element;
            Integer direct = n_2.e(primitive);
            if (direct != null) {
                return direct.intValue();
            }
            // The text is parsed only when n_2.e gives null. Text that x.p cannot read also ends
            // at 0, so 0 does not show whether a value was present.
            String content = n_2.c(primitive);
            parsed = content != null ? x.p(content) : null;
            if (parsed != null) {
                return parsed.intValue();
            }
        }
        return 0;
    }

    /** Returns the element's text, or null when it is missing or blank. */
    static final String toTextOrNull(m_2 element) {
        String content;
        // A null element, a v_2 element, a non-c0_2 element, null text and any text rejected by
        // q_2.B all return null.
        if (element == null || (element instanceof v_2) || !(element instanceof c0_2) || (content = n_2.c((c0_2) element)) == null || q_2.B(content)) {
            return null;
        }
        return content;
    }
}
