// Stand-in for Fabric Loader's launcher: boots Mixin with the mods' configs and starts the game through a weaving class loader.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public class Knot {
    static KnotClassLoader classLoader;

    public static void main(String[] args) throws Throwable {
        ClassLoader appLoader = ClassLoader.getSystemClassLoader();
        classLoader = new KnotClassLoader(appLoader);

        List<String> configs = new ArrayList<>();
        Enumeration<URL> modFiles = appLoader.getResources("fabric.mod.json");
        while (modFiles.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(modFiles.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                if (!mod.has("mixins")) {
                    continue;
                }
                for (JsonElement entry : mod.getAsJsonArray("mixins")) {
                    // An object entry's environment is ignored, so every config is added, unlike
                    // Fabric Loader, which filters configs by side.
                    configs.add(entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
                }
            }
        }

        MixinBootstrap.init();
        for (String config : configs) {
            Mixins.addConfiguration(config);
        }
        // The side is always CLIENT here, while Fabric Loader sets it from the launch environment.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        MixinServiceKnot.gotoDefaultPhase();

        Thread.currentThread().setContextClassLoader(classLoader);
        Method main = classLoader.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class);
        try {
            main.invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
