/*
 * Draws a thrown hook entity and the chain linking it to its owner. extractRenderState copies the
 * hook's rotation and tier into the state and, when the owner is a Player, an interpolated
 * hand-side origin and hook position. submit then draws the hook head as two crossed quads tinted
 * by tier, and draws a sagging chain from the hook to that origin as 16 segments of two crossed
 * ribbons each. A null lineOrigin is the only signal that no chain should be drawn.
 */
package com.lansanor.grapplehookmod.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.lansanor.grapplehookmod.GrappleHookMod;
import com.lansanor.grapplehookmod.entity.GrappleHookEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class GrappleHookRenderer extends EntityRenderer<GrappleHookEntity, GrappleHookRenderState> {

    // Texturas de la cadena y del gancho; el gancho se tiñe del color del tier.
    private static final Identifier CHAIN_TEXTURE = Identifier.fromNamespaceAndPath(GrappleHookMod.MOD_ID, "textures/entity/grapple_chain.png");
    private static final Identifier HOOK_TEXTURE = Identifier.fromNamespaceAndPath(GrappleHookMod.MOD_ID, "textures/entity/grapple_hook_entity.png");

    /**
     * Packed light value given to every chain vertex in place of the sampled lightCoords that the
     * hook head uses, so the chain does not follow the world light level.
     */
    private static final int FULL_BRIGHT = 0x00F000F0;
    
    // Tamaño del gancho en 3D
    private static final float LENGTH = 0.7f;
    /**
     * Both sizes are used as half-extents around the origin: the head spans -WIDTH..WIDTH (0.24
     * across) and -LENGTH/2..LENGTH/2 (0.7 long).
     */
    private static final float WIDTH = 0.12f;

    public GrappleHookRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public GrappleHookRenderState createRenderState() {
        return new GrappleHookRenderState();
    }

    @Override
    public void extractRenderState(GrappleHookEntity entity, GrappleHookRenderState state, float partialTick) {
        // The parent fills the base state, including lightCoords, which submit reads for the head.
        super.extractRenderState(entity, state, partialTick);

        state.yRot = entity.getYRot();
        state.xRot = entity.getXRot();
        state.tierOrdinal = entity.getTierOrdinal();

        if (entity.getOwner() instanceof Player owner) {
            // The result is +1 for a right main arm and -1 for a left one, and it flips the
            // sideways offsets below.
            int sideMultiplier = (owner.getMainArm() == HumanoidArm.RIGHT) ? 1 : -1;
            
            // Apuntamos a la altura de los ojos, desplazándolos un poco hacia el lado del brazo
            // principal y un poco hacia adelante para simular que inicia en la mano.
            float bodyYaw = Mth.lerp(partialTick, owner.yBodyRotO, owner.yBodyRot);
            // Converts the interpolated body yaw from degrees to radians for the sine and cosine
            // that follow.
            float bodyRotRad = bodyYaw * Mth.DEG_TO_RAD;
            double sinYaw = Mth.sin(bodyRotRad);
            double cosYaw = Mth.cos(bodyRotRad);
            
            double sideOffset = sideMultiplier * 0.35;
            double forwardOffset = 0.8;
            
            // Calculamos origen de la línea dependiendo de la cámara
            double px = owner.xo + (owner.getX() - owner.xo) * partialTick - (sideOffset * cosYaw) - (forwardOffset * sinYaw);
            double py = owner.yo + (owner.getY() - owner.yo) * partialTick + owner.getEyeHeight() - 0.45;
            // With body yaw 0 and the right arm, sin is 0 and cos is 1, so x moves by -0.35 to the
            // side and z moves by +0.8 forward. Together with the eye height minus 0.45, this
            // places the origin roughly at the hand.
            double pz = owner.zo + (owner.getZ() - owner.zo) * partialTick - (sideOffset * sinYaw) + (forwardOffset * cosYaw);
            
            // Si es primera persona, el origen sigue la dirección de la vista
            if (Minecraft.getInstance().options.getCameraType().isFirstPerson() && owner == Minecraft.getInstance().player) {
                // This branch applies only to the local player in first person, and it replaces
                // the body-yaw origin with one that follows where the camera looks.
                Vec3 view = owner.getViewVector(partialTick);
                // Crossing the view with world up gives (-view.z, 0, view.x), a horizontal vector
                // to the side, so only its x and z parts are used.
                Vec3 right = view.cross(new Vec3(0, 1, 0)).normalize();
                px = owner.xo + (owner.getX() - owner.xo) * partialTick + view.x * 0.5 + right.x * 0.4 * sideMultiplier;
                // view.y is not added, so the height stays fixed at eye height minus 0.4 whatever
                // the pitch.
                py = owner.yo + (owner.getY() - owner.yo) * partialTick + owner.getEyeHeight() - 0.4;
                pz = owner.zo + (owner.getZ() - owner.zo) * partialTick + view.z * 0.5 + right.z * 0.4 * sideMultiplier;
            }
            
            state.lineOrigin = new Vec3(px, py, pz);

            // The interpolated hook position becomes the far end of the chain.
            double exactX = Mth.lerp(partialTick, entity.xo, entity.getX());
            double exactY = Mth.lerp(partialTick, entity.yo, entity.getY());
            double exactZ = Mth.lerp(partialTick, entity.zo, entity.getZ());
            
            state.entityPos = new Vec3(exactX, exactY, exactZ);
        } else {
            // Without a player owner there is no hand to start from, and submit skips the chain.
            state.lineOrigin = null;
        }
    }

    @Override
    public void submit(GrappleHookRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState cameraRenderState) {
        // 1. Dibujamos el modelo 3D del Gancho flotando en el aire
        poseStack.pushPose();
        
        // Yaw is applied first, as 180 minus yRot, and pitch second, so the head's length axis
        // points along the hook's flight direction.
        poseStack.mulPose(new Quaternionf().rotateY((float) Math.toRadians(180.0f - state.yRot)));
        poseStack.mulPose(new Quaternionf().rotateX((float) Math.toRadians(state.xRot)));

        // Unknown ordinals fall back to the neutral color in TierColors.
        float[] tint = TierColors.of(state.tierOrdinal);
        int light = state.lightCoords;
        // Two perpendicular quads sent in one submission keep the head visible from the side as
        // well as from above.
        submitNodeCollector.submitCustomGeometry(poseStack, RenderTypes.entityCutout(HOOK_TEXTURE), (pose, vertexConsumer) -> {
            Matrix4f matrix = pose.pose();
            quadXZ(vertexConsumer, matrix, tint, light);
            quadYZ(vertexConsumer, matrix, tint, light);
        });
        
        poseStack.popPose();
        
        // Called after popPose so the parent's drawing does not pick up the head rotation.
        super.submit(state, poseStack, submitNodeCollector, cameraRenderState);

        // 2. Dibujamos la Cadena con efecto curvado
        if (state.lineOrigin != null) {
            // The pose stack is centred on the hook, so chain points are offsets from it. They run
            // from zero at t=0, at the hook, to (dx, dy, dz) at t=1, at the owner's hand.
            float dx = (float) (state.lineOrigin.x - state.entityPos.x);
            float dy = (float) (state.lineOrigin.y - state.entityPos.y);
            float dz = (float) (state.lineOrigin.z - state.entityPos.z);

            RenderType renderType = RenderTypes.entityCutout(CHAIN_TEXTURE);
            
            submitNodeCollector.submitCustomGeometry(poseStack, renderType, (pose, vertexConsumer) -> {
                // len is computed inside the callback and drives both the sag and the texture
                // repeat.
                float len = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
                float cWidth = 0.15f; // Grosor de la cadena
                int segments = 16; // Suavizado de curva en 16 segmentos
                
                // Caída de la curva, proporcional a la longitud de la cadena
                float segmentSag = 0.15f;

                // Each of the 16 iterations draws the straight piece between t=i/16 and
                // t=(i+1)/16.
                for (int i = 0; i < segments; i++) {
                    float t_start = (float) i / segments;
                    float t_end = (float) (i + 1) / segments;

                    // Curva senoidal que simula el cuelgue de la cadena
                    float sagStart = (float) Math.sin(t_start * Math.PI) * len * segmentSag;
                    // sin(tπ) is zero at both ends and 1 at the middle, so the ends stay pinned.
                    // On a 10-block chain the midpoint drops 10 × 0.15 = 1.5 blocks.
                    float sagEnd = (float) Math.sin(t_end * Math.PI) * len * segmentSag;

                    float sx_start = dx * t_start;
                    // Only y is lowered by the sag, so the chain hangs straight down from the
                    // straight line between its ends.
                    float sy_start = dy * t_start - sagStart;
                    float sz_start = dz * t_start;

                    float sx_end = dx * t_end;
                    float sy_end = dy * t_end - sagEnd;
                    float sz_end = dz * t_end;

                    Vec3 diff = new Vec3(sx_end - sx_start, sy_end - sy_start, sz_end - sz_start).normalize();
                    Vec3 up = new Vec3(0, 1, 0);
                    // When a segment is almost vertical, crossing it with world up would give a
                    // near-zero vector, so the x axis is used as the reference instead.
                    if (Math.abs(diff.dot(up)) > 0.99) up = new Vec3(1, 0, 0);

                    // right and realUp are both perpendicular to the segment and to each other,
                    // which gives two crossed ribbons that look solid from any angle.
                    Vec3 right = diff.cross(up).normalize();
                    Vec3 realUp = right.cross(diff).normalize();
                    
                    // v grows by 2 per block of total chain length, so the texture tiles rather
                    // than stretching. A 10-block chain runs v from 0 to 20.
                    float vStart = t_start * len * 2.0f;
                    float vEnd = t_end * len * 2.0f;

                    // The width vector is added and subtracted, so each ribbon is 2 × 0.15 = 0.3
                    // wide.
                    this.drawQuad(pose, vertexConsumer, sx_start, sy_start, sz_start, sx_end, sy_end, sz_end, (float)right.x * cWidth, (float)right.y * cWidth, (float)right.z * cWidth, vStart, vEnd);
                    this.drawQuad(pose, vertexConsumer, sx_start, sy_start, sz_start, sx_end, sy_end, sz_end, (float)realUp.x * cWidth, (float)realUp.y * cWidth, (float)realUp.z * cWidth, vStart, vEnd);
                }
            });
        }
    }

    /**
     * Emits the quad corners in the order start+w, end+w, end-w, start-w. u is 0 on the +w edge
     * and 1 on the -w edge, the color is always opaque white, and the normal is fixed upward.
     */
    private void drawQuad(PoseStack.Pose pose, VertexConsumer vertexConsumer, float sx, float sy, float sz, float ex, float ey, float ez, float wx, float wy, float wz, float vStart, float vEnd) {
        int r = 255, g = 255, b = 255, a = 255;

        vertexConsumer.addVertex(pose, sx + wx, sy + wy, sz + wz)
                .setColor(r, g, b, a)
                .setUv(0f, vStart)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(FULL_BRIGHT)
                .setNormal(pose, 0f, 1f, 0f);

        vertexConsumer.addVertex(pose, ex + wx, ey + wy, ez + wz)
                .setColor(r, g, b, a)
                .setUv(0f, vEnd)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(FULL_BRIGHT)
                .setNormal(pose, 0f, 1f, 0f);

        vertexConsumer.addVertex(pose, ex - wx, ey - wy, ez - wz)
                .setColor(r, g, b, a)
                .setUv(1f, vEnd)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(FULL_BRIGHT)
                .setNormal(pose, 0f, 1f, 0f);

        vertexConsumer.addVertex(pose, sx - wx, sy - wy, sz - wz)
                .setColor(r, g, b, a)
                .setUv(1f, vStart)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(FULL_BRIGHT)
                .setNormal(pose, 0f, 1f, 0f);
    }

    /**
     * Lies flat in the local XZ plane with an up normal; quadYZ stands upright in the YZ plane,
     * crossing it along the length.
     */
    private void quadXZ(VertexConsumer buffer, Matrix4f matrix, float[] tint, int light) {
        vertex(buffer, matrix, -WIDTH, 0.0f, -LENGTH / 2, 0.0f, 0.0f, tint, light, 0.0f, 1.0f, 0.0f);
        vertex(buffer, matrix, WIDTH, 0.0f, -LENGTH / 2, 1.0f, 0.0f, tint, light, 0.0f, 1.0f, 0.0f);
        vertex(buffer, matrix, WIDTH, 0.0f, LENGTH / 2, 1.0f, 1.0f, tint, light, 0.0f, 1.0f, 0.0f);
        vertex(buffer, matrix, -WIDTH, 0.0f, LENGTH / 2, 0.0f, 1.0f, tint, light, 0.0f, 1.0f, 0.0f);
    }

    private void quadYZ(VertexConsumer buffer, Matrix4f matrix, float[] tint, int light) {
        vertex(buffer, matrix, 0.0f, -WIDTH, -LENGTH / 2, 0.0f, 0.0f, tint, light, 1.0f, 0.0f, 0.0f);
        vertex(buffer, matrix, 0.0f, WIDTH, -LENGTH / 2, 1.0f, 0.0f, tint, light, 1.0f, 0.0f, 0.0f);
        vertex(buffer, matrix, 0.0f, WIDTH, LENGTH / 2, 1.0f, 1.0f, tint, light, 1.0f, 0.0f, 0.0f);
        vertex(buffer, matrix, 0.0f, -WIDTH, LENGTH / 2, 0.0f, 1.0f, tint, light, 1.0f, 0.0f, 0.0f);
    }

    /**
     * The tier tint is applied as vertex color. The normal is given raw, not transformed by the
     * pose as in drawQuad.
     */
    private void vertex(VertexConsumer buffer, Matrix4f matrix, float x, float y, float z, float u, float v, float[] tint, int light, float nx, float ny, float nz) {
        buffer.addVertex(matrix, x, y, z)
                .setColor(tint[0], tint[1], tint[2], tint[3])
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light)
                .setNormal(nx, ny, nz);
    }
}
