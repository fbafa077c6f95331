// Stand-in for Minecraft 26.2 (the host, not the mod): enchantments are data: one resolves only when
// data/<namespace>/enchantment/<path>.json is on the class path.
package net.minecraft.server.level;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.enchantment.Enchantment;

class EnchantmentLoader {
    static Enchantment load(Identifier id) {
        String path = "data/" + id.namespace() + "/enchantment/" + id.path() + ".json";
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
            if (in == null) return null;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return new Enchantment(json.get("max_level").getAsInt());
        } catch (Exception e) {
            throw new IllegalStateException("Bad enchantment " + path, e);
        }
    }
}
