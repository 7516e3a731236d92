/* Stand-in for MPAndroidChart's Highlight (not served by a registry): the highlighted point. */
package com.github.mikephil.charting.highlight;

/**
 * Holds nothing; the library's Highlight carries the point's x, y and data set index.
 */
public class Highlight {
}
