/*
 * Shows texts over 80 characters as their first 80, an ellipsis and a tappable 全文 link that swaps
 * in the full text; shorter or null text is set unchanged.
 */
package com.smart.core.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

/** Shows a long text shortened, with a 全文 link that shows it all. */
public class CollapsibleTextView extends AppCompatTextView {
    private static final int MAX_LENGTH = 80;

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFullString(final String text) {
        if (text == null || text.length() <= MAX_LENGTH) {
            setText(text);
            return;
        }
        SpannableStringBuilder shortText = new SpannableStringBuilder(text.substring(0, MAX_LENGTH)).append("… ");
        // The span starts after the ellipsis: 80 characters plus "… " put the link at 82 to 84.
        int start = shortText.length();
        shortText.append("全文");
        shortText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                setText(text);
            }
        }, start, shortText.length(), 0);
        setText(shortText);
        // Without LinkMovementMethod, taps never reach the ClickableSpan.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
