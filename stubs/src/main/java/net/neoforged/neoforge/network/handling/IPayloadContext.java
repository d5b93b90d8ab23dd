// Stand-in for the game's IPayloadContext: plain, only what the mod calls.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    // The player on the receiving side's end of the connection: for server-bound payloads, the server player.
    Player player();
}
