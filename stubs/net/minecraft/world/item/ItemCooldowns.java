// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    /**
     * Keyed by item, not the stack's cooldown group.
     */
    private final Map<Item, Integer> ticksLeft = new HashMap<>();

    public boolean isOnCooldown(ItemStack stack) {
        return ticksLeft.getOrDefault(stack.getItem(), 0) > 0;
    }

    public void addCooldown(ItemStack stack, int ticks) {
        ticksLeft.put(stack.getItem(), ticks);
    }

    public void tick() {
        ticksLeft.replaceAll((item, left) -> Math.max(0, left - 1));
    }
}
