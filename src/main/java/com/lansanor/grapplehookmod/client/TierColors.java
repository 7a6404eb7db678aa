package com.lansanor.grapplehookmod.client;

/**
 * Color de cada tier del gancho, usado para teñirlo al renderizarlo.
 */
public final class TierColors {

    private TierColors() {}

    /** RGBA por tier (componentes 0..1), indexando por el ordinal del tier. */
    public static float[] of(int tierOrdinal) {
        // Ordinal 0 and any unlisted value fall to the neutral default. Each call returns a new
        // array, so callers may modify it.
        return switch (tierOrdinal) {
            case 1 -> new float[]{1.00f, 0.82f, 0.35f, 1f}; // dorado
            case 2 -> new float[]{0.55f, 0.90f, 1.00f, 1f}; // celeste
            case 3 -> new float[]{0.55f, 0.35f, 0.60f, 1f}; // púrpura
            default -> new float[]{0.70f, 0.70f, 0.75f, 1f}; // metálico neutro
        };
    }
}
