// Stand-in for Fabric Loader's environment type, which no reachable registry serves.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
