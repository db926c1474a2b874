/*
 * Owns the app-wide AppGraph, which is built from this Application on the first read of graph and
 * then reused.
 */
package co.brivedex.imis

import android.app.Application
import co.brivedex.imis.di.AppGraph

/** Holds the app's object graph for its whole life. */
class ImisApplication : Application() {
    val graph: AppGraph by lazy { AppGraph(this) }
}
