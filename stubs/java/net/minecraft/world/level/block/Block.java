// Stand-in for Minecraft 26.2 (the host, not the mod): a block kind: how long it takes to break (negative: never) and whether it
// has a block entity.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;
    private final BlockState defaultState;

    public Block(String name, float destroySpeed, boolean hasBlockEntity, boolean liquid) {
        this.name = name;
        this.defaultState = new BlockState(this, destroySpeed, hasBlockEntity, liquid);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    @Override
    public String toString() {
        return name;
    }
}
