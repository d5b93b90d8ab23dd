// Stand-in for the game's CommandSource: plain, only what the mod calls.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    CommandSource NULL = message -> { };

    void sendSystemMessage(Component message);
}
