/*
 * ViewFlipper that shows one notice at a time and slides the next one up into place every 3
 * seconds. startWithList rebuilds the children from scratch, one single-line TextView per text,
 * and only starts flipping when there is more than one. A click reports the child's index in the
 * list and its TextView to whichever listener is set at that moment.
 */
package com.dordario.guild.core.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dordario.guild.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line notice that scrolls vertically through its texts.
 */
public class MarqueeView extends ViewFlipper {

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // The incoming view starts one view height below and the outgoing one ends one height
        // above, both relative to the view itself, over 500 ms.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The texts are copied, so the caller may clear its list afterwards.
     */
    public void startWithList(List<? extends CharSequence> notices) {
        // Stopping and clearing first lets a new list replace the old one without stacking old
        // children.
        stopFlipping();
        removeAllViews();
        List<CharSequence> texts = new ArrayList<>(notices);
        for (int i = 0; i < texts.size(); i++) {
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(texts.get(i));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_303030));
            // The listener field is read at click time, so one set after startWithList still
            // receives clicks.
            textView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, textView);
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (texts.size() > 1) {
            startFlipping();
        }
    }
}
