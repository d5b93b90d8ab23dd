// Stand-in for the game's CommandSource: only what the mod calls, with plain behaviour.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    CommandSource NULL = message -> { };

    void sendSystemMessage(Component message);
}
