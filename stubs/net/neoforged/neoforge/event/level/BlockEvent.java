// Stand-in for NeoForge: events about blocks.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEvent {
    /**
     * Fired when a player breaks a block.
     */
    public static class BreakEvent extends BlockEvent {
        private final BlockState state;
        private final Player player;

        /**
         * Cannot be canceled here, unlike NeoForge's BreakEvent.
         */
        public BreakEvent(BlockState state, Player player) {
            this.state = state;
            this.player = player;
        }

        public BlockState getState() {
            return state;
        }

        public Player getPlayer() {
            return player;
        }
    }
}
