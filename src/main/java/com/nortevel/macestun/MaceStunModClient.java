/*
 * Sets up the client side of the mod by registering the renderer for the stun particle type, a key
 * mapping that defaults to C, and a config button in the pause menu. Each client tick drains the
 * key's presses and opens the config screen only when no screen is showing. After each pause
 * screen finishes initialising, the button is added if the config's showPauseMenuButton flag is
 * on.
 */
package com.nortevel.macestun;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class MaceStunModClient implements ClientModInitializer {

    /**
     * Assigned in onInitializeClient before the tick callback that reads it is registered.
     */
    private static KeyMapping openMenuKey;

    @Override
    public void onInitializeClient() {
        // ── Stun particle renderer ────────────────────────────────────────────
        ParticleProviderRegistry.getInstance().register(
                MaceStunMod.STUN_PARTICLE,
                StunParticle.Provider::new
        );

        // ── Config menu keybind (default: C) ──────────────────────────────────
        openMenuKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.macestun.open_config",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_C,
                KeyMapping.Category.MISC
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop drains every press queued since the last tick; presses counted while a
            // screen is already open are consumed without effect.
            while (openMenuKey.consumeClick()) {
                if (client.gui.screen() == null) {
                    // Passes null as the parent, whereas the pause-menu button passes the pause
                    // screen.
                    client.setScreenAndShow(new MaceStunConfigScreen(null));
                }
            }
        });

        // ── "Maces Are Better" button injected into the pause (Escape) menu ──
        ScreenEvents.AFTER_INIT.register((client, screen, width, height) -> {
            if (screen instanceof PauseScreen
                    && MaceStunConfig.get().showPauseMenuButton) {
                // Place at top-right, out of the way of the other pause-menu buttons
                Button btn = Button.builder(
                        Component.literal("Maces Are Better"),
                        b -> client.setScreenAndShow(new MaceStunConfigScreen(screen))
                ).bounds(width - 130, 6, 120, 20).build();
                // The button is added to the screen's widget list through Fabric's Screens helper.
                Screens.getWidgets(screen).add(btn);
            }
        });
    }
}
