// Stand-in for Minecraft 26.2 (the host, not the mod): the items the console can hand out.
package net.minecraft.world.item;

public class Items {
    public static final Item MACE = new MaceItem("mace", 500, 5);
    public static final Item SHIELD = new ShieldItem("shield", 336);
    public static final Item STICK = new Item("stick", 0, 0);
}
