// Stand-in for Fabric Loader's mod version, which no reachable registry serves.
package net.fabricmc.loader.api;

public interface Version {
    String getFriendlyString();
}
