/*
 * Captures the main shell's state at construction and forwards all of it to
 * MainShellKt.drawMainContent when invoked with padding values, a composer and an Integer named
 * changed, returning that call's result. All fourteen captured fields are final, so every call
 * passes the same references and booleans. Showing different flag values needs a new instance.
 */
package co.brivedex.imis.navigation;

import app.ui.functional.f_2;

import co.brivedex.imis.core.ui.snackbar.ImisSnackbarController;

import e1.n0_2;

import g2.d1_2;
import g2.n_2;
import g2.w2_2;

import j6.b0_2;

public final class MainShellContentLambda implements f_2 {

    public final String firstText;
    public final String secondText;
    public final MainShellViewModel viewModel;
    public final ImisSnackbarController snackbarController;
    public final boolean showConnectivityBanner;
    public final b0_2 hostNavController;
    public final boolean showForceUpdateBlocking;
    public final boolean showBottomBar;
    public final w2_2 isAtCategoriesRoot$delegate;
    public final w2_2 isAtHomeCatalog$delegate;
    public final w2_2 isAtProfile$delegate;
    public final w2_2 isTabRootRoute$delegate;
    public final w2_2 shouldShowCartFab$delegate;
    public final w2_2 showStandardTopBar$delegate;

    /**
     * Parameter order differs from field order, and invoke() passes the values to drawMainContent
     * in this constructor order, so reordering either list must be mirrored in the other. The six
     * delegates arrive as d1_2 but are stored as w2_2.
     */
    public MainShellContentLambda(ImisSnackbarController snackbarController, boolean showConnectivityBanner, d1_2 isAtCategoriesRoot$delegate, d1_2 isAtHomeCatalog$delegate, d1_2 isAtProfile$delegate, d1_2 isTabRootRoute$delegate, d1_2 shouldShowCartFab$delegate, d1_2 showStandardTopBar$delegate,
                                  boolean showForceUpdateBlocking, b0_2 hostNavController, String firstText, String secondText, boolean showBottomBar, MainShellViewModel viewModel) {
        this.snackbarController = snackbarController;
        this.showConnectivityBanner = showConnectivityBanner;
        this.isAtCategoriesRoot$delegate = isAtCategoriesRoot$delegate;
        this.isAtHomeCatalog$delegate = isAtHomeCatalog$delegate;
        this.isAtProfile$delegate = isAtProfile$delegate;
        this.isTabRootRoute$delegate = isTabRootRoute$delegate;
        this.shouldShowCartFab$delegate = shouldShowCartFab$delegate;
        this.showStandardTopBar$delegate = showStandardTopBar$delegate;
        this.showForceUpdateBlocking = showForceUpdateBlocking;
        this.hostNavController = hostNavController;
        this.firstText = firstText;
        this.secondText = secondText;
        this.showBottomBar = showBottomBar;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object paddingValues, Object composer, Object changed) {
        n0_2 paddingValuesValue = (n0_2) paddingValues;
        n_2 composerValue = (n_2) composer;
        // Unboxing throws NullPointerException on null and ClassCastException on a non-Integer.
        // The two casts above throw ClassCastException on a wrong type.
        int intValue = (Integer) changed;
        // The three call arguments come after all fourteen captured values.
        return MainShellKt.drawMainContent(snackbarController,
                showConnectivityBanner, isAtCategoriesRoot$delegate,
                isAtHomeCatalog$delegate,
                isAtProfile$delegate,
                isTabRootRoute$delegate,
                shouldShowCartFab$delegate,
                showStandardTopBar$delegate,
                showForceUpdateBlocking, hostNavController, firstText, secondText, showBottomBar, viewModel, paddingValuesValue, composerValue, intValue);
    }
}
