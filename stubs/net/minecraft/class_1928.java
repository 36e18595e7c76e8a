// Stand-in for Minecraft's GameRules: the boolean rules the mod toggles, with their defaults.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.MinecraftServer;

public class class_1928 {
    public static final class_4313<class_4310> field_19389 = new class_4313<>(false);
    public static final class_4313<class_4310> field_19388 = new class_4313<>(true);
    public static final class_4313<class_4310> field_19387 = new class_4313<>(true);
    public static final class_4313<class_4310> field_19396 = new class_4313<>(true);
    public static final class_4313<class_4310> field_19406 = new class_4313<>(true);
    public static final class_4313<class_4310> field_19390 = new class_4313<>(true);
    public static final class_4313<class_4310> field_20637 = new class_4313<>(true);
    public static final class_4313<class_4310> field_20635 = new class_4313<>(true);
    public static final class_4313<class_4310> field_20638 = new class_4313<>(false);

    private final Map<class_4313<class_4310>, class_4310> rules = new HashMap<>();

    public boolean method_8355(class_4313<class_4310> key) {
        return method_20746(key).value;
    }

    public class_4310 method_20746(class_4313<class_4310> key) {
        return rules.computeIfAbsent(key, k -> new class_4310(k.defaultValue));
    }

    public static final class class_4313<T> {
        private final boolean defaultValue;

        class_4313(boolean defaultValue) {
            this.defaultValue = defaultValue;
        }
    }

    public static class class_4310 {
        private boolean value;

        class_4310(boolean value) {
            this.value = value;
        }

        /**
         * The server argument is ignored here; Minecraft's setter also reports the change to the
         * server.
         */
        public void method_20758(boolean value, MinecraftServer server) {
            this.value = value;
        }
    }
}
