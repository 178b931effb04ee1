// Stand-in for NeoForge: fired on the game bus around each client tick.
package net.neoforged.neoforge.client.event;

public abstract class ClientTickEvent {
    public static class Post extends ClientTickEvent {
    }
}
