/*
 * Cycles the hint of its EditText children through a keyword list on a repeating tick posted to
 * this view's message queue. setTextList shows the first keyword at once and restarts the tick;
 * each tick advances the index and reposts itself, so the cycle runs until stop removes the
 * pending tick.
 */
package com.smart.core.hintlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the search box and shows the keywords of setTextList as its hint, one after another every
 * few seconds until stop.
 */
public class AutoHintLayout extends FrameLayout {
    private static final long INTERVAL = 3000L;
    private final List<String> texts = new ArrayList<>();
    private int index = 0;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!texts.isEmpty()) {
                // Wraps to the start: with three keywords, index 2 becomes 0.
                index = (index + 1) % texts.size();
                showHint();
            }
            // Reposted even with no keywords, so the tick keeps running until stop.
            postDelayed(this, INTERVAL);
        }
    };

    public AutoHintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextList(List<String> list) {
        texts.clear();
        texts.addAll(list);
        index = 0;
        showHint();
        restart();
    }

    /** The keyword shown now, "" when there is none. */
    public String getcurrenttitle() {
        return texts.isEmpty() ? "" : texts.get(index);
    }

    public void stop() {
        removeCallbacks(next);
    }

    public void restart() {
        // Removing first keeps a single pending tick; two queued ticks would change the hint twice
        // as often.
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    private void showHint() {
        for (int i = 0; i < getChildCount(); i++) {
            // Only direct children are checked; an EditText nested deeper keeps its hint.
            if (getChildAt(i) instanceof EditText) {
                ((EditText) getChildAt(i)).setHint(getcurrenttitle());
            }
        }
    }
}
