package com.lansanor.grapplehookmod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.lansanor.grapplehookmod.item.GrappleTier;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** The game's part in the tests: starts the mod once, as Fabric Loader does, and sets up a level. */
final class TestGame {

    /**
     * Makes the entrypoints run only once, however many tests call start. The method is
     * synchronized in case tests run in parallel.
     */
    private static boolean started;

    private TestGame() {}

    static synchronized void start() {
        if (!started) {
            started = true;
            // Main runs before client, as Fabric Loader runs them.
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        }
    }

    static Item hook(GrappleTier tier) {
        // GOLD, for example, gives grapple_hook_gold.
        return BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("grapplehookmod", "grapple_hook_" + tier.name().toLowerCase()));
    }

    /** A player at the origin looking to +Z with that tier's hook in hand, whom the client plays as. */
    static ServerPlayer player(ServerLevel level, GrappleTier tier) {
        start();
        ServerPlayer player = new ServerPlayer(level);
        level.addFreshEntity(player);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(hook(tier)));
        Minecraft client = Minecraft.getInstance();
        // A fresh client level on each call drops client entities left by earlier players.
        client.level = new ClientLevel();
        client.player = new LocalPlayer(client.level);
        // Sharing the UUID makes the mod treat this server player as the one the client plays.
        client.player.setUUID(player.getUUID());
        return player;
    }

    /** The sounds played in that level, in order. */
    static List<SoundEvent> sounds(Level level) {
        return level.sounds.stream().map(Level.PlayedSound::sound).toList();
    }

    static void assertNear(double x, double y, double z, Vec3 actual) {
        // Each axis has 0.01 of slack.
        assertEquals(x, actual.x, 0.01, "x of " + actual);
        assertEquals(y, actual.y, 0.01, "y of " + actual);
        assertEquals(z, actual.z, 0.01, "z of " + actual);
    }

    /** A 5x5 wall of solid blocks across +Z at that distance. */
    static void wall(ServerLevel level, int z) {
        // x from -2 to 2 and y from 0 to 4 make 25 blocks centred on x = 0.
        for (int x = -2; x <= 2; x++) {
            for (int y = 0; y < 5; y++) {
                level.setBlockAndUpdate(new BlockPos(x, y, z), BlockState.SOLID);
            }
        }
    }
}
