/*
 * Predicate matching strings that contain the shared ref's text, reread on every call.
 */
package com.privezo.factbook

import kotlin.jvm.internal.Ref

internal class QuestionsActivity1GetQuestions34Contains(private val value: Ref.ObjectRef<String>) : (String) -> Boolean {
    override operator fun invoke(it: String): Boolean = it.contains(value.element)
}
