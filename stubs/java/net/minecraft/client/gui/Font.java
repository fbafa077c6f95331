// Stand-in for Minecraft 26.2 (the host, not the mod): the font widgets draw with (nothing is drawn here).
package net.minecraft.client.gui;

public class Font {
}
