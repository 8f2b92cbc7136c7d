/*
 * Runs many praise animations at once over one view. Each addPraise gives its animator its own
 * 0-to-1 clock and a random sideways drift. Every clock tick invalidates the view, and onDraw has
 * each running animator draw itself at its clock's current value. When a clock ends, the item is
 * removed and its animator's listener is told. addPraise does nothing until start has been called.
 */
package com.galvovex.product.widget.hipraiseanimationlib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shows praise animations (floating hearts), each added one runs once. Runs between start() and
 * stop().
 */
public class HiPraiseAnimationView extends View {

    private final List<Running> running = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private boolean started;

    public HiPraiseAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Runs one more of the animation, if the view is started. */
    public void addPraise(PraiseAnimator animator) {
        if (!started) {
            return;
        }
        // nextFloat lies in [0,1), so the drift lies in [-0.5,0.5).
        final Running item = new Running(animator, random.nextFloat() - 0.5f);
        item.clock.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        item.clock.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running.remove(item);
                invalidate();
                item.animator.listener.onFinish();
            }
        });
        running.add(item);
        item.clock.start();
    }

    public void start() {
        started = true;
    }

    /** Ends the running animations at once. */
    public void stop() {
        started = false;
        // Iterates over a copy because cancelling a ValueAnimator also fires onAnimationEnd, which
        // removes the item from running during the loop and still calls its listener.
        for (Running item : new ArrayList<>(running)) {
            item.clock.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Running item : running) {
            item.animator.draw(canvas, paint, (Float) item.clock.getAnimatedValue(), item.drift, getWidth(), getHeight());
        }
    }

    private static class Running {

        final PraiseAnimator animator;
        final float drift;
        /**
         * Each item owns its own clock, with its duration taken from PraiseAnimator.
         */
        final ValueAnimator clock = ValueAnimator.ofFloat(0f, 1f).setDuration(PraiseAnimator.DURATION);

        Running(PraiseAnimator animator, float drift) {
            this.animator = animator;
            this.drift = drift;
        }
    }
}
