// Stand-in for Minecraft 26.2 (the host, not the mod): a living entity: health, armor, effects, what it holds, shields, and damage
// through hurtServer (armor through getDamageAfterArmorAbsorb) and fall damage.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final AttributeInstance armor;
    private final AttributeInstance maxHealth = new AttributeInstance(Attributes.MAX_HEALTH, 20);
    private float health = 20;
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;
    private boolean usingItem;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<?> type, Level level, double baseArmor) {
        super(type, level);
        armor = new AttributeInstance(Attributes.ARMOR, baseArmor);
    }

    @Override
    public void tick() {
        effects.values().removeIf(effect -> !effect.tick());
        super.tick();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        // Other attributes give null; the game's living entities carry many more.
        return attribute == Attributes.ARMOR ? armor : attribute == Attributes.MAX_HEALTH ? maxHealth : null;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min((float) maxHealth.getValue(), health));
    }

    /** A stronger or, at the same amplifier, longer effect replaces the one the entity has. */
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.getEffect());
        if (old != null && (effect.getAmplifier() < old.getAmplifier()
                || effect.getAmplifier() == old.getAmplifier() && effect.getDuration() <= old.getDuration())) {
            // A weaker effect is dropped; the game keeps it hidden to resume later.
            return false;
        }
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public Iterable<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    public boolean isFallFlying() {
        return false;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack;
        else offHand = stack;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public void startUsingItem(InteractionHand hand) {
        usedHand = hand;
        usingItem = true;
    }

    /** The hand last used, also after the use stopped. */
    public InteractionHand getUsedItemHand() {
        return usedHand;
    }

    public void stopUsingItem() {
        usingItem = false;
    }

    public boolean isBlocking() {
        // Blocks at once; the game's shield waits a few ticks after use starts.
        return usingItem && getItemInHand(usedHand).getItem() instanceof ShieldItem;
    }

    public ItemStack getItemBlockingWith() {
        return isBlocking() ? getItemInHand(usedHand) : ItemStack.EMPTY;
    }

    /** False when nothing was taken: invulnerable, dead, or a raised shield stopped an attack. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isInvulnerable() || !isAlive()) return false;
        // Stops any attack with an entity from any side and leaves the shield unworn, unlike the
        // game.
        if (isBlocking() && source.getEntity() != null) return false;
        setHealth(health - getDamageAfterArmorAbsorb(source, amount));
        // Removed at once with no death animation, and no hurt cooldown spaces hits, unlike the
        // game.
        if (health <= 0) discard();
        return true;
    }

    /** The game's armor rule for an attack without armor toughness. */
    protected float getDamageAfterArmorAbsorb(DamageSource source, float amount) {
        float armorValue = (float) armor.getValue();
        float reduced = Math.min(20, Math.max(armorValue / 5, armorValue - amount / 2));
        return amount * (1 - reduced / 25);
    }

    @Override
    protected void causeFallDamage(double distance) {
        int damage = (int) Math.ceil(distance - 3);
        if (damage > 0 && level instanceof ServerLevel serverLevel) {
            hurtServer(serverLevel, serverLevel.damageSources().fall(), damage);
        }
    }
}
