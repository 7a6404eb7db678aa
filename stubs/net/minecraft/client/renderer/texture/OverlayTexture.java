// Stand-in for Minecraft.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    private OverlayTexture() {}

    /**
     * Zero in this stub; the game's value is nonzero.
     */
    public static final int NO_OVERLAY = 0;
}
