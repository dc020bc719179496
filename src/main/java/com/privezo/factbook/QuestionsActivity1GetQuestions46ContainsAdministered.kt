/*
 * Case-sensitive predicate matching any string that contains the literal text Administered.
 */
package com.privezo.factbook

internal object QuestionsActivity1GetQuestions46ContainsAdministered : (String) -> Boolean {
    override operator fun invoke(it: String): Boolean = it.contains("Administered")
}
