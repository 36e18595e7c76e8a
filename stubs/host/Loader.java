// Stand-in for Fabric Loader: starts the real Mixin with the mod's configs and loads the game and the mod through it.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public class Loader extends ClassLoader {
    private static JsonObject mod;

    private Loader() {
        super(Loader.class.getClassLoader());
    }

    public static void main(String[] args) throws Exception {
        run(System.in, System.out);
    }

    /** Starts the game with the mod, reads its console from in and prints to out until stop; returns the game's class loader. */
    public static synchronized ClassLoader run(InputStream in, PrintStream out) throws Exception {
        if (mod == null) {
            mod = json("fabric.mod.json");
            MixinBootstrap.init();
            for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        }
        // A fresh class loader a run keeps the game's and the mod's state apart from an earlier run.
        Loader game = new Loader();
        Class.forName("host.Game", true, game).getMethod("run", JsonObject.class, InputStream.class, PrintStream.class)
                .invoke(null, mod, in, out);
        return game;
    }

    public static JsonObject json(String resource) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(Loader.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!name.matches("(net|com\\.mojang|com\\.example)\\..*|host\\.Game.*")) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            byte[] bytes = MixinService.transformer.transformClassBytes(name, name, MixinService.bytes(name));
            return defineClass(name, bytes, 0, bytes.length);
        }
    }
}
