// Stand-in for Minecraft 26.2 (the host, not the mod): the attributes the host keeps.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class Attributes {
    private static final Attribute ARMOR_ATTRIBUTE = new Attribute("armor", 0, 30);
    public static final Holder<Attribute> ARMOR = () -> ARMOR_ATTRIBUTE;
}
