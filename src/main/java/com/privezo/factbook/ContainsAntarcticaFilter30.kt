/*
 * Singleton predicate: true only if the input includes "Antarctica", matching case exactly.
 */
package com.privezo.factbook

internal object ContainsAntarcticaFilter30 : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return it.contains("Antarctica")
    }
   }
