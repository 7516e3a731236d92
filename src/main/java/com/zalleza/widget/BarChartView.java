/*
 * Lays out and paints a grouped bar chart with gradient-filled rounded bars, value ticks on the
 * vertical axis and slanted category labels. onMeasure turns the view size into axis end points
 * and a drawable area. setData or loadDemoData store the lists and call updateScale, which derives
 * four ticks from the largest value. onDraw needs both the measured sizes and the ticks to place
 * anything. setData does not itself request a redraw, so new data appears at the next draw the
 * view gets.
 */
package com.zalleza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import com.zalleza.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Bar chart with three series per label, drawn in a coordinate system whose y values are negative
 * upward from the bottom edge. Until setData or loadDemoData gives it a scale, it draws nothing.
 */
public class BarChartView extends View {

    /**
     * Axis points in translated coordinates: origin is where the axes cross, yAxisEnd the top of
     * the vertical axis and xAxisEnd the right end of the horizontal one, all set in onMeasure.
     */
    public Point origin = new Point();
    public Point yAxisEnd = new Point();
    public Point xAxisEnd = new Point();
    public int measuredWidth;
    public int measuredHeight;

    /**
     * Static, so every instance shares these values, fixed once when the class loads; originX is
     * three margins in from the left and originY is how far the horizontal axis sits above the
     * bottom edge.
     */
    public static int barMargin = DensityUtil.dpToPx(15);
    public static int originX = barMargin * 3;
    public static int originY = DensityUtil.dpToPx(90);
    /**
     * Only subtracted, with topOffset, from the height available to the ticks.
     */
    public int bottomSpacing = DensityUtil.dpToPx(15);

    /**
     * Pixel height and width that the ticks and bar groups are spread over; chartHeight leaves out
     * originY, bottomSpacing and topOffset, and chartWidth runs from originX to xAxisEnd.x.
     */
    public int chartHeight;
    public int chartWidth;

    /**
     * Gap by which every bar's base sits above the horizontal axis and a bar's top sits above the
     * tick for the same value.
     */
    public static final int topOffset = DensityUtil.dpToPx(5);

    public Path path;
    public Paint paint = new Paint();
    /**
     * One paint per series, so each keeps its own gradient shader, which is replaced for every bar
     * drawn.
     */
    private Paint greenPaint;
    private Paint bluePaint;
    private Paint yellowPaint;

    /**
     * Only its size is read: updateScale rebuilds the ticks only when it is non-empty.
     */
    public ArrayList<Double> countValues = new ArrayList<Double>();
    private ArrayList<String> labels = new ArrayList<String>();
    /**
     * Four ascending ticks written by updateScale; index 0 is the value that maps to yScale pixels
     * of bar height.
     */
    private ArrayList<Double> scaleValues = new ArrayList<Double>();

    /**
     * Per-label values of the three series, indexed like labels; their sizes are not compared with
     * labels, so each loop in onDraw draws as many bars as its own list holds.
     */
    private ArrayList<Double> firstValues = new ArrayList<Double>();
    private ArrayList<Double> secondValues = new ArrayList<Double>();
    private ArrayList<Double> thirdValues = new ArrayList<Double>();

    /**
     * Corner radius of every bar in both directions.
     */
    public static final int barRadius = DensityUtil.dpToPx(3);
    /**
     * Extra gap between consecutive label groups, recomputed from xScale on every onDraw.
     */
    private int barSpacing = 0;
    /**
     * Fraction of one xScale unit that a bar fills; the rest of the unit is the gap to the next
     * bar in the group.
     */
    private static final double BAR_WIDTH_RATIO = 0.85;
    private static final String TAG = "BarChartView";

    /**
     * Each constructor sets up the paints, which onDraw uses without null checks.
     */
    public BarChartView(Context context) {
        super(context);
        initPaints();
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }
    public BarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Runs after the superclass stores the measured size, then derives all layout from it.
     * Example: if barMargin is 45, originX is 135, so a measured width of 1080 puts xAxisEnd.x at
     * 1035 and makes chartWidth 900.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        origin.x = originX;
        // Stored negative to match the translation onDraw applies before drawing.
        origin.y = -originY;
        yAxisEnd.x = originX;
        // The vertical axis runs up to the very top edge of the view.
        yAxisEnd.y = -measuredHeight;
        xAxisEnd.x = measuredWidth - barMargin;
        xAxisEnd.y = -originY;
        chartHeight = measuredHeight - originY - bottomSpacing - topOffset;
        chartWidth = xAxisEnd.x - originX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d(TAG, "onDraw");
        paint.setColor(Color.parseColor("#c8c8c8"));
        // Must come before any drawing, since every stored y is measured upward from the bottom
        // edge.
        canvas.translate(0, measuredHeight);
        // scaleValues is empty when no data was set or countValues was empty in updateScale.
        if (scaleValues.isEmpty()) {
            return;
        }
        // yScale is the pixel distance between ticks. xScale is the width unit, chosen so that n
        // groups of 4.8 units plus one unit fit chartWidth. Example: chartWidth 1000 and 4 labels
        // give 1000 / 20.2, truncated to 49, and barSpacing (int) 39.2 = 39.
        int yScale = chartHeight / scaleValues.size();
        int xScale = (int) (chartWidth / (4.8 * labels.size() + 1));

        // Group pitch is 4 units plus this 0.8 unit, which is the 4.8 in xScale's divisor.
        barSpacing = (int) (0.8 * xScale);

        paint.setStrokeWidth(3);
        canvas.drawLine(origin.x, origin.y, xAxisEnd.x, xAxisEnd.y, paint);
        canvas.drawLine(origin.x, origin.y, yAxisEnd.x, yAxisEnd.y, paint);
        // A short diagonal stroke at the top of the vertical axis, dpToPx(3) left and down from
        // its end.
        canvas.drawLine(yAxisEnd.x, yAxisEnd.y, yAxisEnd.x - DensityUtil.dpToPx(3), yAxisEnd.y + DensityUtil.dpToPx(3), paint);
        String countUnit = "数量";
        // Unit text placed left of the top of the vertical axis and slightly below it.
        canvas.drawText(countUnit, yAxisEnd.x - DensityUtil.dpToPx(24), yAxisEnd.y + DensityUtil.dpToPx(10), paint);

        // Tick i sits (i + 1) * yScale above the horizontal axis, so the top tick lands near
        // chartHeight; each mark reaches dpToPx(10) right of the axis.
        for (int i = 0; i < scaleValues.size(); i++) {
            try {
                paint.setTextAlign(Paint.Align.RIGHT);
                Rect bounds = new Rect();
                // Two trailing spaces keep the right-aligned value clear of the axis; half the
                // measured text height is added below because y grows downward, which centres the
                // text on its tick.
                paint.getTextBounds(String.valueOf(scaleValues.get(i)) + "  ", 0, String.valueOf(scaleValues.get(i)).length() + 2, bounds);
                int h = bounds.height();
                canvas.drawLine(origin.x, -(yScale * (i + 1) + originY), origin.x + DensityUtil.dpToPx(10), -(yScale * (i + 1) + originY), paint);
                canvas.drawText(String.valueOf(scaleValues.get(i)) + "  ", originX, -(yScale * (i + 1) + originY) + h / 2, paint);
            } catch (Exception e) {

            }
        }
        // Each label is anchored one unit right of its group's green bar, just below the axis,
        // right-aligned and rotated 30 degrees counterclockwise about that anchor, so it slants
        // down to the left under its bars.
        for (int i = 0; i < labels.size(); i++) {
            try{


            paint.setTextAlign(Paint.Align.RIGHT);
            Rect bounds = new Rect();
            paint.getTextBounds(labels.get(i), 0, labels.get(i).length(), bounds);
            int h = bounds.height();
            canvas.rotate(-30, (i + 1) * 4 * xScale + xScale + originX + barSpacing * i, (float) (origin.y + h * 1.05));
            canvas.drawText(labels.get(i), (i + 1) * 4 * xScale + xScale + originX + barSpacing * i, (float) (origin.y + h * 1.05), paint);
            // Undoes the rotation so the next label and the bars are drawn on the unrotated
            // canvas.
            canvas.rotate(30, (i + 1) * 4 * xScale + xScale + originX + barSpacing * i, (float) (origin.y + h * 1.05));
            }catch (Exception e){

            }
        }

        // Green bars start at unit 4(i + 1), the last bar of each group. Both branches give height
        // value / scaleValues[0] * yScale: with ticks 2, 4, 6, 8 and yScale 100, a value of 6
        // rises 300 px. The gradient runs from the bar's lower-left corner to its upper-right, so
        // the colours blend diagonally.
        for (int i = 0; i < firstValues.size(); i++) {
            if (firstValues.get(i) >= scaleValues.get(0)) {
                LinearGradient greenGradient = new LinearGradient((i + 1) * 4 * xScale + originX + barSpacing * i, -originY - topOffset, (float) ((i + 1) * 4 * xScale + (xScale * BAR_WIDTH_RATIO) + originX + barSpacing * i), (float) -(firstValues.get(i) / scaleValues.get(0) * yScale) - originY - topOffset, Color.parseColor("#31EE09"), Color.parseColor("#36B51D"), Shader.TileMode.CLAMP);
                greenPaint.setShader(greenGradient);
                canvas.drawRoundRect(new RectF((i + 1) * 4 * xScale + originX + barSpacing * i, -originY - topOffset, (float) ((i + 1) * 4 * xScale + (xScale * BAR_WIDTH_RATIO) + originX + barSpacing * i), (float) -(firstValues.get(i) / scaleValues.get(0) * yScale) - originY - topOffset), barRadius, barRadius, greenPaint);
            } else {
                Log.d(TAG,"6以下");
                double percent = firstValues.get(i) / scaleValues.get(0);
                Log.d(TAG,"percent"+percent);
                LinearGradient greenGradient = new LinearGradient((i + 1) * 4 * xScale + originX + barSpacing * i, -originY - topOffset, (float) ((i + 1) * 4 * xScale + (xScale * BAR_WIDTH_RATIO) + originX + barSpacing * i), (float) -(percent * yScale) - originY - topOffset, Color.parseColor("#31EE09"), Color.parseColor("#36B51D"), Shader.TileMode.CLAMP);
                greenPaint.setShader(greenGradient);
                canvas.drawRoundRect(new RectF((i + 1) * 4 * xScale + originX + barSpacing * i, -originY - topOffset, (float) ((i + 1) * 4 * xScale + (xScale * BAR_WIDTH_RATIO) + originX + barSpacing * i), (float) -(percent * yScale) - originY - topOffset), barRadius, barRadius, greenPaint);
            }
        }

        // Blue bars use unit 4i + 3, the middle of each group, with the same height rule.
        for (int i = 0; i < secondValues.size(); i++) {
            if (secondValues.get(i) >= scaleValues.get(0)) {
                LinearGradient blueGradient = new LinearGradient((i * 4 + 3) * xScale + originX + barSpacing * i, -originY - topOffset, (float) ((i * 4 + 3) * xScale + (xScale * BAR_WIDTH_RATIO) + originX + barSpacing * i), (float) -(secondValues.get(i) / scaleValues.get(0) * yScale) - originY - topOffset, Color.parseColor("#1785F0"), Color.parseColor("#41BCF8"), Shader.TileMode.CLAMP);
                bluePaint.setShader(blueGradient);
                canvas.drawRoundRect(new RectF((i * 4 + 3) * xScale + originX + barSpacing * i, -originY - topOffset, (float) ((i * 4 + 3) * xScale + (xScale * BAR_WIDTH_RATIO) + originX + barSpacing * i), (float) -(secondValues.get(i) / scaleValues.get(0) * yScale) - originY - topOffset), barRadius, barRadius, bluePaint);
            } else {
                Log.d(TAG,"6以下");
                double percent = secondValues.get(i) / scaleValues.get(0);
                Log.d(TAG,"percent"+percent);
                LinearGradient blueGradient = new LinearGradient((i * 4 + 3) * xScale + originX + barSpacing * i, -originY - topOffset, (float) ((i * 4 + 3) * xScale + (xScale * BAR_WIDTH_RATIO) + originX + barSpacing * i), (float) -(percent * yScale) - originY - topOffset, Color.parseColor("#1785F0"), Color.parseColor("#41BCF8"), Shader.TileMode.CLAMP);
                bluePaint.setShader(blueGradient);
                canvas.drawRoundRect(new RectF((i * 4 + 3) * xScale + originX + barSpacing * i, -originY - topOffset, (float) ((i * 4 + 3) * xScale + (xScale * BAR_WIDTH_RATIO) + originX + barSpacing * i), (float) -(percent * yScale) - originY - topOffset), barRadius, barRadius, bluePaint);
            }
        }

        // Yellow bars use unit 4i + 2, the first of each group, with the same height rule.
        for (int i = 0; i < thirdValues.size(); i++) {
            if (thirdValues.get(i) >= scaleValues.get(0)) {
                LinearGradient yellowGradient = new LinearGradient((i * 4 + 2) * xScale + originX + barSpacing * i, -originY - topOffset, (float) ((i * 4 + 2) * xScale + (xScale * BAR_WIDTH_RATIO) + originX + barSpacing * i), (float) -(thirdValues.get(i) / scaleValues.get(0) * yScale) - originY - topOffset, Color.parseColor("#FBD249"), Color.parseColor("#F5A623"), Shader.TileMode.CLAMP);
                yellowPaint.setShader(yellowGradient);
                canvas.drawRoundRect(new RectF((i * 4 + 2) * xScale + originX + barSpacing * i, -originY - topOffset, (float) ((i * 4 + 2) * xScale + (xScale * BAR_WIDTH_RATIO) + originX + barSpacing * i), (float) -(thirdValues.get(i) / scaleValues.get(0) * yScale) - originY - topOffset), barRadius, barRadius, yellowPaint);
            } else {
                Log.d(TAG,"6以下");
                double percent = thirdValues.get(i) / scaleValues.get(0);
                Log.d(TAG,"percent"+percent);
                LinearGradient yellowGradient = new LinearGradient((i * 4 + 2) * xScale + originX + barSpacing * i, -originY - topOffset, (float) ((i * 4 + 2) * xScale + (xScale * BAR_WIDTH_RATIO) + originX + barSpacing * i), (float) -(percent * yScale) - originY - topOffset, Color.parseColor("#FBD249"), Color.parseColor("#F5A623"), Shader.TileMode.CLAMP);
                yellowPaint.setShader(yellowGradient);
                canvas.drawRoundRect(new RectF((i * 4 + 2) * xScale + originX + barSpacing * i, -originY - topOffset, (float) ((i * 4 + 2) * xScale + (xScale * BAR_WIDTH_RATIO) + originX + barSpacing * i), (float) -(percent * yScale) - originY - topOffset), barRadius, barRadius, yellowPaint);
            }
        }
    }

    /**
     * The lists are kept by reference, not copied. An empty series draws no bars and adds
     * nothing to the scale.
     */
    public void setData(ArrayList<Double> countValues, ArrayList<String> labels, ArrayList<Double> firstValues, ArrayList<Double> secondValues, ArrayList<Double> thirdValues) {
        // Later changes the caller makes to these lists show in the next draw, but the ticks stay
        // as computed here until setData runs again.
        this.countValues = countValues;
        this.labels = labels;
        this.firstValues = firstValues;
        this.secondValues = secondValues;
        this.thirdValues = thirdValues;
        updateScale();
    }

    public void loadDemoData() {
        initDemoData();
    }

    private void initDemoData() {
        Log.d(TAG, "initXYName");
        // Appends to whatever lists are held, so after setData it writes into the caller's lists.
        countValues.add(6.0);
        countValues.add(7.0);
        countValues.add(8.0);
        countValues.add(9.0);
        labels.add("人均申请平台数");
        labels.add("最大申请平台数");
        labels.add("申请过平台人数");
        labels.add("申请2个及以上人数");
        firstValues.add(4.0);
        firstValues.add(6.5);
        firstValues.add(7.0);
        firstValues.add(7.5);
        // The second and third series become the same list as the first, so the three bars of each
        // label are equal in height.
        secondValues = firstValues;
        thirdValues = firstValues;
        updateScale();
    }

    private void updateScale() {
        // When countValues is empty the previous ticks are kept, and if there are none, onDraw
        // stops right after translating.
        if (countValues.size() > 0) {
            ArrayList<Double> allValues = new ArrayList<Double>(firstValues);
            allValues.addAll(secondValues);
            allValues.addAll(thirdValues);
            // Ticks are quarters of the largest value over all three series. Example: a maximum of
            // 7.5 gives 1.875, 3.75, 5.625 and 7.5.
            double maxValue = allValues.isEmpty() ? 0.0 : Collections.max(allValues);
            scaleValues.clear();
            scaleValues.add(0, (maxValue + 0) / 4);
            scaleValues.add(1, (maxValue + 0) / 2);
            scaleValues.add(2, 3 * (maxValue + 0) / 4);
            scaleValues.add(3, (maxValue + 0));
        }
    }

    private void initPaints() {
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(3);
        int fontSize = 10;
        // Converts 10 sp to pixels, rounded to nearest: a scaledDensity of 3 gives 30.5, cast to
        // 30.
        paint.setTextSize((int) (fontSize * getResources().getDisplayMetrics().scaledDensity + 0.5f));
        greenPaint = new Paint();
        greenPaint.setAntiAlias(true);
        greenPaint.setStrokeWidth(1);
        // Fill plus a 1 px stroke, so each bar's outline extends about half a pixel beyond its
        // rectangle.
        greenPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bluePaint = new Paint();
        bluePaint.setAntiAlias(true);
        bluePaint.setStrokeWidth(1);
        bluePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        yellowPaint = new Paint();
        yellowPaint.setStrokeWidth(1);
        yellowPaint.setAntiAlias(true);
        yellowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }
}
