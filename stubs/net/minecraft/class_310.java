// Stand-in for Minecraft's MinecraftClient: shows screens and runs tasks handed to it.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;
import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static class_310 instance;
    public final class_327 field_1772 = new class_327();
    public final class_309 field_1774 = new class_309();
    public class_437 screen;
    private final MinecraftServer server;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public class_310(MinecraftServer server) {
        this.server = server;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, 427, 240);
    }

    public MinecraftServer method_1576() {
        return server;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the tasks handed to execute, as the client does once a frame. */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }
}
