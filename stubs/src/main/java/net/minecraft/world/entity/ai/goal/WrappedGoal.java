// Stand-in for the game's WrappedGoal: plain, only what the mod calls.
package net.minecraft.world.entity.ai.goal;

/**
 * Unlike the game's, this is not a Goal and forwards only start and stop.
 */
public class WrappedGoal {
    private final Goal goal;
    private final int priority;
    private boolean running;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public boolean canBeReplacedBy(WrappedGoal other) { return goal.isInterruptable() && other.priority < priority; }

    public void start() {
        if (!running) {
            running = true;
            goal.start();
        }
    }

    public void stop() {
        if (running) {
            running = false;
            goal.stop();
        }
    }

    public boolean isRunning() { return running; }

    public Goal getGoal() { return goal; }
}
