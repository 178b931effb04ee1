// Stand-in for NeoForge: fired on the game bus while the server starts.
package net.neoforged.neoforge.event.server;

/**
 * Carries no server, unlike NeoForge's getServer().
 */
public class ServerStartingEvent {
}
