/*
 * Stacks a hidden header label, a scrolling view made by the subclass and a hidden footer label,
 * and turns vertical drags into refresh requests. A gesture becomes a pull only after it moves
 * past the touch slop, in a direction the mode allows, while the subclass reports that end as
 * ready. During the pull the label shows the pull text, or the release text beyond 60dp. Lifting
 * beyond that distance marks the view as refreshing, shows the refreshing text and calls the
 * listener. Touches are then ignored until onRefreshComplete clears the state and hides both
 * labels.
 */
package com.example.jz.csky.view.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout of a header label, a scrolling view and a footer label: dragging down at the
 * top (or up at the bottom) past a threshold and releasing calls the refresh listener.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * start() is true for PULL_FROM_START and BOTH, and end() is true for PULL_FROM_END and BOTH.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean start() {
            return this != PULL_FROM_END;
        }

        boolean end() {
            return this != PULL_FROM_START;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Which end the current gesture pulls. It stays NONE until the drag passes the slop in an
     * allowed direction.
     */
    private static final int NONE = 0, START = 1, END = 2;

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    /**
     * Index 0 is the pull text, 1 the refreshing text and 2 the release text, matching the proxy's
     * set calls and the showLabel arguments.
     */
    private final CharSequence[] startLabels = {"下拉刷新", "正在加载...", "松开刷新"};
    private final CharSequence[] endLabels = {"上拉加载更多", "正在加载...", "松开加载"};
    private final int touchSlop;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private float initialY;
    private int pulling = NONE;
    private boolean refreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The pull distance needed to refresh is 60dp, for example 120 px at density 2.
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = label(context);
        footer = label(context);
        // createRefreshableView runs while this constructor is still executing, so a subclass
        // override runs before that subclass's own field initializers.
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the view shows its first row at the top (or has none). */
    protected abstract boolean isReadyForPullStart();

    /** True when the view shows its last row at the bottom (or has none). */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /**
     * The proxy writes into the shared label arrays, so a new text appears at the next showLabel
     * call. With both flags false its setters change nothing.
     */
    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                set(0, label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                set(1, label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                set(2, label);
            }

            private void set(int i, CharSequence label) {
                if (includeStart) {
                    startLabels[i] = label;
                }
                if (includeEnd) {
                    endLabels[i] = label;
                }
            }
        };
    }

    /** Hides the labels and accepts the next pull. */
    public void onRefreshComplete() {
        refreshing = false;
        pulling = NONE;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, no touch is intercepted, so the child view scrolls normally.
        if (refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                pulling = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulling == NONE) {
                    pulling = startPull(ev.getY() - initialY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = NONE;
                break;
        }
        // Once a pull has started, returning true takes the rest of the gesture from the child and
        // sends it to onTouchEvent.
        return pulling != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                pulling = NONE;
                // The gesture is claimed at DOWN only when an allowed end is ready; otherwise the
                // later events of that gesture are not delivered here.
                return (mode.start() && isReadyForPullStart()) || (mode.end() && isReadyForPullEnd());
            case MotionEvent.ACTION_MOVE:
                if (pulling == NONE) {
                    pulling = startPull(ev.getY() - initialY);
                }
                if (pulling != NONE) {
                    // With a threshold of 120 px, an 80 px pull shows the pull text and a 130 px
                    // pull shows the release text. The distance is measured from the DOWN point,
                    // so the slop counts toward it.
                    showLabel(distance(ev) >= threshold ? 2 : 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Lifting short of the threshold, or without a pull, resets and hides the labels
                // without calling the listener.
                if (pulling != NONE && distance(ev) >= threshold) {
                    refresh();
                } else {
                    onRefreshComplete();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                return true;
        }
        return false;
    }

    private int startPull(float dy) {
        // A positive dy is a downward drag. With a 16 px slop, a move of +10 px returns NONE, and
        // the next MOVE is checked again.
        if (dy > touchSlop && mode.start() && isReadyForPullStart()) {
            return START;
        }
        if (dy < -touchSlop && mode.end() && isReadyForPullEnd()) {
            return END;
        }
        return NONE;
    }

    private float distance(MotionEvent ev) {
        float dy = ev.getY() - initialY;
        // The value is negated for an END pull, so an upward drag gives a positive distance that
        // can be compared with the threshold.
        return pulling == START ? dy : -dy;
    }

    private void showLabel(int which) {
        TextView view = pulling == START ? header : footer;
        view.setText((pulling == START ? startLabels : endLabels)[which]);
        view.setVisibility(VISIBLE);
    }

    private void refresh() {
        // This is set before the listener runs, so a listener that calls onRefreshComplete
        // synchronously leaves the view ready for the next pull.
        refreshing = true;
        showLabel(1);
        if (listener != null) {
            if (pulling == START) {
                listener.onPullDownToRefresh(this);
            } else {
                listener.onPullUpToRefresh(this);
            }
        }
    }

    private static TextView label(Context context) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        t.setTextColor(Color.GRAY);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        t.setPadding(0, pad, 0, pad);
        t.setVisibility(GONE);
        return t;
    }
}
