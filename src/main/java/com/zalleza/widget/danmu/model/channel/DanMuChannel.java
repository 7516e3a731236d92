package com.zalleza.widget.danmu.model.channel;

/**
 * One horizontal lane that danmu travel along.
 */
public class DanMuChannel {
    /**
     * DanMuPainter hands the channel to layout without reading this width itself.
     */
    public int width;
}
