/*
 * Moves a danmaku item rightward on each layout pass and retires it once it is fully past the
 * channel's right edge.
 */
package com.zalleza.widget.danmu.model.painter;

import com.zalleza.widget.danmu.model.DanMuModel;
import com.zalleza.widget.danmu.model.channel.DanMuChannel;

public class L2RPainter extends DanMuPainter {

    @Override
    protected void layout(DanMuModel danMuModel, DanMuChannel channel) {
            // The item retires only when its x reaches the channel width plus its own width; e.g.
            // width 1000 and item width 200 retire at x 1200.
            if (danMuModel.getX() >= channel.width + danMuModel.getWidth()) {
                danMuModel.setAlive(false);
            } else {
                // Each pass adds 1.5 times the speed, so a speed of 4 moves the item 6 units.
                danMuModel.setStartPositionX(danMuModel.getX() + danMuModel.getSpeed() * 1.5f);
            }
    }
}
