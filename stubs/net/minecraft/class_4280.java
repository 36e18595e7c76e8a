// Stand-in for Minecraft's AlwaysSelectedEntryListWidget: rows 220 wide under top, one of them selected.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4280<E extends class_4280.class_4281<E>> implements class_364 {
    private final List<E> entries = new ArrayList<>();
    private final int left;
    private final int top;
    private final int bottom;
    private final int itemHeight;
    private E selected;

    public class_4280(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        this.left = width / 2 - 110;
        this.top = top + 4;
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

    /**
     * There is no scrolling here, unlike the game's list: rows are laid from top downward, and a
     * row that would reach bottom cannot be clicked.
     */
    private int rowAt(double mouseX, double mouseY) {
        int row = (int) Math.floor((mouseY - top) / itemHeight);
        return mouseX < left || mouseX >= left + 220 || mouseY >= bottom || row < 0 || row >= entries.size() ? -1 : row;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i) == selected) context.drawn.add("selection around row " + i);
            entries.get(i).method_25343(context, i, top + i * itemHeight, left, 220, itemHeight - 4, mouseX, mouseY, rowAt(mouseX, mouseY) == i, delta);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int row = rowAt(mouseX, mouseY);
        return row >= 0 && entries.get(row).method_25402(mouseX, mouseY, button);
    }

    public abstract static class class_4281<E extends class_4281<E>> implements class_364 {
        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float delta);

        public abstract class_2561 method_37006();
    }
}
