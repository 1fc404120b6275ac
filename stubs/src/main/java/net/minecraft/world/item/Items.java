// Stand-in for Minecraft's Items: only what the mod and the stand-in game use.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;

/**
 * Builds each item once at class load, gives it an id in the default namespace and stores it by
 * path for byName; armor items carry an equippable with their slot and asset.
 */
public final class Items {
    /**
     * Declared before the items, since static fields initialize in order and register would
     * otherwise put into a null map.
     */
    private static final Map<String, Item> BY_NAME = new HashMap<>();

    public static final Item AIR = register("air", new Item.Properties());
    public static final Item STONE = register("stone", new Item.Properties(), BlockItem::new);
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new Item.Properties());
    public static final Item ENCHANTED_BOOK = register("enchanted_book", new Item.Properties().component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true));
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying", new Item.Properties());
    public static final Item ELYTRA = register("elytra", new Item.Properties().wings("elytra"));
    public static final Item TURTLE_HELMET = armor("turtle_helmet", "turtle_scute", EquipmentSlot.HEAD);
    public static final Item LEATHER_HELMET = armor("leather_helmet", "leather", EquipmentSlot.HEAD);
    public static final Item LEATHER_CHESTPLATE = armor("leather_chestplate", "leather", EquipmentSlot.CHEST);
    public static final Item LEATHER_LEGGINGS = armor("leather_leggings", "leather", EquipmentSlot.LEGS);
    public static final Item LEATHER_BOOTS = armor("leather_boots", "leather", EquipmentSlot.FEET);
    public static final Item GOLDEN_HELMET = armor("golden_helmet", "gold", EquipmentSlot.HEAD);
    public static final Item GOLDEN_CHESTPLATE = armor("golden_chestplate", "gold", EquipmentSlot.CHEST);
    public static final Item GOLDEN_LEGGINGS = armor("golden_leggings", "gold", EquipmentSlot.LEGS);
    public static final Item GOLDEN_BOOTS = armor("golden_boots", "gold", EquipmentSlot.FEET);
    public static final Item DIAMOND_HELMET = armor("diamond_helmet", "diamond", EquipmentSlot.HEAD);
    public static final Item DIAMOND_CHESTPLATE = armor("diamond_chestplate", "diamond", EquipmentSlot.CHEST);
    public static final Item DIAMOND_LEGGINGS = armor("diamond_leggings", "diamond", EquipmentSlot.LEGS);
    public static final Item DIAMOND_BOOTS = armor("diamond_boots", "diamond", EquipmentSlot.FEET);
    public static final Item NETHERITE_HELMET = armor("netherite_helmet", "netherite", EquipmentSlot.HEAD);
    public static final Item NETHERITE_CHESTPLATE = armor("netherite_chestplate", "netherite", EquipmentSlot.CHEST);
    public static final Item NETHERITE_LEGGINGS = armor("netherite_leggings", "netherite", EquipmentSlot.LEGS);
    public static final Item NETHERITE_BOOTS = armor("netherite_boots", "netherite", EquipmentSlot.FEET);

    private Items() {
    }

    /** The item with that id path (e.g. {@code diamond_helmet}), or null. */
    public static Item byName(String path) {
        // An unknown path gives null here, unlike the game's defaulted item registry, which gives
        // air.
        return BY_NAME.get(path);
    }

    private static Item armor(String name, String asset, EquipmentSlot slot) {
        return register(name, new Item.Properties().humanoidArmor(asset, slot));
    }

    private static Item register(String name, Item.Properties properties) {
        return register(name, properties, Item::new);
    }

    private static Item register(String name, Item.Properties properties, Function<Item.Properties, Item> factory) {
        Item item = factory.apply(properties.setId(Identifier.withDefaultNamespace(name)));
        BY_NAME.put(name, item);
        return item;
    }
}
