// Stand-in for Minecraft 26.2 (the host, not the mod): a block in the world.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;
    private final float destroySpeed;
    private final boolean hasBlockEntity;
    private final boolean liquid;

    public BlockState(Block block, float destroySpeed, boolean hasBlockEntity, boolean liquid) {
        this.block = block;
        this.destroySpeed = destroySpeed;
        this.hasBlockEntity = hasBlockEntity;
        this.liquid = liquid;
    }

    public Block getBlock() {
        return block;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean liquid() {
        return liquid;
    }

    /** What an entity stands on and a falling block lands on. */
    public boolean isSolid() {
        return !isAir() && !liquid;
    }

    public boolean hasBlockEntity() {
        return hasBlockEntity;
    }

    public float getDestroySpeed(BlockGetter level, BlockPos pos) {
        return destroySpeed;
    }
}
