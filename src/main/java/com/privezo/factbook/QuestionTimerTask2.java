/*
 * Bundles a QuestionsActivity2, its progress bar and six image views into a Runnable, so that
 * activity's question timer can be started later by whatever runs Runnables. run() hands the
 * stored references, in constructor order, to the static QuestionsActivity2.startQuestionTimer.
 */
package com.privezo.factbook;

import android.widget.ImageView;
import android.widget.ProgressBar;

public final class QuestionTimerTask2 implements Runnable {

    public final QuestionsActivity2 activity;
    public final ProgressBar progressBar;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final ImageView imageView4;
    public final ImageView imageView5;
    public final ImageView imageView6;

    public QuestionTimerTask2(
            QuestionsActivity2 activity,
            ProgressBar progressBar,
            ImageView imageView1,
            ImageView imageView2,
            ImageView imageView3,
            ImageView imageView4,
            ImageView imageView5,
            ImageView imageView6
    ) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
    }

    /**
     * The fields are final and set only in the constructor, so each call restarts the timer with
     * the same activity, progress bar and image views.
     */
    @Override
    public final void run() {
        QuestionsActivity2.startQuestionTimer(this.activity, this.progressBar, this.imageView1, this.imageView2, this.imageView3, this.imageView4, this.imageView5, this.imageView6);
    }
}
