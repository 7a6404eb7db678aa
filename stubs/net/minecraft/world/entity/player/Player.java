// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private HumanoidArm mainArm = HumanoidArm.RIGHT;

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    /**
     * Fixed at the standing height. Minecraft lowers the eyes when the player crouches or swims.
     */
    @Override
    public float getEyeHeight() { return 1.62f; }

    public ItemCooldowns getCooldowns() { return cooldowns; }
    public ItemStack getItemInHand(InteractionHand hand) { return hands.get(hand); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }
    public HumanoidArm getMainArm() { return mainArm; }
    public void setMainArm(HumanoidArm mainArm) { this.mainArm = mainArm; }
}
