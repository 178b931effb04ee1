// Stand-in for Minecraft: the client, with its player, level and open screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public Player player;
    public Level level;
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /**
     * Gives the screen the GUI size of an 854x480 window before it is shown; null closes it.
     */
    public void setScreen(Screen screen) {
        if (screen != null) {
            // Fixed size; Minecraft uses the window's scaled size.
            screen.init(this, 427, 240);
        }
        this.screen = screen;
    }
}
