/*
 * Case-sensitive predicate matching any string that contains the literal text N/A.
 */
package com.privezo.factbook

internal object QuestionsActivity1GetQuestions47ContainsNA : (String) -> Boolean {
    override operator fun invoke(it: String): Boolean = it.contains("N/A")
}
