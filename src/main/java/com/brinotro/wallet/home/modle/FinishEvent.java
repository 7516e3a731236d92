package com.brinotro.wallet.home.modle;

/**
 * Posted by the report loading screen; the credit flow screens behind it close when finish is
 * true.
 */
public class FinishEvent {
    /**
     * A false event is still delivered but closes nothing.
     */
    public final boolean finish;

    public FinishEvent(boolean finish) {
        this.finish = finish;
    }
}
