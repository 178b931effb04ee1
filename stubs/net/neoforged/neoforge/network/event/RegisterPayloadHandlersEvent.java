// Stand-in for NeoForge: fired on the mod bus so that mods register their payloads.
package net.neoforged.neoforge.network.event;

import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent {
    /**
     * The version is ignored here; NeoForge checks it against the other side.
     */
    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar();
    }
}
