// Stand-in for Minecraft 26.2 (the host, not the mod): the blocks of the host's world.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block("air", 0, false, false);
    public static final Block STONE = new Block("stone", 1.5f, false, false);
    public static final Block DIRT = new Block("dirt", 0.5f, false, false);
    public static final Block GRASS_BLOCK = new Block("grass_block", 0.6f, false, false);
    public static final Block WATER = new Block("water", 100, false, true);
    public static final Block BEDROCK = new Block("bedrock", -1, false, false);
    public static final Block OBSIDIAN = new Block("obsidian", 50, false, false);
    public static final Block CHEST = new Block("chest", 2.5f, true, false);
    public static final Block SPAWNER = new Block("spawner", 5, true, false);
    public static final Block END_PORTAL_FRAME = new Block("end_portal_frame", -1, false, false);
    public static final Block END_PORTAL = new Block("end_portal", -1, true, false);

    /**
     * This searches only these eleven blocks, with names that have no namespace, and gives null
     * for any other name; the game's block registry gives air for an unknown name.
     */
    public static Block byName(String name) {
        for (Block block : new Block[] {AIR, STONE, DIRT, GRASS_BLOCK, WATER, BEDROCK, OBSIDIAN, CHEST, SPAWNER, END_PORTAL_FRAME, END_PORTAL}) {
            if (block.toString().equals(name)) return block;
        }
        return null;
    }
}
