// Stand-in for Minecraft.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Records every vertex it is given, so a run can read what was drawn. */
public class VertexConsumer {
    public final List<Vertex> vertices = new ArrayList<>();

    public static final class Vertex {
        public Vector3f pos;
        public float[] color;
        public float u, v;
        public int light;
    }

    private Vertex last() {
        return vertices.get(vertices.size() - 1);
    }

    public VertexConsumer addVertex(Matrix4f matrix, float x, float y, float z) {
        Vertex vertex = new Vertex();
        vertex.pos = matrix.transformPosition(new Vector3f(x, y, z));
        vertices.add(vertex);
        return this;
    }

    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        return addVertex(pose.pose(), x, y, z);
    }

    public VertexConsumer setColor(float red, float green, float blue, float alpha) {
        last().color = new float[] {red, green, blue, alpha};
        return this;
    }

    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        return setColor(red / 255f, green / 255f, blue / 255f, alpha / 255f);
    }

    public VertexConsumer setUv(float u, float v) {
        last().u = u;
        last().v = v;
        return this;
    }

    public VertexConsumer setLight(int light) {
        last().light = light;
        return this;
    }

    /**
     * Overlay and normals are accepted but never stored here, whereas Minecraft's vertex consumers
     * write them into the vertex data.
     */
    public VertexConsumer setOverlay(int overlay) { return this; }
    public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { return this; }
    public VertexConsumer setNormal(float x, float y, float z) { return this; }
}
