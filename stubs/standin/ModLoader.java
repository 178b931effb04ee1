// Stand-in for NeoForge's loader: finds the mod, creates its @Mod class and wires its event subscribers to the two buses.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.locale.Language;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";

    private final Map<EventBusSubscriber.Bus, List<Method>> listeners = new EnumMap<>(EventBusSubscriber.Bus.class);

    private ModLoader() {
        for (EventBusSubscriber.Bus bus : EventBusSubscriber.Bus.values()) {
            listeners.put(bus, new ArrayList<>());
        }
    }

    /**
     * Loads the mod whose neoforge.mods.toml is on the classpath: its language file, its @Mod
     * class and its subscribers; then lets it register payloads and key mappings.
     */
    public static ModLoader load() throws Exception {
        ClassLoader classLoader = ModLoader.class.getClassLoader();
        URL toml = classLoader.getResource(MODS_TOML);
        if (toml == null) {
            throw new IllegalStateException("No " + MODS_TOML + " on the classpath");
        }
        String tomlText;
        try (InputStream in = toml.openStream()) {
            tomlText = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher modIdLine = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(tomlText);
        if (!modIdLine.find()) {
            throw new IllegalStateException("No modId in " + MODS_TOML);
        }
        String modId = modIdLine.group(1);

        try (InputStream lang = classLoader.getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            if (lang != null) {
                Language.inject(new Gson().fromJson(new InputStreamReader(lang, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() { }.getType()));
            }
        }

        ModLoader loader = new ModLoader();
        Path root = Path.of(toml.toURI()).getParent().getParent();
        List<String> classNames;
        try (Stream<Path> files = Files.walk(root)) {
            classNames = files.map(file -> root.relativize(file).toString())
                    .filter(name -> name.endsWith(".class"))
                    .map(name -> name.substring(0, name.length() - 6).replace(File.separatorChar, '.'))
                    .sorted()
                    .toList();
        }
        for (String className : classNames) {
            Class<?> type = Class.forName(className, false, classLoader);
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                // Only a no-argument constructor is used; NeoForge can also pass the mod bus, mod
                // container or dist to a constructor that declares them, which fails here.
                type.getDeclaredConstructor().newInstance();
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // The annotation's side setting is ignored, so client-only subscribers are wired too;
            // NeoForge skips subscribers whose sides exclude the running one.
            if (subscriber != null && subscriber.modid().equals(modId)) {
                for (Method method : type.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())
                            && method.getParameterCount() == 1) {
                        loader.listeners.get(subscriber.bus()).add(method);
                    }
                }
            }
        }

        loader.post(EventBusSubscriber.Bus.MOD, new RegisterPayloadHandlersEvent());
        loader.post(EventBusSubscriber.Bus.MOD, new RegisterKeyMappingsEvent());
        return loader;
    }

    /**
     * Calls every method on the bus whose parameter type accepts the event.
     */
    public void post(EventBusSubscriber.Bus bus, Object event) {
        // Listeners run in class-name, then declared-method order; @SubscribeEvent priority and
        // receiveCanceled are ignored, unlike NeoForge's bus.
        for (Method method : listeners.get(bus)) {
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
