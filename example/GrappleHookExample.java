// The game's part, and no more: loads the mod as Fabric Loader does, then plays one grapple on the stand-in host.
import java.util.Locale;

import com.lansanor.grapplehookmod.client.GrappleChainState;
import com.lansanor.grapplehookmod.client.GrappleHookModClient;
import com.lansanor.grapplehookmod.component.GrapplePullComponent;
import com.lansanor.grapplehookmod.entity.GrappleHookEntity;
import com.lansanor.grapplehookmod.item.GrappleTier;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Sets up one hook tier and a wall, uses the hook item twice, then ticks the level until the hook
 * entity is gone and prints each tick.
 */
public final class GrappleHookExample {

    private GrappleHookExample() {}

    /** Arguments: tier name (GOLD) and the distance of the wall ahead (10). */
    public static void main(String[] args) {
        // The name is upper-cased with Locale.ROOT, so "gold" matches GOLD on any system locale. A
        // name with no matching constant makes valueOf throw IllegalArgumentException.
        GrappleTier tier = GrappleTier.valueOf(args.length > 0 ? args[0].toUpperCase(Locale.ROOT) : "GOLD");
        // A non-number makes parseInt throw NumberFormatException. A value of 0 or less puts the
        // wall on or behind the player.
        int distance = args.length > 1 ? Integer.parseInt(args[1]) : 10;

        // Main entrypoints run before client ones, so what they register already exists when the
        // client entrypoint registers its renderer and payload receivers.
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);

        // A player at the origin looking to +Z, at a 5x5 wall that far ahead; the client plays as them.
        ServerLevel level = new ServerLevel();
        // With distance 10 the wall fills x -2 to 2 and y 0 to 4 at z 10, which is 25 blocks.
        for (int x = -2; x <= 2; x++) {
            for (int y = 0; y < 5; y++) {
                level.setBlockAndUpdate(new BlockPos(x, y, distance), BlockState.SOLID);
            }
        }
        ServerPlayer player = new ServerPlayer(level);
        level.addFreshEntity(player);
        Minecraft client = Minecraft.getInstance();
        client.level = new ClientLevel();
        client.player = new LocalPlayer(client.level);
        // ServerPlayNetworking.send delivers to the client only when this UUID equals the server
        // player's. The client receivers compare the same UUID to set isHooked.
        client.player.setUUID(player.getUUID());

        // The id joins grapple_hook_ with the lower-case tier name, so GOLD gives
        // grapplehookmod:grapple_hook_gold.
        Item hook = BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("grapplehookmod", "grapple_hook_" + tier.name().toLowerCase(Locale.ROOT)));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(hook));
        System.out.println(tier + " hook, wall at " + distance + " blocks (range " + tier.getRange() + ")");
        // Both uses happen before any tick, so the second use sees what the first left, with no
        // cooldown tick in between.
        for (int use = 1; use <= 2; use++) {
            System.out.println("right-click " + use + ": " + hook.use(level, player, InteractionHand.MAIN_HAND));
        }

        int sounds = 0, packets = 0;
        // Holds whether the pull was active after the previous tick, so the tick on which it ends
        // can be spotted.
        boolean roped = false;
        // Ends after 200 ticks or once no hook entity remains. If the uses spawned no hook, the
        // loop never runs.
        for (int tick = 1; tick <= 200 && hookOf(level) != null; tick++) {
            level.tick();
            GrappleHookEntity entity = hookOf(level);
            // An active pull counts as anchored. Otherwise a positive dot product of the hook's
            // velocity with the player-to-hook vector means it is moving away: velocity (0,0,1)
            // with the hook 5 blocks ahead gives 5, so it is flying. A zero or negative product
            // means returning.
            String state = entity == null ? "gone" : (GrapplePullComponent.isActive(player) ? "anchored"
                    : entity.getDeltaMovement().dot(entity.position().subtract(player.position())) > 0 ? "flying" : "returning")
                    + " " + entity.position();
            System.out.printf("tick %3d: hook %s, player %s%n", tick, state, player.position());
            for (; sounds < level.sounds.size(); sounds++) {
                System.out.println("    sound " + level.sounds.get(sounds).sound().location());
            }
            for (; packets < player.connection.sent.size(); packets++) {
                if (player.connection.sent.get(packets) instanceof CustomPacketPayload payload) {
                    System.out.println("    client received " + payload);
                }
            }
            if (roped && !GrapplePullComponent.isActive(player)) {
                System.out.printf("    rope released at speed %.2f, a fall would hurt: %s%n", player.getDeltaMovement().length(), fallHurts(player));
            }
            roped = GrapplePullComponent.isActive(player);
        }

        // Shows what the client receivers made of the attach and detach payloads they were handed.
        System.out.println("client anchors: " + GrappleChainState.getAnchors() + ", isHooked: " + GrappleHookModClient.isHooked);
        System.out.println("a fall would hurt now: " + fallHurts(player));
    }

    private static GrappleHookEntity hookOf(ServerLevel level) {
        // With several hooks only the first in the level's list is used. With none, it gives null.
        return level.entities().stream().filter(GrappleHookEntity.class::isInstance).map(GrappleHookEntity.class::cast).findFirst().orElse(null);
    }

    private static boolean fallHurts(ServerPlayer player) {
        // Fabric's invoker returns false if any ALLOW_DAMAGE listener cancels, so true means a
        // 4-point fall hit would go through.
        return ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(player, new DamageSource(DamageTypeTags.IS_FALL), 4.0f);
    }
}
