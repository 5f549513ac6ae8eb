// Stand-in for the Qihoo LiveCloud SDK's RecordConfig: the output size of a recording (com.qihoo.livecloud.play.RecordConfig), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.play;

public class RecordConfig {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "RecordConfig{width=" + width + ", height=" + height + "}";
    }
}
