// Stand-in for Minecraft's Item: only what the mod and the stand-in game use.
package net.minecraft.world.item;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.equipment.Equippable;

public class Item {
    private final Identifier id;
    private final Map<DataComponentType<?>, Object> components;

    public Item(Properties properties) {
        this.id = properties.id;
        this.components = Collections.unmodifiableMap(new HashMap<>(properties.components));
    }

    public Identifier id() {
        return this.id;
    }

    /** The components every stack of this item has unless the stack sets its own. */
    public Map<DataComponentType<?>, Object> components() {
        return this.components;
    }

    @Override
    public String toString() {
        return this.id.toString();
    }

    public static class Properties {
        private Identifier id;
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();

        public Properties setId(Identifier id) {
            this.id = id;
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            this.components.put(type, value);
            return this;
        }

        /** Worn in the slot, drawn with the humanoid equipment textures of the asset. */
        public Properties humanoidArmor(String asset, EquipmentSlot slot) {
            return this.component(DataComponents.EQUIPPABLE, new Equippable(slot, Identifier.withDefaultNamespace(asset), false));
        }

        /** Worn on the chest, drawn with the wings texture of the asset. */
        public Properties wings(String asset) {
            return this.component(DataComponents.EQUIPPABLE, new Equippable(EquipmentSlot.CHEST, Identifier.withDefaultNamespace(asset), true));
        }
    }
}
