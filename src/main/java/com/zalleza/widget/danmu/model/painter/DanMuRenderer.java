/*
 * Declares the abstract drawing contract: a subclass paints a DanMuModel inside a DanMuChannel
 * onto a Canvas and accepts alpha, hide and relayout requests.
 */
package com.zalleza.widget.danmu.model.painter;

import android.graphics.Canvas;

import com.zalleza.widget.danmu.model.DanMuModel;
import com.zalleza.widget.danmu.model.channel.DanMuChannel;

abstract class DanMuRenderer {

    public abstract void execute(Canvas canvas, DanMuModel danMuModel, DanMuChannel channel);

    public abstract void setAlpha(int alpha);

    public abstract void hideAll(boolean isHide);

    public abstract void hideNormal(boolean isHide);

    public abstract void requestLayout();

}
