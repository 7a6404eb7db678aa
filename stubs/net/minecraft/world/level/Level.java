// Stand-in for Minecraft.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    private final boolean clientSide;
    private final Set<BlockPos> solidBlocks = new HashSet<>();
    private final List<Entity> entities = new ArrayList<>();
    /** Every sound played here, in order, so a run can show them. */
    public final List<PlayedSound> sounds = new ArrayList<>();

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() { return clientSide; }
    public Set<BlockPos> solidBlocks() { return solidBlocks; }
    public List<Entity> entities() { return entities; }

    public BlockState getBlockState(BlockPos pos) {
        return solidBlocks.contains(pos) ? BlockState.SOLID : BlockState.AIR;
    }

    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        if (state.isAir()) solidBlocks.remove(pos); else solidBlocks.add(pos);
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    /**
     * Sounds are only logged, and except, source, volume and pitch are ignored. Minecraft sends
     * the sound to nearby players.
     */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(sound, pos));
    }

    public record PlayedSound(SoundEvent sound, BlockPos pos) {}
}
