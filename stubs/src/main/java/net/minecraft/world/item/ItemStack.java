// Stand-in for Minecraft's ItemStack: only what the mod and the stand-in game use.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private final int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return this.item == Items.AIR || this.count <= 0;
    }

    public Item getItem() {
        return this.isEmpty() ? Items.AIR : this.item;
    }

    public boolean is(Item item) {
        return this.getItem() == item;
    }

    public int getCount() {
        return this.isEmpty() ? 0 : this.count;
    }

    /** The stack's own value, else the item's default, else null. */
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        Object value = this.components.containsKey(type) ? this.components.get(type) : this.item.components().get(type);
        return (T) value;
    }

    /** Sets the stack's own value and gives the one it had; an empty stack keeps nothing. */
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        if (this.isEmpty()) {
            return null;
        }
        return (T) this.components.put(type, value);
    }

    public boolean hasFoil() {
        return Boolean.TRUE.equals(this.get(DataComponents.ENCHANTMENT_GLINT_OVERRIDE));
    }

    public ItemStack copy() {
        if (this.isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(this.item, this.count);
        copy.components.putAll(this.components);
        return copy;
    }

    @Override
    public String toString() {
        return this.getCount() + " " + this.getItem();
    }
}
