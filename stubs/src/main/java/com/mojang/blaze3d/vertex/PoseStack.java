// Stand-in for Blaze3D's PoseStack: only the 2D translation the screens use.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<float[]> poses = new ArrayDeque<>();
    private float x, y;

    public void pushPose() {
        poses.push(new float[] { x, y });
    }

    public void popPose() {
        float[] pose = poses.pop();
        x = pose[0];
        y = pose[1];
    }

    public void translate(float x, float y, float z) {
        this.x += x;
        this.y += y;
    }

    /** Host: the current offset, applied to what is drawn. */
    public int offsetX() { return (int) x; }
    public int offsetY() { return (int) y; }
}
