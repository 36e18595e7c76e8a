// Stand-in for Minecraft's AlwaysSelectedEntryListWidget: a list of rows, one of them selected.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4280<E extends class_4280.class_4281<E>> implements class_364 {
    private static final int ROW_WIDTH = 220;
    private final List<E> entries = new ArrayList<>();
    private final int width;
    private final int top;
    private final int bottom;
    private final int itemHeight;
    private E selected;

    public class_4280(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        this.width = width;
        this.top = top;
        this.bottom = bottom;
        this.itemHeight = itemHeight;
    }

    public List<E> method_25396() {
        return entries;
    }

    protected void method_25339() {
        entries.clear();
        selected = null;
    }

    protected int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public E method_25336() {
        return selected;
    }

    public void method_25313(E entry) {
        selected = entry;
    }

    private int rowLeft() {
        return width / 2 - ROW_WIDTH / 2;
    }

    private int rowTop(int index) {
        return top + 4 + index * itemHeight;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < entries.size(); i++) {
            E entry = entries.get(i);
            boolean hovered = mouseX >= rowLeft() && mouseX < rowLeft() + ROW_WIDTH && mouseY >= rowTop(i) && mouseY < rowTop(i) + itemHeight;
            if (entry == selected) context.drawn.add("selection around row " + i);
            entry.method_25343(context, i, rowTop(i), rowLeft(), ROW_WIDTH, itemHeight - 4, mouseX, mouseY, hovered, delta);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (mouseX < rowLeft() || mouseX >= rowLeft() + ROW_WIDTH || mouseY < top || mouseY >= bottom) return false;
        int index = (int) Math.floor((mouseY - rowTop(0)) / itemHeight);
        return index >= 0 && index < entries.size() && entries.get(index).method_25402(mouseX, mouseY, button);
    }

    public abstract static class class_4281<E extends class_4281<E>> implements class_364 {
        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float delta);

        public abstract class_2561 method_37006();
    }
}
