// Stand-in for the game's CommandSourceStack: plain, only what the mod calls.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.*;

public record CommandSourceStack(CommandSource source, Vec3 position, Vec2 rotation, ServerLevel level, int permission,
        String textName, Component displayName, MinecraftServer server, Entity entity, boolean silent) {
    public CommandSourceStack(CommandSource source, Vec3 position, Vec2 rotation, ServerLevel level, int permission,
            String textName, Component displayName, MinecraftServer server, Entity entity) {
        this(source, position, rotation, level, permission, textName, displayName, server, entity, false);
    }

    public CommandSourceStack withSuppressedOutput() {
        return new CommandSourceStack(source, position, rotation, level, permission, textName, displayName, server, entity, true);
    }

    public Vec3 getPosition() { return position; }

    public ServerLevel getLevel() { return level; }

    public void sendFailure(Component message) {
        // Unlike the game, the message is not coloured red, and the source is not asked whether it
        // accepts failures.
        if (!silent) source.sendSystemMessage(message);
    }
}
