/* Stand-in for MPAndroidChart's CandleEntry (not served by a registry): a point with its high. */
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    /**
     * Low, open and close are dropped; the library's CandleEntry keeps all four.
     */
    private final float high;

    public CandleEntry(float x, float high, float low, float open, float close) {
        super(x, (high + low) / 2f);
        this.high = high;
    }

    public float getHigh() {
        return high;
    }
}
