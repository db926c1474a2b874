package co.brivedex.imis.feature.payment.data.repository;

import kotlin.text.StringsKt;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonPrimitive;

public final class DefaultPaymentRepositoryKt {

    /** Returns the element's integer value, parsing its text if needed, or 0. */
    static final int toIntOrZero(JsonElement element) {
        Integer parsed;
        // Null, JsonNull elements and anything that is not a JsonPrimitive skip both reads and return 0.
        if (element != null && !(element instanceof JsonNull) && (element instanceof JsonPrimitive)) {
            JsonPrimitive primitive = (JsonPrimitive) element;
            Integer direct = JsonElementKt.getIntOrNull(primitive);
            if (direct != null) {
                return direct.intValue();
            }
            // The text is parsed only when intOrNull gives null. Text that toIntOrNull cannot read also ends
            // at 0, so 0 does not show whether a value was present.
            String content = JsonElementKt.getContentOrNull(primitive);
            parsed = content != null ? StringsKt.toIntOrNull(content) : null;
            if (parsed != null) {
                return parsed.intValue();
            }
        }
        return 0;
    }

    /** Returns the element's text, or null when it is missing or blank. */
    static final String toTextOrNull(JsonElement element) {
        String content;
        // A null element, a JsonNull element, a non-JsonPrimitive element, null text and blank text
        // all return null.
        if (element == null || (element instanceof JsonNull) || !(element instanceof JsonPrimitive) || (content = JsonElementKt.getContentOrNull((JsonPrimitive) element)) == null || StringsKt.isBlank(content)) {
            return null;
        }
        return content;
    }
}
