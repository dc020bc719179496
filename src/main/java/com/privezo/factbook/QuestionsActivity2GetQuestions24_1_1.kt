package com.privezo.factbook

import kotlin.jvm.internal.Ref

/**
 * Substring is read at each call, so reassigning value.element changes matches.
 */
internal  class QuestionsActivity2GetQuestions24_1_1(private val value: Ref.ObjectRef<String>) : Function1<String, Boolean> {
    override fun invoke(it: String): Boolean {
        return (it?.contains(value.element)!!)
    }
   }
