/*
 * Tests the drowned necromancer boss by spawning it in a fresh host, optionally in a pool, and
 * ticking until it reaches a given casting type. `now` adds up every tick run through tick() in
 * the test, including across several start() calls, and the timing asserts use it. load() rebuilds
 * the boss from its saved NBT with one key replaced, which the tests use to set cooldowns, the
 * summon tier and the tracked minion ids. The departures test then saves the level data and checks
 * that no entries are left.
 */
package net.ralnolia.mcaugmented.gameplay.mobs.necromancer;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInHost;
import net.ralnolia.mcaugmented.client.model.ModelDrowned_necromancer;
import net.ralnolia.mcaugmented.entity.zombie.DrownedNecromancerEntity;
import org.junit.jupiter.api.Test;

/** Jobs 20-22: the drowned necromancer, its minions. */
class DrownedNecromancerTest {
	/**
	 * The boss type is looked up by its registry id.
	 */
	private static final EntityType<?> BOSS = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse("mc_augmented:drowned_necromancer"));
	private StandInHost host;
	private ServerLevel level;
	private DrownedNecromancerEntity boss;
	/**
	 * Never reset by start(), so it counts ticks from the start of the test.
	 */
	private int now;

	private void stone(int x, int y, int z) {
		level.setBlock(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), 3);
	}

	private void pit(int h) {
		// Lays a 3 by 3 floor at y h-1 and a ring at y h, leaving the centre open. For pit(200),
		// the floor is at 199 and the ring at 200, so the boss spawned at (0, 200, 0) stands in a
		// one-block hole.
		for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) for (int y = h - 1; y <= (x == 0 && z == 0 ? h - 1 : h); y++) stone(x, y, z);
	}

	private void start(boolean water, int y) {
		host = StandInHost.start(Dist.CLIENT);
		level = host.level;
		// A pool inside a wide floor, so a boss that swims out walks on instead of falling off the world.
		for (int x = -40; x <= 40 && water; x++) for (int z = -40; z <= 40; z++) for (int h = -1; h < (Math.max(Math.abs(x), Math.abs(z)) > 12 ? 0 : 5); h++)
			level.setBlock(new BlockPos(x, h, z), (h < 0 ? Blocks.STONE : Blocks.WATER).defaultBlockState(), 3);
		// The huge absorption keeps the player alive through the long runs.
		host.player.setAbsorptionAmount(1e6F);
		host.player.setPos(5.5, 0, 0.5);
		boss = (DrownedNecromancerEntity) BOSS.spawn(level, new BlockPos(0, y, 0), MobSpawnType.SPAWN_EGG);
	}

	private void load(String key, Tag value) {
		// The boss field then points at the new entity, so earlier references to the old boss are
		// stale.
		CompoundTag tag = boss.saveWithoutId(new CompoundTag());
		tag.put(key, value);
		boss.discard();
		boss = (DrownedNecromancerEntity) BOSS.create(level);
		boss.load(tag);
		level.addFreshEntity(boss);
	}

	private List<Mob> minions() {
		// Counts every drowned or skeleton in the level, not only the boss's own minions.
		return level.entities.stream().filter(e -> e instanceof Drowned || e instanceof AbstractSkeleton).map(Mob.class::cast).toList();
	}

	private static boolean is(Mob m, String kinds) {
		// The pattern must match all of the type's text after "entity.", with alternatives joined
		// by |.
		return ("" + m.getType()).matches("entity\\.(" + kinds + ")");
	}

	private List<Entity> tridents() {
		return level.entities.stream().filter(e -> e instanceof ThrownTrident t && t.getOwner() == boss).toList();
	}

	private int tick(int n) {
		host.tick(n);
		return now += n;
	}

	/**
	 * Ticks one at a time until the boss casts the given type, failing once the running total
	 * passes 9000.
	 */
	private void cast(int type) {
		while (boss.getCastingType() != type) assertTrue(tick(1) < 9000);
	}

	@Test
	void summonStormAndDash() {
		start(true, 0);
		cast(1);
		// Target east, wall south.
		host.player.setPos(boss.getX() + 5, 0, boss.getZ());
		// A wall 25 wide and 5 tall, two blocks south of the boss.
		for (int x = -12; x <= 12; x++) for (int y = 0; y < 5; y++) stone(x, y, (int) Math.floor(boss.getZ()) + 2);
		tick(10);
		var model = new ModelDrowned_necromancer<>(ModelDrowned_necromancer.createBodyLayer().bakeRoot());
		model.setupAnim(boss, 0, 0, boss.tickCount + 0.5F, 0, 0);
		// With the cast's ticks plus a half-tick, the right arm's xRot is -π × 10.5 / 40.
		assertEquals(-Math.PI * 10.5 / 40, model.arm_right.xRot, 1e-5);
		tick(28);
		assertTrue(minions().isEmpty());
		// The minions appear 39 ticks after the summon cast begins.
		int summon = tick(1);
		assertEquals(4, minions().size());
		for (Mob m : minions())
			assertTrue(Math.abs(Math.hypot(m.getX() - boss.getX(), m.getZ() - boss.getZ()) - 4.25) <= 1.75 && m.isInWater() && is(m, "drowned|.*bubble_coral"));
		cast(2);
		tick(18);
		assertTrue(tridents().isEmpty());
		// Storm tridents appear 19 ticks into cast 2.
		int storm = tick(1);
		var fell = tridents();
		// Between 1 and 7 tridents fall, and none can be picked up.
		assertTrue(!fell.isEmpty() && fell.size() < 8 && fell.stream().allMatch(t -> ((ThrownTrident) t).pickup == AbstractArrow.Pickup.DISALLOWED));
		// First dash: sideways, off the wall.
		List<Integer> dashes = new ArrayList<>();
		while (boss.getCastingType() != 2 && now < storm + 300) {
			Vec3 from = boss.position();
			tick(1);
			Vec3 step = boss.position().subtract(from);
			// A horizontal step above 0.72 counts as a dash. The first five dashes must move only
			// toward -Z, away from the south wall.
			if (step.horizontalDistance() > 0.72 && dashes.add(now - storm) && dashes.size() <= 5) assertTrue(step.x == 0 && step.z < -0.7);
		}
		// The next storm starts 240 ticks after the last one.
		assertEquals(storm + 240, now);
		// Dashes run on ticks 1 to 5 after the storm, and again at 181.
		assertEquals(List.of(1, 2, 3, 4, 5, 181), dashes.subList(0, 6));
		cast(1);
		// The next summon comes 300 ticks after the previous one.
		assertEquals(summon + 300, now);
	}

	@Test
	void stormImpactsAndStrays() {
		// All on one spot of a 2x2 floor.
		start(false, 200);
		// The long summon cooldown leaves only the storm to act.
		load("SummonCooldownTicks", NumericTag.valueOf(99999));
		pit(200);
		// A 2 by 2 floor at x 3..4, z 0..1, so the entities placed at (4, 200, 1) stand on it.
		for (int x = 3; x < 5; x++) for (int z = 0; z < 2; z++) stone(x, 199, z);
		host.player.setPos(-2.5, 200, 0.5);
		while (boss.getTarget() == null) assertTrue(tick(1) < 999);
		// The list holds a second server player, an iron golem, a villager, another boss without
		// AI, and the tested boss. Only the first four are placed on the floor.
		List<LivingEntity> all = List.of(new ServerPlayer(host.server, level), EntityType.IRON_GOLEM.create(level),
				EntityType.VILLAGER.create(level), (Mob) BOSS.create(level), boss);
		((Mob) all.get(3)).setNoAi(true);
		for (Entity e : all.subList(0, 4)) {
			e.setPos(4, 200, 1);
			level.addFreshEntity(e);
		}
		while (tridents().isEmpty()) assertTrue(tick(1) < 999);
		var storm = tridents();
		tick(100);
		assertTrue(storm.stream().anyMatch(t -> !t.isRemoved()));
		tick(1);
		// The storm tridents outlast 100 ticks, but all are gone one tick later.
		assertTrue(storm.stream().allMatch(Entity::isRemoved));
		while (all.get(1).getHealth() == 100 && tick(1) < 8000);
		assertEquals(List.of(15F, 95F, 20F, 80F, 80F), all.stream().map(LivingEntity::getHealth).toList());
	}

	@Test
	void tiersSavingAndPlacement() {
		for (var kind : Map.of("tier_2", "reef_drowned|.*fire_coral", "tier_3", "deep_drowned|.*horn_coral", "bogus", "drowned|.*bubble_coral").entrySet()) {
			start(true, 0);
			cast(1);
			// Loading mid-cast clears the casting type, as the next line checks.
			load("SummonTier", StringTag.valueOf(kind.getKey()));
			assertEquals(0, boss.getCastingType());
			cast(1);
			tick(39);
			// The drowned count must be a substring of "124", so counts of 1, 2 and 4 pass.
			assertTrue("124".contains("" + minions().stream().filter(m -> m instanceof Drowned).count()));
			for (Mob m : minions()) assertTrue(is(m, kind.getValue()));
		}
		// Five tracked leave no room for four.
		ListTag ids = new ListTag();
		for (int i = 0; i < 5; i++) ids.add(StringTag.valueOf("0-0-0-0-" + i));
		start(true, 0);
		load("SummonedMinions", ids);
		tick(100);
		assertTrue(minions().isEmpty());
		// No group fits; no melee while casting.
		start(false, 0);
		// The long storm cooldown leaves only the summon cast.
		load("StormCooldownTicks", NumericTag.valueOf(99999));
		pit(0);
		var p = host.player;
		p.setAbsorptionAmount(0);
		p.setPos(1.7, 0, 0.5);
		cast(1);
		tick(39);
		assertEquals(20, p.getHealth());
		tick(20);
		// The player is untouched during the 39 casting ticks and loses 3 to melee once the cast
		// ends.
		assertEquals(17, p.getHealth());
		assertTrue(minions().isEmpty());
	}

	@Test
	void minionsAndDepartures() {
		start(true, 0);
		var p = host.player;
		var ds = level.damageSources();
		// The player stands far away, so the minions take the villager as their target.
		p.setPos(200, 0, 200);
		Mob villager = EntityType.VILLAGER.spawn(level, new BlockPos(4, 0, 0), MobSpawnType.SPAWN_EGG);
		cast(1);
		int born = tick(39);
		var m = minions();
		assertEquals(4, m.size());
		// Every minion is a plain drowned with an empty hand that targets the villager.
		for (Mob x : m) assertTrue(is(x, "drowned") && x.getMainHandItem().isEmpty() && x.getTarget() == villager);
		// Undead hurt by the boss do not target it.
		for (String egg : List.of("reef_drowned", "deep_drowned")) {
			Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse("mc_augmented:" + egg + "_spawn_egg"));
			p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
			item.useOn(new UseOnContext(p, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, Direction.UP, BlockPos.ZERO, false)));
			// Takes the last entity in the level as the one the egg spawned.
			Mob spawned = (Mob) level.entities.get(level.entities.size() - 1);
			assertTrue(spawned instanceof Drowned && is(spawned, egg) && spawned.hurt(ds.mobAttack(boss), 1));
		}
		p.attack(m.get(0));
		m.get(1).setTarget(m.get(2));
		tick(2);
		// Minion 0 keeps no mob attacker after the player's hit, and minion 1 drops minion 2 as
		// its target.
		assertNull(m.get(0).getLastHurtByMob());
		assertNotSame(m.get(2), m.get(1).getTarget());
		assertTrue(level.entities.stream().noneMatch(e -> e instanceof Mob x && x.getTarget() == boss));
		// Killing minion 0 drops no experience and lowers the active count to 3.
		m.get(0).hurt(ds.playerAttack(p), 100);
		tick(20);
		assertTrue(level.entities.stream().noneMatch(e -> e instanceof ExperienceOrb));
		assertEquals(3, boss.getActiveSummonCount());
		// Killed while the boss is unloaded: saved, drained (repeat, bad id dropped).
		boss.remove(Entity.RemovalReason.UNLOADED_TO_CHUNK);
		m.get(2).hurt(ds.magic(), 100);
		tick(20);
		level.getDataStorage().save();
		// Type 8 reads string entries from NBT. A duplicate id and an unreadable one are appended
		// so the reload must ignore both.
		ListTag ids = boss.saveWithoutId(new CompoundTag()).getList("SummonedMinions", 8);
		ids.add(ids.get(0));
		ids.add(StringTag.valueOf("x"));
		load("SummonedMinions", ids);
		tick(20);
		// After the reload, the death of minion 2, recorded while the boss was unloaded, is
		// counted.
		assertEquals(2, boss.getActiveSummonCount());
		// A killed boss retires its list; decay at age 600.
		boss.hurt(ds.magic(), 1000);
		tick(born + 600 - now);
		// At age 600, minion 1 is down to 16 health and falls to 12 after 20 more ticks.
		assertEquals(16, m.get(1).getHealth());
		tick(20);
		assertEquals(12, m.get(1).getHealth());
		tick(80);
		level.getDataStorage().save();
		CompoundTag d = level.getDataStorage().saved.get("mc_augmented_necromancer_departures");
		// Type 10 reads compound entries. Both lists in the saved departures data are empty by
		// now.
		assertEquals(0, d.getList("RetiredOwners", 10).size() + d.getList("Departures", 10).size());
	}
}
