// Stand-in for Minecraft's CommandRegistryAccess: a parameter of the command callback.
package net.minecraft;

public interface class_7157 {
}
