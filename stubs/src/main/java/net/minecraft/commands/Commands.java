// Stand-in for the game's Commands: plain, only what the mod calls.
package net.minecraft.commands;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.Vec3;

// Knows one command: /summon <entity id> [x y z] [snbt], coordinates absolute or ~-relative.
public class Commands {
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        String[] parts = (command.startsWith("/") ? command.substring(1) : command).trim().split(" ", 6);
        if (!parts[0].equals("summon") || parts.length < 2) {
            source.sendFailure(Component.literal("Unknown command: " + command));
            return;
        }
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(parts[1]));
        Entity entity = type == null ? null : type.create(source.getLevel());
        if (entity == null) {
            source.sendFailure(Component.literal("Unable to summon " + parts[1]));
            return;
        }
        Vec3 at = source.getPosition();
        // Given only x and y, the position is ignored here, while the game reports an error.
        if (parts.length >= 5) at = new Vec3(coord(parts[2], at.x), coord(parts[3], at.y), coord(parts[4], at.z));
        entity.moveTo(at.x, at.y, at.z, entity.getYRot(), entity.getXRot());
        // Unlike the game, the SNBT applies only to an area effect cloud, and only to its Radius,
        // Duration, WaitTime and custom effects.
        if (parts.length == 6 && entity instanceof AreaEffectCloud cloud) applyCloud(cloud, TagParser.parseTag(parts[5]));
        source.getLevel().addFreshEntity(entity);
    }

    private static double coord(String s, double base) {
        return s.startsWith("~") ? base + (s.length() > 1 ? Double.parseDouble(s.substring(1)) : 0.0) : Double.parseDouble(s);
    }

    private static void applyCloud(AreaEffectCloud cloud, CompoundTag tag) {
        if (tag.contains("Radius")) cloud.setRadius(tag.getFloat("Radius"));
        if (tag.contains("Duration")) cloud.setDuration(tag.getInt("Duration"));
        if (tag.contains("WaitTime")) cloud.setWaitTime(tag.getInt("WaitTime"));
        ListTag effects = tag.getCompound("potion_contents").getList("custom_effects", Tag.TAG_COMPOUND);
        for (int i = 0; i < effects.size(); i++) {
            CompoundTag e = effects.getCompound(i);
            BuiltInRegistries.MOB_EFFECT.getHolder(ResourceLocation.parse(e.getString("id"))).ifPresent(effect ->
                    cloud.addEffect(new MobEffectInstance(effect, e.contains("duration") ? e.getInt("duration") : 1,
                            e.getInt("amplifier"))));
        }
    }
}
