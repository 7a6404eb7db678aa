// Stand-in for Minecraft.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.rendertype.RenderType;

public class SubmitNodeCollector {
    /** What was drawn, by render type (texture). */
    public final Map<RenderType, VertexConsumer> submitted = new LinkedHashMap<>();

    /** Runs the callback at once, with the current pose. */
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        renderer.render(poseStack.last(), submitted.computeIfAbsent(renderType, type -> new VertexConsumer()));
    }

    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer consumer);
    }
}
