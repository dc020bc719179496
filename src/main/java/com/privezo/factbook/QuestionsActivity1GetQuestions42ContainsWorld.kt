/*
 * Case-sensitive predicate matching any string that contains the literal text World.
 */
package com.privezo.factbook

internal object QuestionsActivity1GetQuestions42ContainsWorld : (String) -> Boolean {
    override operator fun invoke(it: String): Boolean = it.contains("World")
}
