/*
 * Dispatches one stored callback to one of thirty screen lambda functions from the preorder,
 * product detail, search, startup and chat screens. The kind and the callback are fixed in the
 * constructor, so every invoke on one instance calls the same function with the same callback and
 * returns its result unchanged. Kinds fall in contiguous blocks per screen: 0–1 preorder, 2–11
 * product detail, 12–15 search, 16–23 startup and 24–29 chat.
 */
package co.brivedex.imis.feature.preorder.ui;

import bf.c_2;

import co.brivedex.imis.feature.productdetail.ui.ProductDetailScreenKt;
import co.brivedex.imis.feature.search.ui.SearchScreenKt;
import co.brivedex.imis.feature.startup.ui.StartupScreenKt;
import co.brivedex.imis.feature.support.ui.ChatScreenKt;

/** Runs one of several screen lambdas, chosen by kind, with the given callback. */
public final class PreorderScreenInvoker implements bf.a_2 {

    /**
     * Selects the target function in invoke; any value outside 0–28, negative ones included, goes
     * to the default branch.
     */
    public final int kind;
    /**
     * Passed unchanged to whichever function kind selects.
     */
    public final c_2 argument;

    /**
     * The callback comes first and the kind second, unlike the order of the fields.
     */
    public PreorderScreenInvoker(c_2 callback, int kind) {
        this.kind = kind;
        this.argument = callback;
    }

    @Override
    public final Object invoke() {
        c_2 callback = this.argument;
        // Example: kind 14 lies in the search block that starts at 12, so it runs
        // searchCallbackLambda3 (14 - 12 + 1 = 3).
        switch (this.kind) {
            case 0:
                return PreorderScreenKt.preorderCallbackLambda1(callback);
            case 1:
                return PreorderScreenKt.preorderCallbackLambda2(callback);
            case 2:
                return ProductDetailScreenKt.productDetailCallbackLambda1(callback);
            case 3:
                return ProductDetailScreenKt.productDetailCallbackLambda2(callback);
            case 4:
                return ProductDetailScreenKt.productDetailCallbackLambda3(callback);
            case 5:
                return ProductDetailScreenKt.productDetailCallbackLambda4(callback);
            case 6:
                return ProductDetailScreenKt.productDetailCallbackLambda5(callback);
            case 7:
                return ProductDetailScreenKt.productDetailCallbackLambda6(callback);
            case 8:
                return ProductDetailScreenKt.productDetailCallbackLambda7(callback);
            case 9:
                return ProductDetailScreenKt.productDetailCallbackLambda8(callback);
            case 10:
                return ProductDetailScreenKt.productDetailCallbackLambda9(callback);
            case 11:
                return ProductDetailScreenKt.productDetailCallbackLambda10(callback);
            case 12:
                return SearchScreenKt.searchCallbackLambda1(callback);
            case 13:
                return SearchScreenKt.searchCallbackLambda2(callback);
            case 14:
                return SearchScreenKt.searchCallbackLambda3(callback);
            case 15:
                return SearchScreenKt.searchCallbackLambda4(callback);
            case 16:
                return StartupScreenKt.startupCallbackLambda1(callback);
            case 17:
                return StartupScreenKt.startupCallbackLambda2(callback);
            case 18:
                return StartupScreenKt.startupCallbackLambda3(callback);
            case 19:
                return StartupScreenKt.startupCallbackLambda4(callback);
            case 20:
                return StartupScreenKt.startupCallbackLambda5(callback);
            case 21:
                return StartupScreenKt.startupCallbackLambda6(callback);
            case 22:
                return StartupScreenKt.startupCallbackLambda7(callback);
            case 23:
                return StartupScreenKt.startupCallbackLambda8(callback);
            case 24:
                return ChatScreenKt.chatCallbackLambda1(callback);
            case 25:
                return ChatScreenKt.chatCallbackLambda2(callback);
            case 26:
                return ChatScreenKt.chatCallbackLambda3(callback);
            case 27:
                return ChatScreenKt.chatCallbackLambda4(callback);
            case 28:
                return ChatScreenKt.chatCallbackLambda5(callback);
            // Handles kind 29 and every unlisted value, so an unlisted kind runs
            // chatCallbackLambda6 and no exception is thrown here.
            default:
                return ChatScreenKt.chatCallbackLambda6(callback);
        }
    }
}
