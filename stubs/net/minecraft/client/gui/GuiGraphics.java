// Stand-in for Minecraft: draws nothing, but records each string and item icon drawn, with its position.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    /**
     * "x,y  text" or "x,y  [item id]", in drawing order; what falls outside the scissor box is
     * left out.
     */
    public final List<String> drawn = new ArrayList<>();
    private int[] scissor;

    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        // One box replaces another here; Minecraft stacks scissor boxes.
        scissor = new int[] {x1, y1, x2, y2};
    }

    public void disableScissor() {
        scissor = null;
    }

    public void drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        record(x, y, text.getString());
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        record(x - font.width(text) / 2, y, text);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        record(x, y, "[" + stack.getItem() + "]");
    }

    private void record(int x, int y, String what) {
        if (scissor == null || x >= scissor[0] && x < scissor[2] && y >= scissor[1] && y < scissor[3]) {
            drawn.add(x + "," + y + "  " + what);
        }
    }
}
