// Stand-in for the game's ServerPlayer: plain, only what the mod calls.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    public final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(EntityType.PLAYER, level);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    // The client moves the player in the game; on the server it does not walk by itself.
    @Override
    public void travel(Vec3 input) {}
}
