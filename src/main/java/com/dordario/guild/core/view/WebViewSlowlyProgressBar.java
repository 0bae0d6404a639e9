/*
 * Drives a ProgressBar from a web view's progress callbacks: each update cancels any running
 * animation and animates from the bar's current value to the new one over 300 ms. A value of 100
 * or more jumps straight to full and hides the bar. Once destroy has cleared the bar reference,
 * the progress calls return at once.
 */
package com.dordario.guild.core.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Moves a web page's progress bar smoothly towards the reported progress and hides it at 100.
 */
public class WebViewSlowlyProgressBar {

    private ProgressBar bar;
    private ValueAnimator animator;

    public WebViewSlowlyProgressBar(ProgressBar bar) {
        this.bar = bar;
    }

    public void onProgressStart() {
        if (bar == null) {
            return;
        }
        cancel();
        bar.setVisibility(View.VISIBLE);
        bar.setProgress(0);
    }

    public void onProgressChange(int newProgress) {
        if (bar == null) {
            return;
        }
        cancel();
        if (newProgress >= 100) {
            bar.setProgress(100);
            bar.setVisibility(View.GONE);
            return;
        }
        bar.setVisibility(View.VISIBLE);
        // Starting from getProgress continues from wherever a cancelled animation stopped instead
        // of jumping back.
        animator = ValueAnimator.ofInt(bar.getProgress(), newProgress);
        animator.setDuration(300);
        animator.addUpdateListener(a -> {
            if (bar != null) {
                bar.setProgress((Integer) a.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void destroy() {
        cancel();
        bar = null;
    }

    private void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
