package com.privezo.factbook

import kotlin.jvm.internal.Ref

/**
 * Reads list and index at each call, so later changes to either apply.
 */
internal  class QuestionsActivity2GetQuestions21(private val itemListEx: Ref.ObjectRef<List<String>>, private val value: Ref.IntRef) : Function1<String, Boolean> {
    override fun invoke(it: String): Boolean {
        // value.element must be a valid index into itemListEx.element, else this throws.
        return (it?.contains(itemListEx.element[value.element])!!)
    }
   }
