package com.privezo.factbook

import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.ProgressBar
import java.util.TimerTask
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * One 10 ms tick of a QuestionsActivity2 question: takes 1 from the progress bar, and when it is
 * empty counts the question as skipped (-50), disables the answers, shows the answer's map and
 * moves on after 3 s.
 */
class ProgressTimerTask(
    private val progressBar: ProgressBar,
    private val activity: QuestionsActivity2,
    private val imageView1: ImageView,
    private val imageView2: ImageView,
    private val imageView3: ImageView,
    private val imageView4: ImageView,
    private val imageView5: ImageView,
    private val imageView6: ImageView
) : TimerTask() {

    @OptIn(DelicateCoroutinesApi::class)
    override fun run() {
        progressBar.incrementProgressBy(-1)
        // Progress is read after the decrement, so the tick that reaches 0 ends the question.
        if (progressBar.progress > 0) return
        // Cancelled first so that no later tick can deduct the skip penalty a second time.
        activity.timer.cancel()
        activity.answerNext = true
        answerskip += 1
        gamescore -= 50
        // TimerTask runs on the Timer's own thread, and views may only change on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            for (imageView in listOf(imageView1, imageView2, imageView3, imageView4, imageView5, imageView6)) {
                imageView.isEnabled = false
            }
            showLocatorMap(activity)
        }
        Handler(Looper.getMainLooper()).postDelayed({
            activity.finish()
            activity.nextQuest()
        }, 3000)
    }
}
