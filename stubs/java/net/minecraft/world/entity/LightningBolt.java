// Stand-in for Minecraft 26.2 (the host, not the mod): a lightning bolt: it stays a few ticks where it was put, then goes.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private int life = 2;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        if (--life < 0) discard();
    }
}
