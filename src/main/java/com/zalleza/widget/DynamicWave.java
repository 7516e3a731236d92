/*
 * Animates two copies of one sine wave that slide left at different speeds, each filled down to
 * the bottom edge in the same colour. onSizeChanged samples one full period across the view width.
 * Each onDraw rotates that sample by two offsets in shiftWaves, paints one vertical line per pixel
 * column for each wave, advances the offsets and requests the next frame. Because the two speeds
 * differ, the way the waves overlap keeps changing.
 */
package com.zalleza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import app.brabevik.com.lib_widget.R;
import com.zalleza.utils.DensityUtil;

public class DynamicWave extends View {
    /**
     * 浪的颜色
     */
    private static final int WAVE_COLOR = 0x880000AA;
    /**
     * 浪的Y轴移动偏移量
     */
    private static final float WAVE_AMPLITUDE = 20f;
    /**
     * 浪的初相
     */
    private static final int INITIAL_PHASE = 0;
    /**
     * 第一道浪往X轴负方向移动的速度
     */
    private static final int FIRST_WAVE_SPEED = 7;
    /**
     * 第二道浪往X轴负方向移动的速度
     */
    private static final int SECOND_WAVE_SPEED = 5;

    /**
     * Pixels by which the wave's midline is lifted above the bottom edge; crests and troughs swing
     * the 20-pixel amplitude either side of it.
     */
    public int waveOffset = DensityUtil.dpToPx(20);
    private int width;
    private int height;
    private Paint paint = new Paint();
    /**
     * Pixels added to the offsets on each frame, so how fast the waves move depends on the frame
     * rate.
     */
    private int firstSpeed = DensityUtil.dpToPx(FIRST_WAVE_SPEED);
    private int secondSpeed = DensityUtil.dpToPx(SECOND_WAVE_SPEED);
    private int firstOffset;
    private int secondOffset;
    /**
     * Sized to the width in onSizeChanged; onDraw and shiftWaves index them without checks, so
     * they must exist before the first draw.
     */
    private float[] baseWave;
    private float[] firstWave;
    private float[] secondWave;
    private float angularStep;
    private DrawFilter drawFilter;

    public DynamicWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(context.getResources().getColor(R.color.white));
        // Applied in onDraw to turn on antialiasing and bitmap filtering for every draw on the
        // canvas.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.setDrawFilter(drawFilter);
        shiftWaves();
        for (int x = 0; x < width; x++) {
            // Each column is filled from the wave's height down to the bottom; where the two waves
            // overlap, the colour is painted twice.
            canvas.drawLine(x, height - firstWave[x] - waveOffset, x, height, paint);
            canvas.drawLine(x, height - secondWave[x] - waveOffset, x, height, paint);
        }

        firstOffset += firstSpeed;
        secondOffset += secondSpeed;
        // The first offset resets on reaching width and the second only past it; an offset equal
        // to width still gives a full copy in shiftWaves, because the wrap length is then zero.
        if (firstOffset >= width) {
            firstOffset = 0;
        }
        if (secondOffset > width) {
            secondOffset = 0;
        }

        // Requests another frame, so the animation runs for as long as the view keeps being drawn.
        postInvalidate();
    }

    /**
     * 更新第一第二谐波的数据
     */
    private void shiftWaves() {
        // Rotates baseWave left by the offset. With width 100 and offset 30, elements 30 to 99 go
        // to the front and 0 to 29 follow. onDraw and onSizeChanged keep both offsets within width.
        int firstWrapIndex =baseWave.length-firstOffset;
        System.arraycopy(baseWave, firstOffset, firstWave, 0, firstWrapIndex);
        System.arraycopy(baseWave, 0, firstWave,firstWrapIndex, firstOffset );

        int secondWrapIndex =baseWave.length-secondOffset;
        System.arraycopy(baseWave, secondOffset, secondWave, 0, secondWrapIndex);
        System.arraycopy(baseWave, 0, secondWave, secondWrapIndex, secondOffset);
    }

    /*
     * w: 当前宽度 h:当前高度 oldw:原来的宽度 oldh:原来的高度
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        baseWave = new float[width];
        firstWave = new float[width];
        secondWave = new float[width];
        // The offsets start again, as one left from a wider size would run past the new arrays.
        firstOffset = 0;
        secondOffset = 0;
        // One full sine period spans the width: with width 360 the step is PI / 180 and
        // baseWave[90] equals the amplitude, 20.
        angularStep = (float) (2 * Math.PI / width);
        // y = Asin(wx+b)+h ，这里的:
        // w = 2*PI / width
        // A = WAVE_AMPLITUDE
        // h = INITIAL_PHASE

        // 最初波形
        for (int i = 0; i < width; i++) {

            baseWave[i] = (float) (WAVE_AMPLITUDE * Math.sin(angularStep * i)
                    + INITIAL_PHASE);
        }
    }
}
