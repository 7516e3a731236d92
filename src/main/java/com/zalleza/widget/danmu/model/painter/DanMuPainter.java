package com.zalleza.widget.danmu.model.painter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zalleza.widget.danmu.model.DanMuModel;
import com.zalleza.widget.danmu.model.channel.DanMuChannel;

/**
 * Moves a danmu through layout, which each direction supplies, then draws its text at its
 * position unless it has left the channel or the danmu are hidden.
 */
public abstract class DanMuPainter extends DanMuRenderer {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hideAll;
    private boolean hideNormal;

    protected DanMuPainter() {
        paint.setColor(Color.WHITE);
        // Paint text size is in pixels, so 36 is not scaled for screen density.
        paint.setTextSize(36);
    }

    protected abstract void layout(DanMuModel danMuModel, DanMuChannel channel);

    @Override
    public void execute(Canvas canvas, DanMuModel danMuModel, DanMuChannel channel) {
        // Layout runs before the checks, so hidden or dead danmu keep moving while they are not
        // drawn.
        layout(danMuModel, channel);
        if (hideAll || hideNormal || !danMuModel.isAlive() || danMuModel.text == null) {
            return;
        }
        // ascent() is negative, so y minus ascent lowers the baseline until the top of the text
        // sits at y.
        canvas.drawText(danMuModel.text, danMuModel.getX(), danMuModel.getY() - paint.ascent(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void hideAll(boolean isHide) {
        hideAll = isHide;
    }

    /** Every danmu drawn here is a normal one, so this hides them as hideAll does. */
    @Override
    public void hideNormal(boolean isHide) {
        hideNormal = isHide;
    }

    /** Layout already runs on every execute. */
    @Override
    public void requestLayout() {
    }
}
