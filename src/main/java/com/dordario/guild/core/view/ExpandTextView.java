/*
 * TextView that does its own folding: setCloseText stores the full text, and showText rebuilds
 * what is shown from it. The result is the whole text, the whole text with a coloured "收起" tail,
 * or text cut so that it plus "...展开" fits in foldLines lines. Each click flips expanded and
 * rebuilds. Measuring uses StaticLayout with the view's own paint, line spacing and font padding,
 * matching how the view lays out its lines.
 */
package com.dordario.guild.core.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dordario.guild.R;

/**
 * Text shown folded to maxLines with "...展开"; a tap unfolds it (with "收起") and folds it again.
 * initWidth must be given first: the fold point is measured against it.
 */
public class ExpandTextView extends TextView {

    private static final String MORE = "...展开";
    private static final String LESS = "  收起";
    private int viewWidth;
    private int foldLines = 2;
    private boolean expanded;
    private CharSequence fullText = "";

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            expanded = !expanded;
            showText();
        });
    }

    public void initWidth(int width) {
        viewWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        foldLines = maxLines;
        // The folding is done on the text itself, so the view never cuts lines.
        super.setMaxLines(Integer.MAX_VALUE);
    }

    public void setCloseText(CharSequence text) {
        fullText = text == null ? "" : text;
        expanded = false;
        showText();
    }

    private void showText() {
        int width = viewWidth - getPaddingLeft() - getPaddingRight();
        // A width of zero or less, as before initWidth or when padding uses it all, shows the full
        // text without folding.
        if (width <= 0 || lines(fullText, width) <= foldLines) {
            setText(fullText);
        } else if (expanded) {
            setText(withTail(fullText, LESS));
        } else {
            // Starts at the end of the last allowed line and steps back one character at a time
            // until the cut text plus "...展开" fits in foldLines lines; with 2 lines, characters
            // are dropped until the tail no longer spills onto a third.
            int end = measure(fullText, width).getLineEnd(foldLines - 1);
            while (end > 0 && lines(fullText.subSequence(0, end) + MORE, width) > foldLines) {
                end--;
            }
            setText(withTail(fullText.subSequence(0, end), MORE));
        }
    }

    private CharSequence withTail(CharSequence text, String tail) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text).append(tail);
        // Only the tail is coloured; EXCLUSIVE_EXCLUSIVE keeps the span from growing over text
        // inserted at either edge.
        sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blue_0070f9)),
                text.length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    private int lines(CharSequence text, int width) {
        return measure(text, width).getLineCount();
    }

    private StaticLayout measure(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
