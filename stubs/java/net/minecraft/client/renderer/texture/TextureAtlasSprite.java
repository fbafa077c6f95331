// Stand-in for Minecraft 26.2 (the host, not the mod): a texture on the particle atlas.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public record TextureAtlasSprite(Identifier name) {
}
