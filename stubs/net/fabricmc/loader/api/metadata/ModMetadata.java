// Stand-in for Fabric Loader's mod metadata, which no reachable registry serves.
package net.fabricmc.loader.api.metadata;

import net.fabricmc.loader.api.Version;

public interface ModMetadata {
    Version getVersion();
}
