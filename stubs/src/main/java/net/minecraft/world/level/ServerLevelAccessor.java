// Stand-in for the game's ServerLevelAccessor: only what the mod calls, with plain behaviour.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();
}
