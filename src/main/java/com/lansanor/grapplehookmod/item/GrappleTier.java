package com.lansanor.grapplehookmod.item;

/**
 * The ordinal travels as GrappleAttachedS2C.tierOrdinal. Reordering or inserting constants changes
 * what that number means on the receiving side.
 */
public enum GrappleTier {

    IRON(12, 10, 0.5f, false),
    GOLD(18, 10, 0.5f, false),
    /**
     * Range is in blocks. Iron and gold use 0.5 fall damage reduction, while diamond and netherite
     * use 1.0.
     */
    DIAMOND(26, 10, 1.0f, false),
    NETHERITE(35, 10, 1.0f, true);

    // Rango de alcance en bloques
    public final int range;

    // Cooldown de la gancho en ticks (20 ticks ≈ 1 segundo)
    public final int cooldownTicks;

    // Reducción de daño por caída
    public final float fallDamageReduction;

    // Si es true => no recibe daño de caída
    public final boolean noFallDamage;

    GrappleTier(int range, int cooldownTicks, float fallDamageReduction, boolean noFallDamage) {
        this.range = range;
        this.cooldownTicks = cooldownTicks;
        this.fallDamageReduction = fallDamageReduction;
        this.noFallDamage = noFallDamage;
    }

    public int getRange() { return range; }

    public int getCooldownTicks() {return cooldownTicks; }

    public float getFallDamageReduction() { return fallDamageReduction; }

    public boolean hasNoFallDamage() { return noFallDamage; }
}
