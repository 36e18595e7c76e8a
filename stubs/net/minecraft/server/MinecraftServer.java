// Stand-in for Minecraft's integrated server: the host's world, its players, LAN state, PvP and game rules.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.io.PrintStream;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_3324;

public class MinecraftServer {
    /** Where the game prints what players read. */
    public final PrintStream out;
    private final GameProfile host;
    private final class_3324 playerManager = new class_3324();
    private final class_1928 gameRules = new class_1928();
    private boolean remote;
    private boolean pvp = true;

    public MinecraftServer(GameProfile host, PrintStream out) {
        this.host = host;
        this.out = out;
    }

    public boolean method_19466(GameProfile profile) {
        return host.getName().equals(profile.getName());
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public boolean method_3860() {
        return remote;
    }

    /**
     * This only sets the flag and prints, while the game's integrated server also starts listening
     * on the port and announces itself on the LAN.
     */
    public boolean method_3763(class_1934 gameMode, boolean cheats, int port) {
        if (remote) return false;
        remote = true;
        out.println("opened to LAN: " + gameMode.name + ", cheats " + (cheats ? "on" : "off") + ", port " + port);
        return true;
    }

    public class_1928 method_3767() {
        return gameRules;
    }

    public boolean method_3852() {
        return pvp;
    }

    public void method_3815(boolean pvp) {
        this.pvp = pvp;
    }
}
