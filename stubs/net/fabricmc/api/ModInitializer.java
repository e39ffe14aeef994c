// Stand-in for Fabric Loader's common entrypoint type, which no reachable registry serves.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
