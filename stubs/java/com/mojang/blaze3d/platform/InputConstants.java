// Stand-in for Minecraft 26.2 (the host, not the mod): kinds of input.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM
    }
}
