// Stand-in for Minecraft.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    private DamageTypeTags() {}

    public static final TagKey<DamageType> IS_FALL = new TagKey<>(Identifier.fromNamespaceAndPath("minecraft", "is_fall"));
}
