/*
 * Holds the full argument list of one of two functions and replays it when invoked with the two
 * call-time values. The chosen constructor fixes kind: the first sets 0 and targets
 * ImisVariantSelectionSheetKt.g, and the second sets 1 and targets FavoritesScreenKt.O. Both
 * layouts share the same fields, so first, second, onAdd and option1 to option4 hold different
 * types depending on kind, and invoke casts them back to match.
 */
package co.brivedex.imis.core.ui.component;

import app.ui.functional.a_2;
import app.ui.functional.e_2;

import co.brivedex.imis.core.model.product.Product;
import co.brivedex.imis.feature.favorites.ui.FavoritesScreenKt;

import g2.n_2;

import java.util.List;
import java.util.Map;

// Composable content lambda: variant selection sheet (kind 0) or favorites item (kind 1).
public final class SheetContentLambda implements e_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Holds the selection Map for kind 0 and a zero-argument callback for kind 1.
     */
    public final Object onAdd;

    public SheetContentLambda(String title, List items,
            Map selected, a_2 onSelect,
            bf.c_2 onColor, bf.c_2 onCap, bf.c_2 onDesign,
            bf.c_2 onPrint, a_2 onDismiss, s2.r_2 state,
            int count, int flags) {
        this.kind = 0;
        this.first = title;
        this.second = items;
        this.onAdd = selected;
        this.onSelect = onSelect;
        this.option1 = onColor;
        this.option2 = onCap;
        this.option3 = onDesign;
        this.option4 = onPrint;
        this.onDismiss = onDismiss;
        this.state = state;
        this.count = count;
        this.flags = flags;
    }

    /**
     * Any kind other than 0 takes the favorites branch; since the two constructors only ever set 0
     * or 1, that branch means kind 1.
     */
    @Override
    public final Object invoke(Object s, Object s2) {
        switch (kind) {
            case 0: {
                String title = (String) first;
                List items = (List) second;
                Map selected = (Map) onAdd;
                bf.c_2 onColor = (bf.c_2) option1;
                bf.c_2 onCap = (bf.c_2) option2;
                bf.c_2 onDesign = (bf.c_2) option3;
                bf.c_2 onPrint = (bf.c_2) option4;
                n_2 composer = (n_2) s;
                int changedBits = (Integer) s2;
                return ImisVariantSelectionSheetKt.g(title, items, selected, onSelect, onColor, onCap, onDesign, onPrint, onDismiss, state, count, flags, composer, changedBits);
            }
            default: {
                // Kind 1 keeps the Product in first and the like count in second; casting a null
                // count to Integer succeeds and passes null on.
                Product product = (Product) first;
                Integer liked = (Integer) second;
                a_2 onFav = (a_2) onAdd;
                a_2 onDetail = (a_2) option1;
                a_2 onShop = (a_2) option2;
                a_2 onThread = (a_2) option3;
                a_2 onCart = (a_2) option4;
                n_2 composer = (n_2) s;
                int changedBits = (Integer) s2;
                // The constructor's arguments are passed in the same positions they were given,
                // followed by the two call-time values.
                return FavoritesScreenKt.O(product, liked, onSelect, onDismiss, onFav, onDetail, onShop, onThread, onCart, state, count, flags, composer, changedBits);
            }
        }
    }

    public final a_2 onSelect;
    public final a_2 onDismiss;
    public final s2.r_2 state;
    /**
     * Holds the caller's count for kind 0 and its first int for kind 1; in both cases it is
     * forwarded unchanged as the eleventh argument.
     */
    public final int count;
    public final int flags;
    /**
     * invoke casts option1 to option4 to bf.c_2 for kind 0 and to a_2 for kind 1.
     */
    public final me.e_2 option1;
    public final me.e_2 option2;
    public final me.e_2 option3;
    public final me.e_2 option4;

    public SheetContentLambda(Product product, Integer likeCount, a_2 onOpen,
            a_2 onDismiss, a_2 onToggleFavorite,
            a_2 onAddToCart, a_2 onGoToCart,
            a_2 onRelatedShop, a_2 onRelatedThread,
            s2.r_2 edge, int changed1, int changed2) {
        this.kind = 1;
        this.first = product;
        this.second = likeCount;
        this.onSelect = onOpen;
        this.onDismiss = onDismiss;
        this.onAdd = onToggleFavorite;
        this.option1 = onAddToCart;
        this.option2 = onGoToCart;
        this.option3 = onRelatedShop;
        this.option4 = onRelatedThread;
        this.state = edge;
        this.count = changed1;
        this.flags = changed2;
    }
}
