// Stand-in for Minecraft 26.2 (the host, not the mod): the client's particles. Loading resources makes each registered provider with
// the sprite set of assets/<ns>/particles/<path>.json, whose textures must exist.
package net.minecraft.client.particle;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
    private final ClientLevel level;
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private final RandomSource random = RandomSource.create();
    /** Particles made since the console last asked, by class and sprite. */
    public final Map<String, Integer> made = new TreeMap<>();

    public ParticleEngine(ClientLevel level) {
        this.level = level;
    }

    public void reload() {
        ParticleProviderRegistry.getInstance().factories().forEach((type, factory) -> {
            Identifier id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
            List<TextureAtlasSprite> sprites = loadSprites(id);
            providers.put(type, factory.create(r -> sprites.get(r.nextInt(sprites.size()))));
        });
    }

    private static List<TextureAtlasSprite> loadSprites(Identifier id) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        String path = "assets/" + id.namespace() + "/particles/" + id.path() + ".json";
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        try (InputStream in = loader.getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing particle definition " + path);
            for (JsonElement texture : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("textures")) {
                Identifier name = Identifier.parse(texture.getAsString());
                if (loader.getResource("assets/" + name.namespace() + "/textures/particle/" + name.path() + ".png") == null) {
                    throw new IllegalStateException("Missing texture " + name + " for particle " + id);
                }
                sprites.add(new TextureAtlasSprite(name));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return sprites;
    }

    @SuppressWarnings("unchecked")
    public void handle(ClientboundLevelParticlesPacket packet) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(packet.particle().getType());
        if (provider == null) return;
        for (int i = 0; i < Math.max(1, packet.count()); i++) {
            // Every particle starts at the packet's exact position with zero velocity. The
            // packet's xDist, yDist, zDist and maxSpeed are ignored, unlike the game's client,
            // which spreads and speeds particles by them.
            Particle particle = provider.createParticle(packet.particle(), level, packet.x(), packet.y(), packet.z(), 0, 0, 0, random);
            if (particle == null) continue;
            particles.add(particle);
            String sprite = particle instanceof SingleQuadParticle quad ? " " + quad.getSprite().name() : "";
            made.merge(particle.getClass().getSimpleName() + sprite, 1, Integer::sum);
        }
    }

    public void tick() {
        particles.forEach(Particle::tick);
        particles.removeIf(p -> !p.isAlive());
    }

    public int count() {
        return particles.size();
    }
}
