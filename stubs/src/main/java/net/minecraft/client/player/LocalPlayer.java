// Stand-in for the game's LocalPlayer: plain, only what the mod calls.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level) {
        super(EntityType.PLAYER, level);
    }

    @Override
    public boolean isLocalPlayer() {
        return true;
    }
}
