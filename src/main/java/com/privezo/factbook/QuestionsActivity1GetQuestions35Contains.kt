/*
 * Matches any string containing the current text of the shared string ref, case-sensitively.
 */
package com.privezo.factbook

import kotlin.jvm.internal.Ref

internal class QuestionsActivity1GetQuestions35Contains(private val value: Ref.ObjectRef<String>) : (String) -> Boolean {
    override operator fun invoke(it: String): Boolean = it.contains(value.element)
}
