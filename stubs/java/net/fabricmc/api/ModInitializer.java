// Stand-in for Fabric API (the host, not the mod): the main entrypoint of a mod.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
