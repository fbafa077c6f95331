/*
 * Client-side setup that registers the renderer provider for the stun particle and gives two ways
 * to open the config screen. One is a key binding, C by default, that works only when no screen is
 * open. The other is a button added to the pause screen when the config allows it.
 */
package com.nortevel.macesarebetter;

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

public class MacesAreBetterClient implements ClientModInitializer {

    private static KeyMapping openMenuKey;

    @Override
    public void onInitializeClient() {
        ParticleProviderRegistry.getInstance().register(
                MacesAreBetter.STUN_PARTICLE,
                StunParticle.Provider::new
        );

        openMenuKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.maces_are_better.open_config",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_C,
                KeyMapping.Category.MISC
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop drains every queued press in one tick; the null-screen check keeps the key
            // from opening the menu over chat or other screens.
            while (openMenuKey.consumeClick()) {
                if (client.screen == null) {
                    // A null parent is passed because no screen was open.
                    client.setScreen(new MacesAreBetterConfigScreen(null));
                }
            }
        });

        ScreenEvents.AFTER_INIT.register((client, screen, width, height) -> {
            // The flag is read each time the pause screen initializes, so a changed setting shows
            // on the next open.
            if (screen instanceof PauseScreen && MacesAreBetterConfig.get().showPauseMenuButton) {
                Button btn = Button.builder(
                        Component.literal("Maces Are Better"),
                        button -> client.setScreen(new MacesAreBetterConfigScreen(screen))
                ).bounds(width - 130, 6, 120, 20).build();
                Screens.getWidgets(screen).add(btn);
            }
        });
    }
}
