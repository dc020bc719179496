package com.privezo.factbook

import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.ProgressBar
import java.util.TimerTask
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * One 10 ms tick of a QuestionsActivity1 question: takes 1 from the progress bar, and when it is
 * empty counts the question as skipped (-50), disables the answers and moves on after 3 s.
 */
class QuestionTimerTask(
    private val progressBar: ProgressBar,
    private val activity: QuestionsActivity1,
    private val btn1: Button,
    private val btn2: Button,
    private val btn3: Button,
    private val btn4: Button,
    private val btn5: Button,
    private val btn6: Button
) : TimerTask() {

    @OptIn(DelicateCoroutinesApi::class)
    override fun run() {
        progressBar.incrementProgressBy(-1)
        // Progress is read after the decrement, so the tick that reaches 0 ends the question.
        if (progressBar.progress > 0) return
        // Cancelled first so that no later tick can count the skip twice.
        activity.timer.cancel()
        activity.answerNext = true
        answerskip += 1
        gamescore -= 50
        // TimerTask runs on the Timer's own thread, so the button changes are launched on Main.
        GlobalScope.launch(Dispatchers.Main, block = disableButtons(btn1, btn2, btn3, btn4, btn5, btn6))
        Handler(Looper.getMainLooper()).postDelayed({
            activity.finish()
            activity.nextQuest()
        }, 3000)
    }
}
