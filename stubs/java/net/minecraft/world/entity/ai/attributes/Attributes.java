// Stand-in for Minecraft 26.2 (the host, not the mod): the attributes the host keeps.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class Attributes {
    private static final Attribute ARMOR_ATTRIBUTE = new Attribute("armor", 0, 30);
    private static final Attribute MAX_HEALTH_ATTRIBUTE = new Attribute("max_health", 1, 1024);
    public static final Holder<Attribute> ARMOR = () -> ARMOR_ATTRIBUTE;
    public static final Holder<Attribute> MAX_HEALTH = () -> MAX_HEALTH_ATTRIBUTE;
}
