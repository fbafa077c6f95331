// Stand-in for Minecraft 26.2 (the host, not the mod): where damage comes from: its kind, the entity behind it and the weapon used, if any.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final Entity causingEntity;
    private final ItemStack weapon;

    public DamageSource(ResourceKey<DamageType> type, Entity causingEntity, ItemStack weapon) {
        this.type = type;
        this.causingEntity = causingEntity;
        this.weapon = weapon;
    }

    public boolean is(ResourceKey<DamageType> key) {
        return type.equals(key);
    }

    public Entity getEntity() {
        return causingEntity;
    }

    public ItemStack getWeaponItem() {
        return weapon;
    }
}
