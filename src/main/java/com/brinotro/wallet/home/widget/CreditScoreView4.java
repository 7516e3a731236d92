/*
 * Draws a four-axis score chart: a diamond outline with spokes from the centre, translucent nested
 * rings, an outlined polygon built from four scores, a centred score with a subtitle, and an icon
 * plus a text label beyond each vertex. onSizeChanged sets the centre and radius. Every shape
 * takes its points from getPoint, which maps an axis index (0 top, 1 right, 2 bottom, 3 left) and
 * a fraction of the radius to pixels. setScoreData replaces the scores and texts and schedules a
 * redraw. draw paints the layers in a fixed order, so later layers cover earlier ones.
 */
package com.brinotro.wallet.home.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zalleza.utils.DensityUtil;
import com.brinotro.wallet.R;

/**
 * 自定义四边形view view
 */
public class CreditScoreView4 extends View {

    // 轴总数
    private int axisCount = 4;
    /**
     * Paint for the score polygon; drawData sets it to STROKE before each use, so the polygon is
     * outlined 2 px wide rather than filled.
     */
    private Paint dataPaint;
    //最外圈边框画笔
    private Paint linePaint;
    // 信用分数画笔
    private Paint scorePaint;
    // 副标题画笔
    private Paint subtitlePaint;
    // 文字画笔
    private Paint labelPaint;
    // 数据值
    private int[] scores = {100, 100, 100, 100};
    // 数据最值
    private float maxScore = 100;
    // 圆半径
    private float radius;
    // 中心坐标
    private int centerX;
    /**
     * The centre is set only in onSizeChanged as half the view size, truncated (a 601-pixel height
     * gives 300), and is zero before the first layout.
     */
    private int centerY;
    /**
     * labels, icons and scores are read with the same index as getPoint's position, so entry i
     * belongs to axis i; each array needs at least axisCount entries or the draw loops throw.
     */
    private String[] labels = {"身份欺诈", "黑名单", "多头借贷", "芝麻信用"};
    //图标数组
    private int[] icons = {R.mipmap.credit_shenfenqizha_white, R.mipmap.credit_heimingdan_white, R.mipmap.credit_duotoujiedai_white, R.mipmap.credit_zhimaxinyong_white};
    // 每个雷达区域角度
    private float angleStep = (float) (Math.PI * 2 / axisCount);
    // 临时画笔
    private Paint tempPaint;

    // 雷达中心信用分数文字
    private String scoreText = "0";
    //数值边界
    private int labelMargin = DensityUtil.dpToPx(15);
    //信用分数文字大小
    private int scoreTextSize = DensityUtil.dpToPx(28);
    //label文字大小
    private int labelTextSize = DensityUtil.dpToPx(13);
    /**
     * Subtitle text size, used by both drawScore and drawSubtitle to stack the two centre lines
     * around centerY.
     */
    private int subtitleTextSize = DensityUtil.dpToPx(11);
    // 雷达中心信用分数副标题
    private String subtitle = "";

    public CreditScoreView4(Context context) {
        this(context, null);
    }

    public CreditScoreView4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreditScoreView4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so the paints exist before the first draw whichever
        // constructor is used.
        initPaints();

    }

    /**
     * 设置雷达参数
     */
    public void setScoreData(int[] scores, String text, String tag) {
        // The array reference is stored, not copied, so later edits by the caller show on the next
        // redraw; a null array, or one with fewer than four values, makes drawData throw.
        this.scores = scores;
        this.scoreText = text;
        // A null or empty tag is stored as an empty subtitle, so drawSubtitle never passes null
        // text.
        this.subtitle = TextUtils.isEmpty(tag) ? "" : tag;
        // postInvalidate queues the redraw for the UI thread, so this setter may be called from
        // another thread.
        postInvalidate();
    }

    /**
     * 角度转弧度
     *
     * @param angle
     * @return 返回弧度
     */
    public double toRadians(int angle) {
        // Multiplies by π/180, so 90 gives about 1.571.
        return Math.PI / 180 * angle;
    }


    /**
     * Builds the paints: outline, data and text paints are opaque white, and they differ in stroke
     * width, style, text size and alignment.
     */
    private void initPaints() {
        //最外层边框画笔
        linePaint = new Paint();
        linePaint.setAntiAlias(true);//抗锯齿
        // Thin stroke shared by the outline and the spokes.
        linePaint.setStrokeWidth(0.3f);
        linePaint.setColor(0xFFFFFFFF);
        linePaint.setStyle(Paint.Style.STROKE);

        //line paint
        dataPaint = new Paint();
        dataPaint.setAntiAlias(true);//抗锯齿
        dataPaint.setColor(0xFFFFFFFF);
        dataPaint.setStrokeWidth(2f);
        dataPaint.setAlpha(255);
        dataPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // 信用分数画笔
        scorePaint = new Paint();
        scorePaint.setAntiAlias(true);
        scorePaint.setTextSize(scoreTextSize);
        scorePaint.setColor(0xFFFFFFFF);
        // Center alignment makes the x passed to drawText the middle of the text, so drawScore can
        // pass centerX directly.
        scorePaint.setTextAlign(Paint.Align.CENTER);
        scorePaint.setStyle(Paint.Style.FILL);
        // 信用分数副标题画笔
        subtitlePaint = new Paint();
        subtitlePaint.setAntiAlias(true);
        subtitlePaint.setTextSize(subtitleTextSize);
        subtitlePaint.setColor(0xFFFFFFFF);
        subtitlePaint.setTextAlign(Paint.Align.CENTER);
        subtitlePaint.setStyle(Paint.Style.FILL);

        // 文字
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setColor(0xFFFFFFFF);
        // No alignment is set, so label text starts at its x; drawLabels and drawIcons subtract
        // text widths to centre or right-align it.
        labelPaint.setStyle(Paint.Style.FILL);
        // 临时画笔
        tempPaint = new Paint();
        tempPaint.setAntiAlias(true);//抗锯齿
    }

    /**
     * The radius is the shorter side halved in integer arithmetic and then halved again: w=1080,
     * h=601 gives 601/2=300, radius 150, centerX 540, centerY 300.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        //雷达图最大半径
        radius = Math.min(h, w) / 2 * 0.5f;
        centerX = w / 2;
        centerY = h / 2;
        log("+====onSizeChanged   radius=" + radius + "    centerX=" + centerX + "     centerY=" + centerY);
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * The grid is painted after the data polygon, so its translucent fills lie over it; score,
     * subtitle, labels and icons come last and sit above all shapes.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawOutline(canvas);//画外边线
        drawSpokes(canvas);//画射线
        drawData(canvas);//画占比区域
        drawGrid(canvas);//画网格
        drawScore(canvas);
        drawSubtitle(canvas);
        // Labels and icons share one anchor per axis, so the offsets in drawLabels and drawIcons
        // must be changed together.
        drawLabels(canvas);//文字
        drawIcons(canvas);//图标
    }


    /**
     * 画最外层轮廓线
     *
     * @param canvas
     */
    private void drawOutline(Canvas canvas) {
        //画轮廓
        Path outline = new Path();
        // Joins the four full-radius vertices in axis order; close adds the edge from the left
        // vertex back to the top.
        for (int i = 0; i < axisCount; i++) {
            if (i == 0) {
                outline.moveTo(getVertex(i).x, getVertex(i).y);
            } else {
                outline.lineTo(getVertex(i).x, getVertex(i).y);
            }
        }
        outline.close();
        canvas.drawPath(outline, linePaint);
    }

    //画射线
    private void drawSpokes(Canvas canvas) {
        Path spoke = new Path();
        for (int i = 0; i < axisCount; i++) {
            // Clearing the path on each pass keeps each drawPath to one centre-to-vertex line
            // instead of redrawing the earlier spokes.
            spoke.reset();
            spoke.moveTo(centerX, centerY);
            spoke.lineTo(getVertex(i).x, getVertex(i).y);
            canvas.drawPath(spoke, linePaint);
        }
    }

    /**
     * 画网格
     *
     * @param canvas
     */
    private void drawGrid(Canvas canvas) {
        // Draws rings at 1/4, 1/2 and 3/4 of the radius and at full radius with one white paint at
        // alpha 40 of 255; because the filled areas overlap, regions nearer the centre are covered
        // more times and look brighter.
        Path quarterRing = new Path();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#ffffff"));
        // setAlpha after setColor overrides the colour's alpha, leaving white at about 16% opacity
        // (40/255).
        paint.setAlpha(40);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        for (int i = 0; i < axisCount; i++) {
            // Margin 0 and fraction 1/4 give the innermost ring: with radius 150 the top point is
            // 37 px above centre (37.5 truncated).
            int startX = getPoint(i, 0, 1 / 4f).x;
            int startY = getPoint(i, 0, 1 / 4f).y;
            if (i == 0) {
                quarterRing.moveTo(startX, startY);
            } else {
                quarterRing.lineTo(startX, startY);
            }
        }
        quarterRing.close();
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(quarterRing, paint);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(quarterRing, paint);

        Path halfRing = new Path();
        for (int i = 0; i < axisCount; i++) {
            int startX = getPoint(i, 0, 1 / 2f).x;
            int startY = getPoint(i, 0, 1 / 2f).y;
            if (i == 0) {
                halfRing.moveTo(startX, startY);
            } else {
                halfRing.lineTo(startX, startY);
            }
        }
        halfRing.close();
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(halfRing, paint);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(halfRing, paint);
        halfRing.close();
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(halfRing, paint);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(halfRing, paint);

        Path threeQuarterRing = new Path();
        for (int i = 0; i < axisCount; i++) {
            int startX = getPoint(i, 0, 3 / 4f).x;
            int startY = getPoint(i, 0, 3 / 4f).y;
            if (i == 0) {
                threeQuarterRing.moveTo(startX, startY);
            } else {
                threeQuarterRing.lineTo(startX, startY);
            }
        }
        threeQuarterRing.close();
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(threeQuarterRing, paint);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(threeQuarterRing, paint);

        // This appends the full-size ring to threeQuarterRing instead of a fresh path. The fill of
        // this draw covers the 3/4 ring again.
        for (int i = 0; i < axisCount; i++) {
            // Fraction 1 places these points on the outline vertices, the same ones getVertex
            // returns.
            int startX = getPoint(i, 0, 1).x;
            int startY = getPoint(i, 0, 1).y;
            if (i == 0) {
                threeQuarterRing.moveTo(startX, startY);
            } else {
                threeQuarterRing.lineTo(startX, startY);
            }
        }
        threeQuarterRing.close();
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(threeQuarterRing, paint);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(threeQuarterRing, paint);
    }


    /**
     * 画占比区域
     *
     * @param canvas
     */
    private void drawData(Canvas canvas) {
        // Each polygon vertex lies at scores[i]/maxScore of the radius along axis i. Dividing by
        // the float maxScore keeps the fraction fractional: with radius 150, a score of 60 gives
        // 0.6 and a top point 90 px above centre. Scores above 100 reach past the outline, and
        // negative scores flip to the opposite side.
        Path dataPath = new Path();
        for (int i = 0; i < axisCount; i++) {
            // 设置当前数据的占比

            float fraction = scores[i] / maxScore;

            //第一个交点对应的坐标点和数据
            int dataPointX = getPoint(i, 0, fraction).x;
            int dataPointY = getPoint(i, 0, fraction).y;
            if (i == 0) {//第一个数据坐标点 moveTo
                dataPath.moveTo(dataPointX, dataPointY);
            } else {
                dataPath.lineTo(dataPointX, dataPointY);
            }
        }
        dataPath.close();
        // Setting STROKE on every draw means only the edge of the polygon is painted.
        dataPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(dataPath, dataPaint);
    }

    /**
     * 绘制中心信用分数数字
     *
     * @param canvas
     */
    private void drawScore(Canvas canvas) {
        // The baseline is (scoreTextSize + subtitleTextSize)/2 - subtitleTextSize below centre in
        // integer pixels: sizes 84 and 33 give 58 - 33 = 25. Concatenating with an empty string
        // turns a null scoreText into the text "null" instead of throwing.
        canvas.drawText("" + scoreText, centerX,
                centerY + (scoreTextSize + subtitleTextSize) / 2 - subtitleTextSize, scorePaint);
    }

    /**
     * 绘制中心信用分数副标题
     *
     * @param canvas
     */
    private void drawSubtitle(Canvas canvas) {
        // The subtitle baseline sits half of each text size plus dpToPx(5) below centre: sizes 84
        // and 33 with a 15-px gap give 42 + 16 + 15 = 73, under the score line.
        canvas.drawText(subtitle, centerX,
                centerY + scoreTextSize / 2 + subtitleTextSize / 2 + (DensityUtil.dpToPx(5)), subtitlePaint);
    }

    /**
     * 画文字
     *
     * @param canvas
     */
    private void drawLabels(Canvas canvas) {
        // Each label starts at the vertex pushed labelMargin beyond the outline (three margins on
        // the bottom axis, see getPoint). Top and bottom labels are centred by subtracting half
        // the text width, the left label ends at the anchor, and the right, bottom and left
        // baselines drop by half the icon height.
        for (int i = 0; i < axisCount; i++) {
            // The icon is decoded only to read its height, which has to match the bitmap drawIcons
            // decodes for the same index.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), icons[i]);
            int bitHeight = bitmap.getHeight();
            float textLength = labelPaint.measureText(labels[i]);
            Point point = getPoint(i, labelMargin, 1);
            int labelX = point.x;
            int labelY = point.y;
            if (i == 0) {
                labelX = (int) (labelX - textLength / 2);
            } else if (i == 1) {
                labelY = labelY + bitHeight / 2;
            } else if (i == 2) {
                labelX = (int) (labelX - textLength / 2);
                labelY = labelY + bitHeight / 2;
            } else if (i == 3) {
                labelX = (int) (labelX - textLength);
                labelY = labelY + bitHeight / 2;
            }

            canvas.drawText(labels[i], labelX, labelY, labelPaint);
        }
    }

    /**
     * 画图标
     *
     * @param canvas
     */
    private void drawIcons(Canvas canvas) {
        // Each icon is placed so its bottom edge sits one text height above its label's baseline.
        // On the top axis that baseline is the anchor, so the icon's top is anchor - height -
        // textHeight. On the other axes the baseline is anchor + height/2, so the top is anchor -
        // height/2 - textHeight.
        for (int i = 0; i < axisCount; i++) {
            Point point = getPoint(i, labelMargin, 1);
            int bitmapX = point.x;
            int bitmapY = point.y;
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), icons[i]);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float textLength = labelPaint.measureText(labels[i]);
            if (i == 0) {
                bitmapX = bitmapX - width / 2;
                bitmapY = bitmapY - height - getTextHeight(labelPaint);
            } else if (i == 1) {
                // Centres the icon over a label that starts at the anchor: a 60 px label and a 40
                // px icon give an offset of (60 - 40)/2 = 10.
                bitmapX = (int) (bitmapX + (textLength - width) / 2);
                bitmapY = bitmapY - (height / 2 + getTextHeight(labelPaint));
            } else if (i == 2) {
                bitmapX = bitmapX - width / 2;
                bitmapY = bitmapY - (height / 2 + getTextHeight(labelPaint));
            } else if (i == 3) {
                // The left label spans from anchor - textLength to the anchor, so the icon's left
                // edge works out to anchor - (textLength + width)/2.
                bitmapX = (int) (bitmapX - (width + (textLength - width) / 2));
                bitmapY = bitmapY - (height / 2 + getTextHeight(labelPaint));
            }
            canvas.drawBitmap(bitmap, bitmapX, bitmapY, labelPaint);
        }
    }

    /**
     * 获取最外层顶点坐标
     *
     * @param position 当前需要计算的点索引值
     */
    private Point getVertex(int position) {
        // Outline vertex of an axis: full radius with no margin.
        return getPoint(position, 0, 1);
    }

    /**
     * The body is empty, so log calls produce no output, although each caller still builds its
     * message string.
     */
    public static void log(String msg) {
        // 日志输出已关闭
    }

    /**
     * 按索引计算雷达图上的点，redarMargin 为向外扩展的距离，percent 为占最大值的比例
     */
    private Point getPoint(int position, int redarMargin, float percent) {
        log("getPoint  position=" + position + "   redarMargin=" + redarMargin + "  percent=" + percent + "   radian=" + angleStep);
        int x = 0;
        int y = 0;
        log("Math.sin(radian)=" + Math.sin(angleStep));
        log("Math.sin(radian/2)=" + Math.sin(angleStep / 2));
        log("Math.cos(radian)=" + Math.cos(angleStep));
        log("Math.cos(radian/2)=" + Math.cos(angleStep / 2));
        // One branch per axis: top and bottom move only y, and right and left move only x along
        // the radius. The margin is also added to y on the right and left axes and is tripled on
        // the bottom axis. With radius 150, margin 45 and percent 1, the right anchor is
        // (centerX+195, centerY+45) and the bottom one is (centerX, centerY+285). angleStep is
        // only logged, and a position outside 0–3 returns (0, 0).
        if (position == 0) {
            x = centerX;
            // Screen y grows downward, so subtracting moves the top point up.
            y = (int) (centerY - (radius + redarMargin) * percent);
        } else if (position == 1) {
            x = (int) (centerX + (radius + redarMargin) * percent);
            y = (int) (centerY + (redarMargin + 0) * percent);
        } else if (position == 2) {
            x = centerX;
            y = (int) (centerY + (radius + redarMargin * 3) * percent);
        } else if (position == 3) {
            x = (int) (centerX - (radius + redarMargin) * percent);
            y = (int) (centerY + (redarMargin + 0) * percent);
        }
        log("====x=" + x + "   y=" + y);
        return new Point(x, y);
    }


    /**
     * 获取文本的高度，用于动态计算文本的时候的高度基准
     *
     * @param paint
     * @return
     */
    private int getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so descent minus ascent is the full line height, truncated to int.
        return (int) (fm.descent - fm.ascent);
    }

}
