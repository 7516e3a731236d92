package com.zalleza.widget.danmu.model;

/**
 * One danmu (a line of text crossing the screen): its position, size, speed and whether it is
 * still on screen.
 */
public class DanMuModel {
    public String text;
    private float x;
    private float y;
    private int width;
    private float speed;
    /**
     * A model starts alive; DanMuPainter still lays it out but skips drawing it once alive is
     * false.
     */
    private boolean alive = true;

    public float getX() {
        return x;
    }

    public void setStartPositionX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    /**
     * This is the top of the text: DanMuPainter puts the baseline at y minus the paint's ascent.
     */
    public void setStartPositionY(float y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean isAlive() {
        return alive;
    }

    public void setAlive(boolean alive) {
        this.alive = alive;
    }
}
