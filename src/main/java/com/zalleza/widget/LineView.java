/*
 * A custom View that draws the horizontal axis of a chart. onMeasure stores the measured size and
 * derives the origin, the axis end points and the chart area from the shared margins. onDraw then
 * moves the canvas origin to the bottom-left corner and draws a gray x-axis with one arrow stroke.
 * setData, or initData with built-in sample lists, stores the data lists and recomputes four
 * y-axis ticks from the largest value across the three series.
 */
package com.zalleza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import com.zalleza.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;

public class LineView extends View {
    private static final double RATIO = 0.85;
    public int width,height; //画布大小, 用于计算轴线坐标点
    public static int rightMargin = 0;  //右侧距离
    public static int leftMargin = 0;  //左侧距离
    /**
     * Static and not final, so a change here moves the axis of every LineView measured afterwards.
     */
    public static int bottomPadding = DensityUtil.dpToPx(5f);  //底部间距
    public static final int axisGap = DensityUtil.dpToPx(5f);  //轴与说明文字间距
    public static final int tickLength = DensityUtil.dpToPx(3f);  //刻度线的长度
    public int chartHeight; //柱状图所占高度
    public int chartWidth; //柱状图所占宽度
    /**
     * Axis y values are negative because onDraw translates the canvas down by the full height,
     * which puts y = 0 at the bottom edge.
     */
    public Point originPoint = new Point(); //  原点
    public Point yAxisEnd = new Point();    // y轴y坐标,y轴x坐标与原点一样
    public Point xAxisEnd = new Point();   // x轴x坐标
    public int labelSpace = DensityUtil.dpToPx(15f);//x轴上面的说明文字的高度

    private final static String TAG = "BarChartView";
    private Paint fillPaint, markPaint, labelPaint;
    public Paint linePaint = new Paint();
    public ArrayList<Double> values = new ArrayList<Double>(); //用于传入y轴坐标
    private ArrayList<String> labels = new ArrayList<String>(); //用于传入x轴坐标
    private ArrayList<Double> ticks = new ArrayList<>(); //记录y轴刻度标签
    private ArrayList<Double> seriesOne = new ArrayList<>(); //第一组线
    private ArrayList<Double> seriesTwo = new ArrayList<>(); //第二组线
    private ArrayList<Double> seriesThree = new ArrayList<>(); //第三组线
    public Path path;

    private int barWidth = 0; //柱状图宽度

    public LineView(Context context) {
        super(context);
        initPaints();
    }

    public LineView(Context context, AttributeSet attr) {
        super(context,attr);
        initPaints();
    }

    public LineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 记录画布大小并计算坐标轴端点
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        originPoint.x = leftMargin;
        originPoint.y = -bottomPadding;
        yAxisEnd.x = leftMargin;
        // -height is the top edge of the view once the canvas has been translated.
        yAxisEnd.y = -height;
        xAxisEnd.x = width - rightMargin;
        xAxisEnd.y = -bottomPadding;
        // With density 2, bottomPadding is 10, labelSpace 30 and axisGap 10, so a 400px-high view
        // gives a chartHeight of 400 - 10 - 30 - 10 = 350.
        chartHeight = height - bottomPadding - labelSpace - axisGap;
        chartWidth = xAxisEnd.x - originPoint.x;
    }

    /**
     * 将坐标原点平移到画布左下角后绘制x轴及箭头
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d(TAG, "onDraw");
        // The color is set on every draw, which replaces the black set in initPaints.
        linePaint.setColor(Color.parseColor("#c8c8c8"));
        canvas.translate(0, height);
        // The inner int cast truncates before the 0.8 scale: a chartWidth of 700 with 4 labels
        // gives 700 / 20.2 = 34.65, truncated to 34, then 27.2, truncated to 27. With no labels
        // the divisor is 1, which gives 0.8 of chartWidth.
        barWidth = (int) ((int) (chartWidth / (labels.size() * 4.8 + 1)) * 0.8);
        linePaint.setStrokeWidth(3);
        canvas.drawLine(originPoint.x, originPoint.y, xAxisEnd.x, xAxisEnd.y, linePaint);
        //绘制箭头
        canvas.drawLine(xAxisEnd.x, xAxisEnd.y, xAxisEnd.x - DensityUtil.dpToPx(3f), xAxisEnd.y + DensityUtil.dpToPx(3f),
                linePaint);
    }



    /**
     *
     * @param labels x轴坐标
     */
    public void setData(ArrayList<Double> datas, ArrayList<String> labels,
                        ArrayList<Double> seriesOne,
                        ArrayList<Double> seriesTwo,
                        ArrayList<Double> seriesThree) {
        // The lists are stored by reference, so later changes made by the caller show up here.
        // An empty series adds nothing to the ticks computed from the three series.
        this.values = datas;
        this.labels = labels;
        this.seriesOne = seriesOne;
        this.seriesTwo = seriesTwo;
        this.seriesThree = seriesThree;
        computeTicks();
    }

    public void initData() {
        loadSampleData();
    }

    /**
     * Appends to whatever lists are currently held, so after setData the sample values land in the
     * caller's lists, and a second call appends them again.
     */
    private void loadSampleData() {
        Log.d(TAG, "initXYName");
        values.add(6.0);
        values.add(7.0);
        values.add(8.0);
        values.add(9.0);
        labels.add("人均申请平台数");
        labels.add("最大申请平台数");
        labels.add("申请过平台人数");
        labels.add("申请2个及以上人数");
        seriesOne.add(4.0);
        seriesOne.add(6.5);
        seriesOne.add(7.0);
        seriesOne.add(7.5);
        // Both series share seriesOne's list, so each value appears three times in computeTicks.
        // The max stays 7.5, giving ticks 1.875, 3.75, 5.625 and 7.5.
        seriesTwo = seriesOne;
        seriesThree = seriesOne;
        computeTicks();
    }

    /**
     * y轴刻度标签 分别为最大值的25% 50% 75% 100%
     */
    private void computeTicks() {
        // Each call with data replaces the four ticks of the call before.
        if(values.size() > 0) {
            ArrayList<Double> allValues = new ArrayList<>(seriesOne);
            allValues.addAll(seriesTwo);
            allValues.addAll(seriesThree);
            // Collections.max throws on an empty collection, so empty series give a max of 0 and
            // four zero ticks.
            Double maxValue = allValues.isEmpty() ? 0.0 : Collections.max(allValues);
            ticks.clear();
            ticks.add(0, maxValue/4);
            ticks.add(1, maxValue/2);
            ticks.add(2, 3 * maxValue / 4);
            ticks.add(3, maxValue);
        }
    }

    private void initPaints() {
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(3);
        // This is 10sp rounded to pixels: with a scaledDensity of 2 it is 20 + 0.5 = 20.5, cast to
        // 20.
        linePaint.setTextSize((int) (10 * getResources().getDisplayMetrics().scaledDensity + 0.5f));
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(1);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        markPaint = new Paint();
        markPaint.setAntiAlias(true);
        markPaint.setStrokeWidth(1);
        markPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint = new Paint();
        labelPaint.setStrokeWidth(1);
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }
}
