package com.galvovex.product.widget.hipraiseanimationlib;

/**
 * Told when one praise animation has ended.
 */
public interface PraiseAnimationListener {

    /**
     * Called when a run ends, whether it finished or was cancelled.
     */
    void onFinish();
}
