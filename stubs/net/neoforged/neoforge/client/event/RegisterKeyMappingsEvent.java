// Stand-in for NeoForge: fired on the mod bus so that mods register their key mappings.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;

public class RegisterKeyMappingsEvent {
    public void register(KeyMapping mapping) {
        KeyMapping.REGISTERED.put(mapping.getKey(), mapping);
    }
}
