// Stand-in for Minecraft 26.2 (the host, not the mod): the client: its screen, key mappings, particles and tick.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;

public class Minecraft {
    public final Gui gui = new Gui();
    public final Font font = new Font();
    public final ClientLevel level = new ClientLevel();
    public final ParticleEngine particleEngine = new ParticleEngine(level);
    /**
     * Screens always get this fixed 427 by 240 size, while Minecraft uses the window's scaled
     * size.
     */
    private final int width = 427;
    private final int height = 240;

    public void setScreenAndShow(Screen screen) {
        gui.setScreen(screen);
        if (screen != null) screen.init(this, width, height);
    }

    public void tick() {
        particleEngine.tick();
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
            listener.onEndTick(this);
        }
    }
}
