// Stand-in for the game's GoalSelector: plain, only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

// Each tick: stop goals that cannot go on, start usable goals whose flags are free or held by a
// lower-priority (higher number) interruptable goal, then tick the running goals.
public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> locks = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) { goals.add(new WrappedGoal(priority, goal)); }

    public void removeGoal(Goal goal) { removeAllGoals(g -> g == goal); }

    public void removeAllGoals(Predicate<Goal> filter) {
        for (WrappedGoal g : List.copyOf(goals)) {
            if (filter.test(g.getGoal())) {
                g.stop();
                goals.remove(g);
            }
        }
        locks.values().removeIf(g -> !goals.contains(g));
    }

    public void tick() {
        for (WrappedGoal g : List.copyOf(goals)) { if (g.isRunning() && !g.getGoal().canContinueToUse()) g.stop(); }
        locks.values().removeIf(g -> !g.isRunning());
        for (WrappedGoal g : List.copyOf(goals)) {
            if (g.isRunning() || !goals.contains(g)) continue;
            boolean free = g.getGoal().getFlags().stream().allMatch(f -> !locks.containsKey(f) || !locks.get(f).isRunning() || locks.get(f).canBeReplacedBy(g));
            if (free && g.getGoal().canUse()) {
                for (Goal.Flag f : g.getGoal().getFlags()) {
                    WrappedGoal old = locks.put(f, g);
                    if (old != null) old.stop();
                }
                g.start();
            }
        }
        // Every running goal ticks each call; the game skips goals not needing every tick on
        // alternate ticks.
        for (WrappedGoal g : List.copyOf(goals)) { if (g.isRunning()) g.getGoal().tick(); }
    }
}
