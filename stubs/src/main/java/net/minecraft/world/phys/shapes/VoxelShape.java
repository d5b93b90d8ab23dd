// Stand-in for the game's VoxelShape: plain, only what the mod calls.
package net.minecraft.world.phys.shapes;

// A block's shape is either the full cube or nothing in the stand-in.
public final class VoxelShape {
    public static final VoxelShape EMPTY = new VoxelShape();
    public static final VoxelShape BLOCK = new VoxelShape();

    private VoxelShape() {
    }

    /**
     * Only EMPTY counts as empty here; the game's VoxelShape tests its own boxes.
     */
    public boolean isEmpty() { return this == EMPTY; }
}
