// Stand-in for the game: a world with its host in, a client that shows screens, and a console on standard input.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Map;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public class Game {
    public static void run(JsonObject mod, InputStream in, PrintStream out) throws Exception {
        for (String namespace : new String[] {"minecraft", mod.get("id").getAsString()}) {
            for (Map.Entry<String, JsonElement> text : Loader.json("assets/" + namespace + "/lang/en_us.json").entrySet()) {
                class_2561.LANGUAGE.put(text.getKey(), text.getValue().getAsString());
            }
        }
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        MinecraftServer server = new MinecraftServer(new GameProfile("Host"), out);
        class_310 client = new class_310(server);
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        // The registry access is null here, whereas Fabric hands listeners a real one.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, class_2170.class_5364.INTEGRATED);
        join(server, "Host");

        BufferedReader console = new BufferedReader(new InputStreamReader(in));
        for (String line; (line = console.readLine()) != null && !line.equals("stop"); client.runTasks()) {
            String[] words = line.split(" ");
            class_437 screen = client.screen;
            try {
                switch (words[0]) {
                    case "join" -> join(server, words[1]);
                    case "as" -> command(dispatcher, server, words[1], line.substring(line.indexOf('/') + 1));
                    case "title" -> client.method_1507(new class_442());
                    case "screen" -> {
                        class_332 context = new class_332();
                        if (screen != null) screen.method_25394(context, 0, 0, 0);
                        out.println("screen: " + screen);
                        context.drawn.forEach(drawn -> out.println("  " + drawn));
                    }
                    case "click" -> {
                        for (int i = words.length > 3 ? 2 : 1; i > 0; i--) screen.method_25402(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0);
                    }
                    case "tick" -> screen.method_25393();
                    case "esc" -> screen.method_25419();
                    case "clipboard" -> out.println("clipboard: " + client.field_1774.clipboard);
                    default -> command(dispatcher, server, "Host", line.substring(1));
                }
            } catch (Exception e) {
                out.println("error: " + e);
            }
        }
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        out.println("server stopped");
    }

    private static void join(MinecraftServer server, String name) {
        class_3222 player = new class_3222(server, new GameProfile(name));
        server.method_3760().method_14571().add(player);
        // The packet sender is null here, whereas Fabric passes JOIN listeners a real sender.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, null, server);
    }

    private static void command(CommandDispatcher<class_2168> dispatcher, MinecraftServer server, String name, String command) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (!player.method_7334().getName().equals(name)) continue;
            try {
                server.out.println("/" + command + " returned " + dispatcher.execute(command, new class_2168(server, player)));
            } catch (CommandSyntaxException e) {
                player.method_43496(class_2561.method_43470(e.getMessage()));
            }
            return;
        }
        server.out.println("no player " + name + " online");
    }
}
