// Stand-in for the game's MinecraftServer: plain, only what the mod calls.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final List<ServerLevel> levels = new ArrayList<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final Commands commands = new Commands();

    public void addLevel(ServerLevel level) { levels.add(level); }

    public Commands getCommands() { return commands; }

    // Work handed to the server thread runs at the start of the next tick.
    public void execute(Runnable task) { tasks.add(task); }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        for (ServerLevel level : new ArrayList<>(levels)) level.tick();
    }
}
