/*
 * Draws a hexagonal score chart: a six-point outline and spokes, translucent nested rings, an
 * outlined polygon built from six scores, a centred score with a subtitle, and an icon plus a text
 * label outside each vertex. onSizeChanged fixes the centre and radius. Every shape takes its
 * points from getPoint, which maps axes 0–5 clockwise from the upper right (upper right, lower
 * right, bottom, lower left, upper left, top) and a fraction of the radius to pixels. setScoreData
 * swaps in new scores and texts and schedules a redraw, and draw paints the layers in a fixed
 * order.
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
 * 自定义 view
 */
public class CreditScoreView6 extends View {

    // 轴总数图标
    private int axisCount = 6;
    /**
     * drawData sets this paint to STROKE on every draw, so the polygon is outlined 2 px wide
     * rather than filled.
     */
    private Paint dataPaint;
    //最外圈边框画笔
    private Paint linePaint;
    // 信用分数画笔
    private Paint scorePaint;
    // 文字画笔
    private Paint labelPaint;
    private Paint tempPaint;
    // 副标题画笔
    private Paint subtitlePaint;
    // 数据值
    private int[] scores = {100, 100, 100, 100, 100, 100};
    // 数据最值
    private float maxScore = 100;
    // 圆半径
    private float radius;
    // 中心坐标
    private int centerX;
    /**
     * The centre is zero until onSizeChanged runs, so before layout the shapes collapse onto the
     * view's top-left corner.
     */
    private int centerY;
    /**
     * Index i of labels, icons and scores all belong to getPoint's axis i, which runs clockwise
     * from the upper-right vertex and ends at the top one; each array needs at least six entries.
     */
    private String[] labels = {"通讯录", "黑名单", "多头借贷", "芝麻信用", "身份欺诈","联系人"};
    //图标数组
    private int[] icons = {R.mipmap.premiumcredit_tongxunlu_white, R.mipmap.credit_heimingdan_white, R.mipmap.credit_duotoujiedai_white, R.mipmap.credit_zhimaxinyong_white, R.mipmap.credit_shenfenqizha_white, R.mipmap.premiumcredit_lianxiren_white};
    // 每个雷达区域角度
    private float angleStep = (float) (Math.PI * 2 / axisCount);

    /**
     * Pixels by which label and icon anchors are pushed beyond each outline vertex, applied along
     * every axis's own direction.
     */
    private int labelMargin = DensityUtil.dpToPx(15);
    //信用分数文字大小
    private int scoreTextSize = DensityUtil.dpToPx(28);
    //label文字大小
    private int labelTextSize = DensityUtil.dpToPx(13);
    //信用分数副标题文字大小
    private int subtitleTextSize = DensityUtil.dpToPx(11);

    // 雷达中心信用分数文字
    private String scoreText = "0";
    // 雷达中心信用分数副标题
    private String subtitle = "";

    public CreditScoreView6(Context context) {
        this(context, null);
    }

    public CreditScoreView6(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreditScoreView6(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so the paints exist before any draw.
        initPaints();

    }

    /**
     * 角度转弧度
     * @param angle
     * @return 返回弧度
     */
    public double toRadians(int angle) {
        return Math.PI / 180 * angle;
    }


    /**
     * The centre text paints are centre-aligned, while the label paint keeps left alignment, which
     * drawLabels and drawIcons rely on when shifting by text width.
     */
    private void initPaints() {
        //最外层边框画笔
        linePaint = new Paint();
        linePaint.setAntiAlias(true);//抗锯齿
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
        scorePaint.setTextAlign(Paint.Align.CENTER);
        scorePaint.setStyle(Paint.Style.FILL);
        // 文字
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setColor(0xFFFFFFFF);
        labelPaint.setStyle(Paint.Style.FILL);
        // 信用分数副标题画笔
        subtitlePaint = new Paint();
        subtitlePaint.setAntiAlias(true);
        subtitlePaint.setTextSize(subtitleTextSize);
        subtitlePaint.setColor(0xFFFFFFFF);
        subtitlePaint.setTextAlign(Paint.Align.CENTER);
        subtitlePaint.setStyle(Paint.Style.FILL);
        // 临时画笔
        tempPaint = new Paint();
        tempPaint.setAntiAlias(true);//抗锯齿
    }

    /**
     * The radius is a quarter of the shorter side, halved first in integer arithmetic: 720 x 1001
     * gives 720/2 = 360, then 180. The centre is the truncated midpoint.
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
     * The grid's translucent fills are painted after the data polygon and lie over it; score,
     * subtitle, labels and icons come last and sit above every shape.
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
        drawLabels(canvas);//文字
        drawIcons(canvas);//图标
    }


    /**
     * 画网格
     * @param canvas
     */
    private void drawGrid(Canvas canvas) {
        // Draws hexagons at 1/4, 1/2 and 3/4 of the radius and at full radius in white at alpha
        // 40; since the filled areas overlap, bands nearer the centre are covered by more layers
        // and look brighter.
        Path quarterRing = new Path();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setAlpha(40);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        for (int i = 0; i < axisCount; i++) {
            // Fraction 1/4 gives the innermost hexagon: with radius 180 the top point is 45 px
            // above centre.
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

        // The outer ring is appended to threeQuarterRing, so the 3/4 ring is filled once more
        // together with it.
        for (int i = 0; i < axisCount; i++) {
            // Fraction 1 gives the outline vertices, the same points getVertex and drawOutline
            // use.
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
     * 画最外层轮廓线
     * @param canvas
     */
    private void drawOutline(Canvas canvas) {
        //画轮廓
        Path outline = new Path();
        // The first vertex starts the path and the other five are joined in order; close adds the
        // last edge from the top vertex back to the upper-right one.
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

    /**
     * 设置雷达参数
     */
    public void setScoreData(int[] scores, String text, String tag) {
        // The array reference is stored directly, so later edits by the caller appear on the next
        // redraw; fewer than six values make drawData throw ArrayIndexOutOfBoundsException.
        this.scores = scores;
        this.scoreText = text;
        // A null or empty tag is stored as an empty string, so drawSubtitle always gets non-null
        // text.
        this.subtitle = TextUtils.isEmpty(tag) ? "" : tag;
        // postInvalidate allows this call from a thread other than the UI thread; the redraw
        // itself happens later on the UI thread.
        postInvalidate();
    }

    //画射线
    private void drawSpokes(Canvas canvas) {
        Path spoke = new Path();
        for (int i = 0; i < axisCount; i++) {
            // Clearing the path on each pass keeps each drawPath to a single spoke.
            spoke.reset();
            spoke.moveTo(centerX, centerY);
            spoke.lineTo(getVertex(i).x, getVertex(i).y);
            canvas.drawPath(spoke, linePaint);
        }
    }

    /**
     * 画占比区域
     * @param canvas
     */
    private void drawData(Canvas canvas) {
        // Each vertex lies at scores[i]/maxScore of the radius along axis i. With radius 180, a
        // score of 50 puts the upper-right point 90 px out, at about (centerX+77, centerY-45).
        // Values above maxScore extend past the outline.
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
        dataPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(dataPath, dataPaint);
    }

    /**
     * 绘制中心信用分数数字
     * @param canvas
     */
    private void drawScore(Canvas canvas) {
        // Baseline offset from centre: (84 + 33)/2 - 33 = 25 px for those text sizes, so the score
        // sits just below the middle.
        canvas.drawText("" + scoreText, centerX,
                centerY + (scoreTextSize + subtitleTextSize) / 2 - subtitleTextSize, scorePaint);
    }

    /**
     * 绘制中心信用分数副标题
     * @param canvas
     */
    private void drawSubtitle(Canvas canvas) {
        // The subtitle baseline is half the score size plus half its own size plus 5 dp below
        // centre, which keeps it below the score line.
        canvas.drawText(subtitle, centerX,
                centerY + scoreTextSize / 2 + subtitleTextSize / 2 + (DensityUtil.dpToPx(5)), subtitlePaint);
    }

    /**
     * 画文字
     * @param canvas
     */
    private void drawLabels(Canvas canvas) {
        // Per-axis offsets from the label anchor. Upper right starts at the anchor, one text
        // height lower. Lower right starts there, half an icon lower. Bottom is centred and drops
        // by icon plus text height, leaving room for the icon above. Lower left and upper left end
        // at the anchor, dropped by half an icon and a whole icon. Top is centred with its
        // baseline on the anchor.
        for (int i = 0; i < axisCount; i++) {
            Point point = getPoint(i, labelMargin, 1);
            int labelX = point.x;
            int labelY = point.y;
            // The bitmap is decoded only for its height; it must be the same resource drawIcons
            // uses, so that label and icon offsets agree.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), icons[i]);
            int textHeight = getTextHeight(labelPaint);
            int height = bitmap.getHeight();
            float textLength = labelPaint.measureText(labels[i]);
            if (i == 0) {
                labelY = labelY + textHeight;
            } else if (i == 1) {
                labelY = labelY + height / 2;
            } else if (i == 2) {
                labelX = (int) (labelX - textLength / 2);
                labelY = labelY + (height + textHeight);
            } else if (i == 3) {
                labelX = (int) (labelX - textLength);
                labelY = labelY + height / 2;
            } else if (i == 4) {
                labelX = (int) (labelX - textLength);
                labelY = labelY + height;
            } else if (i == 5) {
                labelX = (int) (labelX - textLength / 2);
            }

            canvas.drawText(labels[i], labelX, labelY, labelPaint);
        }
    }

    /**
     * 画图标
     * @param canvas
     */
    private void drawIcons(Canvas canvas) {
        // Icons are centred over their labels. Labels that start at the anchor give a left edge of
        // anchor + (textLength - width)/2. Labels that end at it give anchor - textLength +
        // (textLength - width)/2. Centred labels give anchor - width/2.
        for (int i = 0; i < axisCount; i++) {
            Point point = getPoint(i, labelMargin, 1);
            int bitmapX = point.x;
            int bitmapY = point.y;
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), icons[i]);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The text width is truncated to int, so the halving below is integer division: a 52.6
            // px label and a 40 px icon give (52 - 40)/2 = 6.
            int textLength = (int) labelPaint.measureText(labels[i]);

            if (i == 0) {
                bitmapX = bitmapX + (textLength - width) / 2;
                // The icon's bottom edge lands on the anchor, and the label baseline drawLabels
                // uses is one text height lower.
                bitmapY = bitmapY - height;
            } else if (i == 1) {
                bitmapX = bitmapX + (textLength - width) / 2;
                bitmapY = bitmapY - (height / 2 + getTextHeight(labelPaint));
            } else if (i == 2) {
                // y stays at the anchor, so the icon hangs below it, and drawLabels puts the label
                // baseline a full icon plus text height lower.
                bitmapX = bitmapX - width / 2;
            } else if (i == 3) {
                bitmapX = bitmapX - textLength + (textLength - width) / 2;
                bitmapY = bitmapY - (height / 2 + getTextHeight(labelPaint));
            } else if (i == 4) {
                bitmapX = bitmapX - textLength + (textLength - width) / 2;
                bitmapY = bitmapY - height;
            } else if (i == 5) {
                bitmapX = bitmapX - width / 2;
                // Top axis: the icon's top is a text height plus its own height above the anchor,
                // so the icon sits over the label whose baseline is the anchor.
                bitmapY = bitmapY - (getTextHeight(labelPaint) + height);
            }
            canvas.drawBitmap(bitmap, bitmapX, bitmapY, labelPaint);
        }
    }

    /**
     * 根据数值和雷达的角数去计算 坐标点，由于其他算法是从第一象限开始的，而在安卓屏幕中，第四象限才是正的
     * 所以这里的sin,cos函数求出来的坐标需要处理一下 才能是我们想要的结果
     * @param position 当前需要计算的点索引值
     */
    private Point getVertex(int position) {
        // Full-radius point with no margin, used for the outline and the spokes.
        return getPoint(position, 0, 1);
    }

    /**
     * The body is empty, so log calls produce no output, although callers still build their
     * message strings.
     */
    public static void log(String msg) {
        // 日志输出已关闭
    }

    private Point getPoint(int position, int redarMargin, float percent) {
        log("getPoint  position=" + position + "   redarMargin=" + redarMargin + "  percent=" + percent + "   radian=" + angleStep);
        int x = 0;
        int y = 0;
        log("Math.sin(radian)=" + Math.sin(angleStep));
        log("Math.sin(radian/2)=" + Math.sin(angleStep / 2));
        log("Math.cos(radian)=" + Math.cos(angleStep));
        log("Math.cos(radian/2)=" + Math.cos(angleStep / 2));
        // The side vertices use fixed 60-degree trigonometry: sin 60° ≈ 0.866 horizontally and cos
        // 60° = 0.5 vertically, times (radius + margin) * percent. Bottom and top move straight
        // down and up. With radius 180, margin 0 and percent 1, point 0 is (centerX+155,
        // centerY-90). angleStep is only logged, and an index outside 0–5 returns (0, 0).
        if (position == 0) {
            x = (int) (centerX + (radius + redarMargin) * Math.sin(toRadians(60)) * percent);
            y = (int) (centerY - (radius + redarMargin) * Math.cos(toRadians(60)) * percent);
        } else if (position == 1) {
            x = (int) (centerX + (radius + redarMargin) * Math.sin(toRadians(60)) * percent);
            y = (int) (centerY + (radius + redarMargin) * Math.cos(toRadians(60)) * percent);
        } else if (position == 2) {
            x = centerX;
            // Screen y grows downward, so adding puts axis 2 at the bottom, and subtracting in the
            // last branch puts axis 5 at the top.
            y = (int) (centerY + (radius + redarMargin) * percent);
        } else if (position == 3) {
            x = (int) (centerX - (radius + redarMargin) * Math.sin(toRadians(60)) * percent);
            y = (int) (centerY + (radius + redarMargin) * Math.cos(toRadians(60)) * percent);
        } else if (position == 4) {
            x = (int) (centerX - (radius + redarMargin) * Math.sin(toRadians(60)) * percent);
            y = (int) (centerY - (radius + redarMargin) * Math.cos(toRadians(60)) * percent);
        } else if (position == 5) {
            x = centerX;
            y = (int) (centerY - (radius + redarMargin) * percent);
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
        // ascent is negative, so descent minus ascent is the line height, truncated to whole
        // pixels.
        return (int) (fm.descent - fm.ascent);
    }

}
