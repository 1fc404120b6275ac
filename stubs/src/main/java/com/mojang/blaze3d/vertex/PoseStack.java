// Stand-in for Minecraft's (Blaze3D) PoseStack: only what the mod and the stand-in game use.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionfc;

public class PoseStack {
    /**
     * Position matrices only; Minecraft's poses also carry a normal matrix that scale and rotation
     * update.
     */
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() {
        this.poses.addLast(new Matrix4f());
    }

    public void pushPose() {
        this.poses.addLast(new Matrix4f(this.poses.getLast()));
    }

    public void popPose() {
        if (this.poses.size() == 1) {
            throw new IllegalStateException("Pose stack underflow");
        }
        this.poses.removeLast();
    }

    public void translate(float x, float y, float z) {
        this.poses.getLast().translate(x, y, z);
    }

    public void scale(float x, float y, float z) {
        this.poses.getLast().scale(x, y, z);
    }

    public void mulPose(Quaternionfc rotation) {
        this.poses.getLast().rotate(rotation);
    }
}
