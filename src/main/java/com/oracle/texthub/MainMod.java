/*
 * Entry point that only logs a startup message; MOD_ID and LOGGER are reused by the client
 * classes.
 */
package com.oracle.texthub;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainMod implements ModInitializer {
	public static final String MOD_ID = "oracleth";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Oracle Text Hub ha sido inicializado.");
	}
}
