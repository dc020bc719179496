/*
 * Singleton predicate returning true when the string contains "Administered", case-sensitively.
 */
package com.privezo.factbook

internal object ContainsAdministeredFilter17 : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return it.contains("Administered")
    }
   }
