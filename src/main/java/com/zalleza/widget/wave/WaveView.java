/*
 * Draws water inside a circle or a square. onDraw builds the outline path, clips to it and fills
 * two sine waves below it: first the behind wave, a quarter cycle ahead in phase, then the front
 * wave over it. Finally it strokes the outline when the border is wider than zero. Each setter
 * stores its value and calls invalidate, so every animator frame from WaveHelper produces a
 * redraw. No water is drawn until setShowWave(true).
 */
package com.zalleza.widget.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water in a circle or a square: two sine waves, the behind one shifted by a quarter length.
 * WaveHelper animates the water level, the amplitude and the shift through the ratio setters.
 */
public class WaveView extends View {

    /**
     * Both colours are translucent white in ARGB hex, with the front one less transparent (alpha
     * 0x3C against 0x28), so the water looks deeper where the two waves overlap.
     */
    public static final int BEHIND_WAVE_COLOR = Color.parseColor("#28FFFFFF");
    public static final int FRONT_WAVE_COLOR = Color.parseColor("#3CFFFFFF");

    public enum ShapeType {
        CIRCLE,
        SQUARE
    }

    private ShapeType shapeType = ShapeType.CIRCLE;
    private int behindWaveColor = BEHIND_WAVE_COLOR;
    private int frontWaveColor = FRONT_WAVE_COLOR;
    /**
     * All ratios are fractions of the view. The level is the share of the height filled from the
     * bottom, the amplitude is a share of the height, the wave length is a share of the width per
     * cycle, and the shift is a share of one cycle.
     */
    private float waterLevelRatio = 0.5f;
    private float amplitudeRatio = 0.05f;
    private float waveLengthRatio = 1f;
    private float waveShiftRatio = 0f;
    private boolean showWave;

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path shapePath = new Path();

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        // A width of 0 means no border, because onDraw strokes the outline only when the width is
        // above 0.
        borderPaint.setStrokeWidth(0);
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        this.behindWaveColor = behindWaveColor;
        this.frontWaveColor = frontWaveColor;
        invalidate();
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is 0. Returning here keeps drawWave from dividing 2π by a zero
        // width.
        if (width == 0 || height == 0) {
            return;
        }
        // The outline is inset by half the stroke because the stroke is centred on the path, and
        // this keeps it inside the view. For example, a 200×100 view with border 4 gets a circle
        // of radius 50 - 2 = 48 centred at (100, 50).
        float border = borderPaint.getStrokeWidth();
        shapePath.reset();
        if (shapeType == ShapeType.CIRCLE) {
            float radius = Math.min(width, height) / 2f;
            shapePath.addCircle(width / 2f, height / 2f, radius - border / 2f, Path.Direction.CW);
        } else {
            shapePath.addRect(border / 2f, border / 2f, width - border / 2f, height - border / 2f, Path.Direction.CW);
        }
        if (showWave) {
            // save and restore bracket the clip, so the border drawn afterwards is not cut down to
            // the inside of the shape.
            canvas.save();
            canvas.clipPath(shapePath);
            // Adding 0.25 puts the behind wave a quarter cycle (π/2) ahead, so the crests of the
            // two waves never line up.
            drawWave(canvas, behindWaveColor, waveShiftRatio + 0.25f);
            drawWave(canvas, frontWaveColor, waveShiftRatio);
            canvas.restore();
        }
        if (border > 0) {
            canvas.drawPath(shapePath, borderPaint);
        }
    }

    private void drawWave(Canvas canvas, int color, float shift) {
        int width = getWidth();
        int height = getHeight();
        // waterTop is the wave's centre line, measured down from the top. With height 100, level
        // 0.5 gives 50 and level 0 gives 100, the bottom edge.
        float waterTop = height * (1f - waterLevelRatio);
        float amplitude = height * amplitudeRatio;
        // One sine cycle spans width × waveLengthRatio pixels, so the default ratio of 1 shows
        // exactly one wave across the view.
        double angular = 2 * Math.PI / (width * waveLengthRatio);
        wavePath.reset();
        // The path starts at the bottom left, follows the surface and closes through the bottom
        // right, so the fill covers everything under the surface.
        wavePath.moveTo(0, height);
        // Stepping by 2 halves the number of points. x = width itself is included only when the
        // width is even.
        for (int x = 0; x <= width; x += 2) {
            // At x = 0 with shift 0, sin(0) = 0, so y is waterTop. A quarter wavelength in, the
            // sine is 1 and y is waterTop + amplitude, which is lower on screen because y grows
            // downward.
            float y = waterTop + amplitude * (float) Math.sin(angular * x + 2 * Math.PI * shift);
            wavePath.lineTo(x, y);
        }
        wavePath.lineTo(width, height);
        wavePath.close();
        wavePaint.setColor(color);
        canvas.drawPath(wavePath, wavePaint);
    }
}
