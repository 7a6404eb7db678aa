// Stand-in for Minecraft.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    private RenderTypes() {}

    /** Fails on a texture missing from the assets, as the game does. */
    public static RenderType entityCutout(Identifier texture) {
        // Minecraft does not throw; it draws a missing texture with a placeholder.
        if (RenderTypes.class.getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()) == null) {
            throw new IllegalStateException("Missing texture: " + texture);
        }
        return new RenderType(texture);
    }
}
