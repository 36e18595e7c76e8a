// Stand-in for Minecraft's TextRenderer: only the type of the text-renderer fields.
package net.minecraft;

public class class_327 {
}
