// Stand-in for Minecraft: one world with an integrated server and its client, played from typed commands.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.neoforged.fml.common.EventBusSubscriber.Bus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import org.lwjgl.glfw.GLFW;

public final class Game {
    private static final String COMMANDS = "login NAME | break BLOCK [COUNT] [age=N] | time TICKS | respawn | key M"
            + " | click X Y | scroll AMOUNT | drag X FROM_Y TO_Y | esc | inv | quit";

    public final Level level = new Level();
    public final Minecraft client = Minecraft.getInstance();
    public final ModLoader loader;
    public ServerPlayer player;

    private final Map<String, ServerPlayer> players = new HashMap<>();
    private String playerName;

    /**
     * Starts fresh: loads the mod, then starts the server.
     */
    public Game() throws Exception {
        client.player = null;
        client.level = null;
        client.setScreen(null);
        loader = ModLoader.load();
        loader.post(Bus.GAME, new ServerStartingEvent());
    }

    public static void main(String[] args) throws Exception {
        Game game = new Game();
        System.out.println("Commands: " + COMMANDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            try {
                game.run(line.trim().split("\\s+"));
            } catch (IllegalArgumentException | IllegalStateException | IndexOutOfBoundsException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
    }

    private void run(String[] words) {
        switch (words[0]) {
            case "" -> { }
            case "login" -> login(words[1]);
            case "break" -> {
                int count = words.length > 2 && !words[2].startsWith("age=") ? Integer.parseInt(words[2]) : 1;
                String last = words[words.length - 1];
                breakBlock(requirePlayer(), words[1], count, last.startsWith("age=") ? Integer.valueOf(last.substring(4)) : null);
            }
            case "time" -> time(Long.parseLong(words[1]));
            case "respawn" -> respawn();
            case "key" -> key(words[1]);
            case "click" -> click(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            case "scroll" -> scroll(Double.parseDouble(words[1]));
            case "drag" -> drag(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
            case "esc" -> esc();
            case "inv" -> inv();
            default -> throw new IllegalArgumentException("unknown command " + words[0] + "; commands: " + COMMANDS);
        }
    }

    /**
     * The player joins, as the one the client plays; a name seen before comes back with its data.
     */
    public void login(String name) {
        playerName = name;
        // A returning name gets the very same object back, so even unsaved fields persist;
        // Minecraft builds a new ServerPlayer on each login and reloads only saved data.
        player = players.computeIfAbsent(name, n -> new ServerPlayer(level));
        client.player = player;
        client.level = level;
        loader.post(Bus.GAME, new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /**
     * Breaks count blocks one by one, crops at the given age or fully grown where it is null.
     */
    public void breakBlock(Player breaker, String blockId, int count, Integer age) {
        ResourceLocation id = ResourceLocation.tryParse(blockId);
        Block block = id == null ? null : BuiltInRegistries.BLOCK.get(id);
        if (block == null) {
            throw new IllegalArgumentException("unknown block " + blockId);
        }
        IntegerProperty ageProperty = block.getAgeProperty();
        if (age != null && (ageProperty == null || age < ageProperty.min() || age > ageProperty.max())) {
            throw new IllegalArgumentException(block + " has no age " + age);
        }
        BlockState state = new BlockState(block, age != null ? age : ageProperty != null ? ageProperty.max() : 0);
        // Each break only posts the event; nothing here removes the block or drops loot, whereas
        // Minecraft does both after the event unless it is canceled.
        for (int i = 0; i < count; i++) {
            loader.post(Bus.GAME, new BlockEvent.BreakEvent(state, breaker));
        }
    }

    public void time(long ticks) {
        // Game time jumps at once with no tick run in between, unlike Minecraft, which advances it
        // by one each server tick.
        level.setGameTime(level.getGameTime() + ticks);
    }

    /**
     * The player dies and a new one takes its place.
     */
    public void respawn() {
        ServerPlayer original = requirePlayer();
        player = new ServerPlayer(level);
        loader.post(Bus.GAME, new PlayerEvent.Clone(player, original));
        players.put(playerName, player);
        client.player = player;
    }

    /**
     * Presses a letter key, then runs one client tick. Open screens take no keys but Escape.
     */
    public List<String> key(String name) {
        char letter = Character.toUpperCase(name.charAt(0));
        if (name.length() != 1 || letter < 'A' || letter > 'Z') {
            throw new IllegalArgumentException("unknown key " + name);
        }
        // While a screen is open the key is dropped, whereas Minecraft hands it to the screen's
        // keyPressed.
        if (client.screen == null) {
            KeyMapping.click(GLFW.GLFW_KEY_A + letter - 'A');
        }
        loader.post(Bus.GAME, new ClientTickEvent.Post());
        return client.screen == null ? List.of() : frame();
    }

    public List<String> click(int x, int y) {
        requireScreen().mouseClicked(x, y, 0);
        client.screen.mouseReleased(x, y, 0);
        return frame();
    }

    public List<String> scroll(double amount) {
        Screen screen = requireScreen();
        screen.mouseScrolled(screen.width / 2.0, screen.height / 2.0, 0, amount);
        return frame();
    }

    public List<String> drag(int x, int fromY, int toY) {
        requireScreen().mouseClicked(x, fromY, 0);
        // One drag event carries the whole distance, whereas Minecraft sends one for each mouse
        // movement.
        client.screen.mouseDragged(x, toY, 0, 0, toY - fromY);
        client.screen.mouseReleased(x, toY, 0);
        return frame();
    }

    public void esc() {
        requireScreen();
        // The screen is dropped directly; in Minecraft, Escape goes through the screen's
        // keyPressed and onClose.
        client.setScreen(null);
        System.out.println("[screen closed]");
    }

    public void inv() {
        Player p = requirePlayer();
        System.out.println("xp: " + p.totalExperience);
        for (ItemStack stack : p.getInventory().items) {
            if (stack != null) {
                System.out.println("  " + stack);
            }
        }
        p.dropped.forEach(stack -> System.out.println("  dropped " + stack));
    }

    /**
     * Renders the open screen once and prints what it shows.
     */
    public List<String> frame() {
        GuiGraphics graphics = new GuiGraphics();
        requireScreen().render(graphics, 0, 0, 0.0F);
        System.out.println("[frame " + client.screen.width + "x" + client.screen.height + "]");
        graphics.drawn.forEach(line -> System.out.println("  " + line));
        return graphics.drawn;
    }

    private ServerPlayer requirePlayer() {
        if (player == null) {
            throw new IllegalStateException("no player: log in first");
        }
        return player;
    }

    private Screen requireScreen() {
        if (client.screen == null) {
            throw new IllegalStateException("no screen is open");
        }
        return client.screen;
    }
}
