/*
 * Bundles a QuestionsActivity1, its progress bar and six buttons into a Runnable, so the question
 * timer can be started later by whatever runs Runnables. run() passes the stored references
 * unchanged to the static QuestionsActivity1.startQuestionTimer.
 */
package com.privezo.factbook;

import android.widget.Button;
import android.widget.ProgressBar;

public final class QuestionTimerTask1 implements Runnable {

    public final QuestionsActivity1 activity;
    public final ProgressBar progressBar;
    public final Button button1;
    public final Button button2;
    public final Button button3;
    public final Button button4;
    public final Button button5;
    public final Button button6;

    public QuestionTimerTask1(
            QuestionsActivity1 activity,
            ProgressBar progressBar,
            Button button1,
            Button button2,
            Button button3,
            Button button4,
            Button button5,
            Button button6
    ) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
    }

    /**
     * The fields are final and set only in the constructor, so each call restarts the timer with
     * the same activity and views.
     */
    @Override
    public final void run() {
        QuestionsActivity1.startQuestionTimer(this.activity, this.progressBar, this.button1, this.button2, this.button3, this.button4, this.button5, this.button6);
    }
}
