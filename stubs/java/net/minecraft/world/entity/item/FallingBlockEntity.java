// Stand-in for Minecraft 26.2 (the host, not the mod): a falling block: it leaves its place, flies by its motion under gravity,
// and where it lands it sets its block again and hurts the living entities there.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    private BlockState blockState = Blocks.STONE.defaultBlockState();
    private float fallDamagePerDistance;
    private int fallDamageMax;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(EntityTypes.FALLING_BLOCK, level);
        entity.blockState = state;
        entity.snapTo(pos.x() + 0.5, pos.y(), pos.z() + 0.5);
        level.setBlock(pos, Blocks.AIR.defaultBlockState());
        level.addFreshEntity(entity);
        return entity;
    }

    public void setHurtsEntities(float damagePerDistance, int max) {
        this.fallDamagePerDistance = damagePerDistance;
        this.fallDamageMax = max;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    @Override
    protected double getGravity() {
        return 0.04;
    }

    @Override
    protected void causeFallDamage(double distance) {
        int blocks = (int) Math.ceil(distance - 1);
        // Without setHurtsEntities the cap is 0 and entities still take a hurt of 0; the game
        // skips them.
        if (blocks <= 0 || !(level instanceof ServerLevel serverLevel)) return;
        float damage = Math.min((float) Math.floor(blocks * fallDamagePerDistance), fallDamageMax);
        for (Entity hit : level.getEntities(this, getBoundingBox(), e -> e instanceof LivingEntity)) {
            ((LivingEntity) hit).hurtServer(serverLevel, serverLevel.damageSources().fallingBlock(this), damage);
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (onGround()) {
            // Places its block wherever it lands; the game drops an item when it cannot.
            level.setBlock(blockPosition(), blockState);
            discard();
        }
    }
}
