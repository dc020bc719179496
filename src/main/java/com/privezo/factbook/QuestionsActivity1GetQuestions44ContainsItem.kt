/*
 * Matches strings containing the list entry at the shared int index; both refs are read on each
 * call, so an index outside the list throws.
 */
package com.privezo.factbook

import kotlin.jvm.internal.Ref

internal class QuestionsActivity1GetQuestions44ContainsItem(private val itemListEx: Ref.ObjectRef<List<String>>, private val value: Ref.IntRef) : (String) -> Boolean {
    override operator fun invoke(it: String): Boolean = it.contains(itemListEx.element[value.element])
}
