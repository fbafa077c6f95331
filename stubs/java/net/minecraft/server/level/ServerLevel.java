// Stand-in for Minecraft 26.2 (the host, not the mod): the server's world. It ticks its entities, sends particles and sounds to the
// players near them and tells the players of motion that was changed (hurtMarked).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final RegistryAccess registryAccess = new RegistryAccess()
            .with(Registries.ENCHANTMENT, new Registry<Enchantment>(Registries.ENCHANTMENT, EnchantmentLoader::load));
    private final DamageSources damageSources = new DamageSources();

    @Override
    public boolean isClientSide() {
        return false;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof ServerPlayer player && !player.isRemoved()) players.add(player);
        }
        return players;
    }

    public void tick() {
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved()) entity.tick();
        }
        entities.removeIf(Entity::isRemoved);
        for (Entity entity : entities) {
            if (entity.hurtMarked) {
                entity.hurtMarked = false;
                sendNear(entity.getX(), entity.getY(), entity.getZ(), 64, new ClientboundSetEntityMotionPacket(entity));
            }
        }
    }

    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count,
                             double xDist, double yDist, double zDist, double speed) {
        return sendNear(x, y, z, 32, new ClientboundLevelParticlesPacket(particle, x, y, z,
                (float) xDist, (float) yDist, (float) zDist, (float) speed, count));
    }

    public void playSound(Entity except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        // except is ignored, so a player passed there hears the sound too, unlike the game; volume
        // and pitch only set the range, and the packet carries neither.
        sendNear(x, y, z, volume > 1 ? 16 * volume : 16, new ClientboundSoundPacket(sound, x, y, z));
    }

    private int sendNear(double x, double y, double z, double range, Packet packet) {
        int sent = 0;
        for (ServerPlayer player : players()) {
            double dx = player.getX() - x, dy = player.getY() - y, dz = player.getZ() - z;
            if (dx * dx + dy * dy + dz * dz < range * range) {
                player.connection.send(packet);
                sent++;
            }
        }
        return sent;
    }
}
