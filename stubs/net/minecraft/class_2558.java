// Stand-in for Minecraft's ClickEvent.
package net.minecraft;

public record class_2558(class_2559 action, String value) {
    /**
     * Only two of Minecraft's click actions.
     */
    public enum class_2559 {
        field_11749("open_url"), field_21462("copy_to_clipboard");

        public final String name;

        class_2559(String name) {
            this.name = name;
        }
    }
}
