// Stand-in for the game's ItemInHandRenderer: plain, only what the mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.*;
import org.joml.Matrix4f;

public class ItemInHandRenderer {
    // Every item "drawn", with the pose it was drawn at, so a frame's result can be seen.
    public final List<Drawn> drawn = new ArrayList<>();

    public void renderItem(Entity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (!stack.isEmpty()) {
            drawn.add(new Drawn(entity, stack.copy(), context, leftHand, new Matrix4f(poseStack.last().pose())));
        }
    }

    public record Drawn(Entity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, Matrix4f pose) {
    }
}
