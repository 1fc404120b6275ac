/*
 * Builds a settings screen that edits a private copy of the mod's configuration and shows the
 * result on a live player preview. The copy is written back only when Apply or Done is pressed.
 * The screen has a tabbed, scrollable settings panel placed beside or below the preview panel.
 * Most toggles call rebuildWidgets, which reruns init, so positions, active states and tooltips
 * are recomputed each time from the working config and the screen's own preview fields. With a
 * client player, the preview dresses that player in temporary items for one draw and then restores
 * them; without one, it draws a standalone render state. A slider, mouse drags and a decaying spin
 * all share one preview rotation, which is updated each tick and each frame.
 */
package com.dranoro.translucentarmor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleFunction;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.options.controls.KeyBindsScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.equipment.trim.ArmorTrim;
import net.minecraft.world.item.equipment.trim.TrimMaterial;
import net.minecraft.world.item.equipment.trim.TrimMaterials;
import net.minecraft.world.item.equipment.trim.TrimPattern;
import net.minecraft.world.item.equipment.trim.TrimPatterns;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Holds two kinds of state. The working config is what Apply persists. The screen-only fields
 * (page, scroll, rotation, selected totem count, preview toggles) are rebuilt into layout on every
 * init, and some are copied into the config when applied.
 */
public final class TranslucentArmorConfigScreen extends Screen {
    private static final int WIDGET_HEIGHT = 17;
    private static final int ICON_BUTTON_SIZE = 18;
    /**
     * Rows step 18 px, one pixel more than the 17 px widget height, which leaves a 1 px gap
     * between stacked controls.
     */
    private static final int MAIN_ROW_GAP = ICON_BUTTON_SIZE;
    private static final int PANEL_HEADER_HEIGHT = 18;
    private static final int PADDING = 7;
    private static final int MIN_PANEL_GAP = 5;
    /**
     * In the side layout, if the settings panel comes out narrower than this, init shrinks the
     * preview to 96 px so the settings get more room.
     */
    private static final int SIDE_PANEL_MIN_WIDTH = 246;

    /**
     * Tabs appear in declaration order. The tab row divides its width by the number of values, and
     * each label is used both as tab text and as the settings panel header.
     */
    private enum Page {
        GENERAL("General"),
        EQUIPMENT("Equipment"),
        COMBAT("Combat"),
        MISC("Misc");

        private final String label;

        Page(String label) {
            this.label = label;
        }

        private String label() {
            return this.label;
        }
    }

    /**
     * Recomputes a button's label after its action runs, so the text follows the new state without
     * a rebuild.
     */
    @FunctionalInterface
    private interface TextSupplier {
        Component get();
    }

    /**
     * Example armor sets for the preview. The enum name is what gets stored in the config's
     * previewArmorPreset field, and fromName maps it back.
     */
    private enum ArmorPreset {
        DIAMOND("Diamond", Items.DIAMOND_HELMET, Items.DIAMOND_CHESTPLATE, Items.DIAMOND_LEGGINGS, Items.DIAMOND_BOOTS),
        NETHERITE_SILENCE("Netherite trim", Items.NETHERITE_HELMET, Items.NETHERITE_CHESTPLATE, Items.NETHERITE_LEGGINGS, Items.NETHERITE_BOOTS),
        TURTLE_ELYTRA_GOLD_LEATHER("Mixed", Items.TURTLE_HELMET, Items.ELYTRA, Items.GOLDEN_LEGGINGS, Items.LEATHER_BOOTS);

        private final String label;
        private final Item head;
        private final Item chest;
        private final Item legs;
        private final Item feet;

        ArmorPreset(String label, Item head, Item chest, Item legs, Item feet) {
            this.label = label;
            this.head = head;
            this.chest = chest;
            this.legs = legs;
            this.feet = feet;
        }

        private String label() {
            return this.label;
        }

        /**
         * Wraps around: from the third value, (2 + 1) % 3 gives 0, which is DIAMOND.
         */
        private ArmorPreset next() {
            ArmorPreset[] values = values();
            return values[(this.ordinal() + 1) % values.length];
        }

        /**
         * Unknown names fall back to DIAMOND. A null name also reaches DIAMOND, because equals
         * with a null argument returns false.
         */
        private static ArmorPreset fromName(String name) {
            for (ArmorPreset preset : values()) {
                if (preset.name().equals(name)) {
                    return preset;
                }
            }
            return DIAMOND;
        }

        /**
         * Makes a fresh stack on each call, so callers can attach trim, dye or glint without
         * touching the preset. Slots other than the four armor slots give an AIR stack.
         */
        private ItemStack stack(EquipmentSlot slot) {
            return new ItemStack(switch (slot) {
                case HEAD -> this.head;
                case CHEST -> this.chest;
                case LEGS -> this.legs;
                case FEET -> this.feet;
                default -> Items.AIR;
            });
        }
    }

    private record PreviewEquipment(ItemStack head, ItemStack chest, ItemStack legs, ItemStack feet) {
    }

    private final Screen parent;
    /**
     * Mutable copy of the stored config. Reset replaces it with defaults, and only applyChanges
     * pushes a copy of it to the manager.
     */
    private TranslucentArmorConfig working;
    private Page page = Page.GENERAL;
    /**
     * The settings and preview panel rectangles are recomputed in every init from the window size.
     */
    private int settingsX;
    private int settingsY;
    private int settingsWidth;
    private int settingsHeight;
    private int previewX;
    private int previewY;
    private int previewWidth;
    private int previewHeight;
    /**
     * Top of the model drawing area. addPreviewControls sets it below its last control row, and it
     * is used for drawing and for drag hit testing.
     */
    private int previewModelTop;
    /**
     * Y of the rotation slider. In compact mode it equals the preview panel's bottom and no slider
     * is added, so the model area ends 5 px above the panel bottom.
     */
    private int previewRotationY;
    /**
     * Degrees, kept in (-180, 180] by setPreviewRotation.
     */
    private float previewRotation;
    /**
     * Degrees per tick. Drags set it, and applyPreviewSpin decays it.
     */
    private float previewSpinVelocity;
    /**
     * Cycles 0, 1, 2. It picks which totem colour the hue slider edits and how many totems the
     * combat preview holds.
     */
    private int selectedTotemCount;
    private boolean exampleArmor = true;
    private ArmorPreset armorPreset = ArmorPreset.DIAMOND;
    private boolean previewEnchanted;
    private boolean previewElytra;
    private boolean previewItems;
    private boolean previewCombat;
    private boolean draggingPreview;
    private int mouseX;
    private int mouseY;
    /**
     * Countdown for the "Applied" label; applyChanges sets it to 40 and tick lowers it.
     */
    private int appliedTicks;
    private int previewTicks;
    /**
     * Pixels the page content is shifted up. maxPageScroll is the overflow measured by
     * finishPageLayout.
     */
    private int pageScroll;
    private int maxPageScroll;
    private boolean previewVisible;
    private boolean previewBelow;
    private boolean previewCompact;
    /**
     * A negative value means no swatch is drawn. Only addCombat sets a real position.
     */
    private int totemSwatchX = -1;
    private int totemSwatchY = -1;
    private int totemSwatchWidth;
    private Button renderModeButton;
    private Button enchantPreviewButton;
    private Button elytraPreviewButton;
    private Button itemPreviewButton;
    private ConfigSlider previewRotationSlider;
    /**
     * Only the current page's widgets, collected for scrolling and viewport hiding. Tabs, preview
     * controls and footer buttons are not in it.
     */
    private final List<AbstractWidget> pageWidgets = new ArrayList<>();

    /**
     * Edits go to a copy, so the stored config is untouched until Apply. The preview choices are
     * restored from the stored config, and combat preview starts on only if both the mod and
     * combat rules are enabled.
     */
    public TranslucentArmorConfigScreen(Screen parent) {
        super(Component.literal("Robin's Skin Over Armor"));
        this.parent = parent;
        this.working = TranslucentArmorConfigManager.get().copy();
        this.exampleArmor = this.working.previewExampleArmor;
        this.armorPreset = ArmorPreset.fromName(this.working.previewArmorPreset);
        this.previewEnchanted = this.working.previewEnchanted;
        this.previewElytra = this.working.previewElytra;
        this.previewItems = this.working.previewItems;
        this.previewCombat = this.working.enabled && this.working.combatSettingsEnabled;
    }

    @Override
    protected void init() {
        // With no player in a world there is no own armor to show, so the example armor is forced.
        if (this.minecraft != null && this.minecraft.player == null) {
            this.exampleArmor = true;
        }
        // Through-blocks mode is not offered in remote multiplayer. The working copy is switched
        // to armor-only every time the layout is built.
        if (TranslucentSkinFeature.isRemoteMultiplayer() && this.working.renderMode == TranslucentArmorConfig.RenderMode.THROUGH_BLOCKS) {
            this.working.renderMode = TranslucentArmorConfig.RenderMode.ARMOR_ONLY;
        }

        // Keeps a 25 px band at the bottom for the footer buttons; the max stops tiny windows from
        // giving a negative value.
        int footerTop = Math.max(1, this.height - 25);

        // Smaller windows get a 3 px side margin instead of 7, and a top of 34 instead of 58.
        this.settingsX = this.width < 180 ? 3 : 7;
        this.settingsY = this.height < 150 ? 34 : 58;
        int availableHeight = Math.max(1, footerTop - this.settingsY - 4);
        // A side-by-side preview needs at least 180 px of width; narrower windows stack the
        // preview under the settings.
        boolean sidePreview = this.width >= 180;
        this.previewBelow = !sidePreview;
        this.previewVisible = true;
        if (sidePreview) {
            this.settingsHeight = availableHeight;
            // The side preview is 3/8 of the width clamped to 144..180. For example, width 400
            // gives 150, so previewX is 243.
            this.previewWidth = Math.max(144, Math.min(180, this.width * 3 / 8));
            this.previewX = this.width - this.previewWidth - 7;
            this.previewY = this.settingsY;
            this.previewHeight = this.settingsHeight;
            // Settings take the space left of the preview, minus 7 px gaps on each side of it.
            this.settingsWidth = this.previewX - this.settingsX - 7;
        } else if (this.previewBelow) {
            this.settingsWidth = Math.max(24, this.width - this.settingsX * 2);
            this.previewWidth = this.settingsWidth;
            // The stacked preview gets 2/5 of the available height, clamped to 40..190 and to
            // availableHeight - 4. For example, 300 gives 120, and the settings then get 300 - 120
            // - 3 = 177.
            int desiredPreviewHeight = Math.min(190, Math.max(40, availableHeight * 2 / 5));
            this.previewHeight = Math.max(1, Math.min(desiredPreviewHeight, Math.max(1, availableHeight - 4)));
            this.settingsHeight = Math.max(1, availableHeight - this.previewHeight - 3);
            this.previewX = this.settingsX;
            this.previewY = this.settingsY + this.settingsHeight + 3;
        } else {
            this.settingsHeight = availableHeight;
            this.settingsWidth = Math.max(24, this.width - this.settingsX * 2);
            this.previewWidth = 0;
            this.previewHeight = 0;
            this.previewX = this.width;
            this.previewY = this.settingsY;
        }
        // Example at width 400: settings width is 243 - 7 - 7 = 229, which is below 246. The
        // preview becomes 96 px at x 299, and the settings widen to 299 - 7 - 5 = 287.
        if (sidePreview && this.settingsWidth < SIDE_PANEL_MIN_WIDTH) {
            this.previewWidth = 96;
            this.previewX = this.width - this.previewWidth - 5;
            this.settingsWidth = this.previewX - this.settingsX - 5;
        }
        // A compact preview gets no control widgets. The shrunk 96 px side preview is always
        // compact, since it is under 120.
        this.previewCompact = this.previewWidth < 120 || this.previewHeight < 210;
        // A full preview places the slider 5 px above the panel's bottom edge.
        this.previewRotationY = this.previewCompact
                ? this.previewY + this.previewHeight
                : this.previewY + this.previewHeight - WIDGET_HEIGHT - 5;

        // Order matters: addPageWidgets counts children before and after its page method, so only
        // widgets added inside that window are treated as scrollable page content.
        this.addTabs();
        this.addPageWidgets();
        if (this.previewVisible) {
            this.addPreviewControls();
        } else {
            this.previewModelTop = 0;
            this.previewRotationSlider = null;
            this.enchantPreviewButton = null;
            this.elytraPreviewButton = null;
            this.itemPreviewButton = null;
        }
        this.addBottomButtons();
    }

    private void addTabs() {
        // Example with settings width 287: (287 - 12) / 4 = 68 px tabs. The last tab takes
        // whatever remains up to the right edge, here 71 px.
        int gap = this.settingsWidth < 120 ? 2 : 4;
        Page[] pages = Page.values();
        int tabWidth = Math.max(1, (this.settingsWidth - gap * (pages.length - 1)) / pages.length);
        // Tabs sit one row above the settings panel, but never above y 14.
        int tabY = Math.max(14, this.settingsY - WIDGET_HEIGHT - 5);
        for (int i = 0; i < pages.length; i++) {
            int x = this.settingsX + i * (tabWidth + gap);
            int width = i == pages.length - 1 ? this.settingsX + this.settingsWidth - x : tabWidth;
            this.addRenderableWidget(this.tabButton(pages[i], x, tabY, Math.max(1, width)));
        }
    }

    /**
     * Switching page resets scroll and clears combat preview unless the new page is Combat. The
     * current page's own tab is disabled.
     */
    private Button tabButton(Page target, int x, int y, int width) {
        Button button = Button.builder(Component.literal(target.label()), click -> {
            this.page = target;
            this.pageScroll = 0;
            if (this.page != Page.COMBAT) this.previewCombat = false;
            this.rebuildWidgets();
        }).bounds(x, y, width, WIDGET_HEIGHT).build();
        button.active = target != this.page;
        return button;
    }

    private void addPageWidgets() {
        this.pageWidgets.clear();
        int innerX = this.settingsX + 7;
        // Two columns split the inner width. For example, 273 px gives a 5 px gap and 134 px
        // columns, with the right column starting 139 px in.
        int innerWidth = Math.max(8, this.settingsWidth - 14);
        int gap = innerWidth < 80 ? 2 : 5;
        int columnWidth = Math.max(3, (innerWidth - gap) / 2);
        int left = innerX;
        int right = left + columnWidth + gap;
        // Content is laid out already shifted up by pageScroll, so a rebuild after scrolling moves
        // every page widget.
        int y = this.settingsY + PANEL_HEADER_HEIGHT + 5 - this.pageScroll;
        // Any children added before this index belong to tabs, not to the page.
        int firstPageChild = this.children().size();
        switch (this.page) {
            case GENERAL -> this.addGeneral(left, right, y, columnWidth, innerWidth);
            case EQUIPMENT -> this.addEquipment(left, right, y, columnWidth, innerWidth);
            case COMBAT -> this.addCombat(left, right, y, columnWidth, innerWidth);
            case MISC -> this.addMisc(left, y, innerWidth);
            default -> {
            }
        }
        for (int i = firstPageChild; i < this.children().size(); i++) {
            if (this.children().get(i) instanceof AbstractWidget widget) {
                this.pageWidgets.add(widget);
            }
        }
        this.finishPageLayout();
    }

    /**
     * Measures the unscrolled content bottom by adding pageScroll back to each widget, and takes
     * the overflow past the viewport as the scroll range. For example, a bottom of 400 against a
     * viewport bottom of 300 gives 100.
     */
    private void finishPageLayout() {
        int viewportTop = this.settingsY + PANEL_HEADER_HEIGHT + PADDING - 4;
        int viewportBottom = this.settingsY + this.settingsHeight - 3;
        int originalBottom = viewportTop;
        for (AbstractWidget widget : this.pageWidgets) {
            originalBottom = Math.max(originalBottom, widget.getBottom() + this.pageScroll);
        }
        this.maxPageScroll = Math.max(0, originalBottom - viewportBottom);
        // The scroll can exceed the new range, for example after the window grows. The widgets are
        // then shifted down by the difference: a scroll of 150 with a range of 100 moves each
        // widget 50 px down.
        int clampedScroll = Math.max(0, Math.min(this.maxPageScroll, this.pageScroll));
        if (clampedScroll != this.pageScroll) {
            int adjustment = this.pageScroll - clampedScroll;
            for (AbstractWidget widget : this.pageWidgets) {
                widget.setY(widget.getY() + adjustment);
            }
            this.pageScroll = clampedScroll;
        }
        // Widgets only partly inside the scroll viewport are hidden.
        for (AbstractWidget widget : this.pageWidgets) {
            widget.visible = viewportBottom > viewportTop
                    && widget.getY() >= viewportTop
                    && widget.getBottom() <= viewportBottom;
        }
    }

    private void addGeneral(int left, int right, int y, int columnWidth, int innerWidth) {
        // Toggling the master switch rebuilds, so every control that depends on it refreshes its
        // active state and tooltip.
        this.addRenderableWidget(toggle(left, y, columnWidth, () -> toggleText("Enabled", this.working.enabled), () -> {
            this.working.enabled = !this.working.enabled;
            this.rebuildWidgets();
        }));
        // The render mode cycle does not rebuild; toggle's text supplier refreshes only its own
        // label.
        this.renderModeButton = cycle(right, y, columnWidth, this::renderModeText, () -> this.working.renderMode = this.working.renderMode.next());
        this.renderModeButton.active = this.working.enabled && !TranslucentSkinFeature.isRemoteMultiplayer();
        this.renderModeButton.setTooltip(Tooltip.create(Component.literal(!this.working.enabled
                ? "Turn the mod on first."
                : TranslucentSkinFeature.isRemoteMultiplayer()
                ? "Through blocks is off in multiplayer."
                : "Choose whether blocks hide the skin effect.")));
        this.addRenderableWidget(this.renderModeButton);
        y += MAIN_ROW_GAP;
        this.addRenderableWidget(withTooltip(cycle(left, y, columnWidth, this::targetText, () -> this.working.targetMode = this.working.targetMode.next()), this.working.enabled, "Who should use these settings?", "Turn the mod on first."));
        this.addRenderableWidget(withTooltip(toggle(right, y, columnWidth, () -> toggleText("Mobs", this.working.affectMobs), () -> this.working.affectMobs = !this.working.affectMobs), this.working.enabled, "Use these settings on mobs too.", "Turn the mod on first."));
        y += MAIN_ROW_GAP;
        int shadingGap = 4;
        // Four shading buttons share a row. For example, innerWidth 273 gives (273 - 12) / 4 = 65
        // px each, and the cape button stretches to the right edge.
        int shadingWidth = Math.max(1, (innerWidth - shadingGap * 3) / 4);
        int shadingPlayerX = left + shadingWidth + shadingGap;
        int shadingArmorX = shadingPlayerX + shadingWidth + shadingGap;
        int shadingCapeX = shadingArmorX + shadingWidth + shadingGap;
        this.addRenderableWidget(withTooltip(toggle(left, y, shadingWidth,
                () -> toggleText("No shading", this.working.noShadingEnabled()),
                () -> {
                    // The value is read through the accessor and written to the field. Toggling
                    // rebuilds because the three buttons to its right are enabled only while it is
                    // on.
                    this.working.noShadingEnabled = !this.working.noShadingEnabled();
                    this.rebuildWidgets();
                }), this.working.enabled, "Turn flat lighting on or off.", "Turn the mod on first."));
        this.addRenderableWidget(withTooltip(toggle(shadingPlayerX, y, shadingWidth,
                () -> toggleText("Player skin", this.working.noShadingPlayer()),
                () -> this.working.noShadingPlayer = !this.working.noShadingPlayer()), this.working.enabled && this.working.noShadingEnabled(), "Use flat lighting on player skin.", this.working.enabled ? "Turn no shading on first." : "Turn the mod on first."));
        this.addRenderableWidget(withTooltip(toggle(shadingArmorX, y, shadingWidth,
                () -> toggleText("Armor", this.working.noShadingArmor()),
                () -> this.working.noShadingArmor = !this.working.noShadingArmor()), this.working.enabled && this.working.noShadingEnabled(), "Use flat lighting on armor and Elytra.", this.working.enabled ? "Turn no shading on first." : "Turn the mod on first."));
        this.addRenderableWidget(withTooltip(toggle(shadingCapeX, y, Math.max(1, left + innerWidth - shadingCapeX),
                () -> toggleText("Cape", this.working.noShadingCape()),
                () -> this.working.noShadingCape = !this.working.noShadingCape()), this.working.enabled && this.working.noShadingEnabled(), "Use flat lighting on the cape.", this.working.enabled ? "Turn no shading on first." : "Turn the mod on first."));
        y += MAIN_ROW_GAP;
        // Distance uses the 66-step mapping from distanceToSlider, where the last step means
        // unlimited.
        this.addRenderableWidget(withTooltip(slider(left, y, innerWidth, "Active within", distanceToSlider(this.working.activationDistance), value -> this.working.activationDistance = sliderToDistance(value), value -> distanceText(sliderToDistance(value))), this.working.enabled, "How far away the effect can be seen.", "Turn the mod on first."));
        y += MAIN_ROW_GAP;
        this.addRenderableWidget(withTooltip(toggle(left, y, innerWidth,
                () -> toggleText("Require full set", this.working.requireFullArmorSet),
                () -> this.working.requireFullArmorSet = !this.working.requireFullArmorSet), this.working.enabled, "Require helmet, leggings, boots, and chest armor or Elytra.", "Turn the mod on first."));

        // The extra 3 px before a section heading separates groups visually.
        y += MAIN_ROW_GAP + 3;
        this.addRenderableWidget(new SectionHeading(left, y, innerWidth, Component.literal("Keybinds")));

        y += MAIN_ROW_GAP;
        // Each keybind button shows the current key and opens the vanilla key binds screen.
        this.addRenderableWidget(keybindButton(left, y, columnWidth, "Toggle mod", TranslucentArmorClient.toggleModKey()));
        this.addRenderableWidget(keybindButton(right, y, columnWidth, "Menu", TranslucentArmorClient.openConfigKey()));
        y += MAIN_ROW_GAP;
        this.addRenderableWidget(keybindButton(left, y, columnWidth, "No shading", TranslucentArmorClient.toggleNoShadingKey()));
        this.addRenderableWidget(keybindButton(right, y, columnWidth, "Totem tint", TranslucentArmorClient.toggleTotemTintKey()));
    }

    private void addEquipment(int left, int right, int y, int columnWidth, int innerWidth) {
        // Rows begin with a 21 px icon column. For example, innerWidth 273 leaves 252 px for
        // controls, split into two 123 px sliders with the second at controlX + 128.
        int iconWidth = ICON_BUTTON_SIZE + 3;
        int controlX = left + iconWidth;
        int controlWidth = innerWidth - iconWidth;
        int pairGap = MIN_PANEL_GAP;
        int pairWidth = (controlWidth - pairGap) / 2;
        int secondControlX = controlX + pairWidth + pairGap;
        // Global rows use a 28 px ON/OFF toggle in place of the icon, with the slider filling the
        // rest after a 3 px gap.
        int globalToggleWidth = 28;
        int globalControlX = left + globalToggleWidth + 3;
        int globalControlWidth = innerWidth - globalToggleWidth - 3;

        this.addRenderableWidget(withTooltip(toggle(left, y, globalToggleWidth,
                () -> onOffText(this.working.globalSkinOpacityEnabled),
                () -> {
                    this.working.globalSkinOpacityEnabled = !this.working.globalSkinOpacityEnabled;
                    this.rebuildWidgets();
                }), this.working.enabled, "Use one opacity value for all skin areas.", "Turn the mod on first."));
        ConfigSlider globalSkinOpacitySlider = slider(globalControlX, y, globalControlWidth, "Global skin opacity", skinOpacityToSlider(this.working.skinOpacity), value -> this.working.skinOpacity = sliderToSkinOpacity(value), value -> percent(sliderToSkinOpacity(value)));
        // The plain slider() helper sets no active state, so it is set here from both the master
        // switch and the global toggle.
        globalSkinOpacitySlider.active = this.working.enabled && this.working.globalSkinOpacityEnabled;
        globalSkinOpacitySlider.setTooltip(Tooltip.create(Component.literal(globalSkinOpacitySlider.active
                ? "How visible the whole skin is."
                : (!this.working.enabled ? "Turn the mod on first." : "Turn Global skin opacity on first."))));
        this.addRenderableWidget(globalSkinOpacitySlider);
        y += MAIN_ROW_GAP;

        this.addRenderableWidget(withTooltip(toggle(left, y, globalToggleWidth,
                () -> onOffText(this.working.globalSkinBrightnessEnabled),
                () -> {
                    this.working.globalSkinBrightnessEnabled = !this.working.globalSkinBrightnessEnabled;
                    this.rebuildWidgets();
                }), this.working.enabled, "Use one brightness value for the whole skin.", "Turn the mod on first."));
        // brightnessSlider already sets active and a tooltip; the next lines override both to also
        // require the global toggle.
        ConfigSlider globalSkinBrightnessSlider = brightnessSlider(globalControlX, y, globalControlWidth, "Global skin brightness", this.working.skinBrightness, value -> this.working.skinBrightness = (float) value);
        globalSkinBrightnessSlider.active = this.working.enabled && this.working.globalSkinBrightnessEnabled;
        globalSkinBrightnessSlider.setTooltip(Tooltip.create(Component.literal(globalSkinBrightnessSlider.active
                ? "How bright the whole skin is."
                : (!this.working.enabled ? "Turn the mod on first." : "Turn Global skin brightness on first."))));
        this.addRenderableWidget(globalSkinBrightnessSlider);
        y += MAIN_ROW_GAP;

        this.addRenderableWidget(withTooltip(toggle(left, y, globalToggleWidth,
                () -> onOffText(this.working.globalArmorOpacityEnabled),
                () -> {
                    this.working.globalArmorOpacityEnabled = !this.working.globalArmorOpacityEnabled;
                    this.rebuildWidgets();
                }), this.working.enabled, "Use one opacity value for every armor piece.", "Turn the mod on first."));
        ConfigSlider globalArmorOpacitySlider = opacitySlider(globalControlX, y, globalControlWidth, "Global armor opacity", this.working.globalArmorOpacity, value -> this.working.globalArmorOpacity = (float) value);
        globalArmorOpacitySlider.active = this.working.enabled && this.working.globalArmorOpacityEnabled;
        globalArmorOpacitySlider.setTooltip(Tooltip.create(Component.literal(globalArmorOpacitySlider.active
                ? "How visible all armor is."
                : (!this.working.enabled ? "Turn the mod on first." : "Turn Global armor opacity on first."))));
        this.addRenderableWidget(globalArmorOpacitySlider);
        y += MAIN_ROW_GAP;

        this.addRenderableWidget(withTooltip(toggle(left, y, globalToggleWidth,
                () -> onOffText(this.working.globalArmorBrightnessEnabled),
                () -> {
                    this.working.globalArmorBrightnessEnabled = !this.working.globalArmorBrightnessEnabled;
                    this.rebuildWidgets();
                }), this.working.enabled, "Use one brightness value for every armor piece.", "Turn the mod on first."));
        ConfigSlider globalArmorBrightnessSlider = brightnessSlider(globalControlX, y, globalControlWidth, "Global armor brightness", this.working.globalArmorBrightness, value -> this.working.globalArmorBrightness = (float) value);
        globalArmorBrightnessSlider.active = this.working.enabled && this.working.globalArmorBrightnessEnabled;
        globalArmorBrightnessSlider.setTooltip(Tooltip.create(Component.literal(globalArmorBrightnessSlider.active
                ? "How bright all armor is."
                : (!this.working.enabled ? "Turn the mod on first." : "Turn Global armor brightness on first."))));
        this.addRenderableWidget(globalArmorBrightnessSlider);
        y += MAIN_ROW_GAP + 3;

        this.addRenderableWidget(new SectionHeading(left, y, innerWidth, Component.literal("Extra adjustments")));

        y += MAIN_ROW_GAP;
        // Each row's icon toggle enables its sliders. controlledSlider runs after opacitySlider or
        // brightnessSlider, so its active state and tooltip are the ones that stay.
        this.addItemToggle(Items.DIAMOND_HELMET, left, y, "Helmet adjustments", () -> this.working.helmetArmorEnabled, () -> this.working.helmetArmorEnabled = !this.working.helmetArmorEnabled);
        this.addRenderableWidget(controlledSlider(opacitySlider(controlX, y, pairWidth, "Helmet opacity", this.working.helmetOpacity, value -> this.working.helmetOpacity = (float) value), this.working.helmetArmorEnabled, "helmet"));
        this.addRenderableWidget(controlledSlider(brightnessSlider(secondControlX, y, pairWidth, "Helmet brightness", this.working.helmetBrightness, value -> this.working.helmetBrightness = (float) value), this.working.helmetArmorEnabled, "helmet"));
        y += MAIN_ROW_GAP;

        this.addItemToggle(Items.DIAMOND_CHESTPLATE, left, y, "Chestplate adjustments", () -> this.working.chestplateArmorEnabled, () -> this.working.chestplateArmorEnabled = !this.working.chestplateArmorEnabled);
        this.addRenderableWidget(controlledSlider(opacitySlider(controlX, y, pairWidth, "Chestplate opacity", this.working.chestplateOpacity, value -> this.working.chestplateOpacity = (float) value), this.working.chestplateArmorEnabled, "chestplate"));
        this.addRenderableWidget(controlledSlider(brightnessSlider(secondControlX, y, pairWidth, "Chestplate brightness", this.working.chestplateBrightness, value -> this.working.chestplateBrightness = (float) value), this.working.chestplateArmorEnabled, "chestplate"));
        y += MAIN_ROW_GAP;

        this.addItemToggle(Items.DIAMOND_LEGGINGS, left, y, "Leggings adjustments", () -> this.working.leggingsArmorEnabled, () -> this.working.leggingsArmorEnabled = !this.working.leggingsArmorEnabled);
        this.addRenderableWidget(controlledSlider(opacitySlider(controlX, y, pairWidth, "Leggings opacity", this.working.leggingsOpacity, value -> this.working.leggingsOpacity = (float) value), this.working.leggingsArmorEnabled, "leggings"));
        this.addRenderableWidget(controlledSlider(brightnessSlider(secondControlX, y, pairWidth, "Leggings brightness", this.working.leggingsBrightness, value -> this.working.leggingsBrightness = (float) value), this.working.leggingsArmorEnabled, "leggings"));
        y += MAIN_ROW_GAP;

        this.addItemToggle(Items.DIAMOND_BOOTS, left, y, "Boots adjustments", () -> this.working.bootsArmorEnabled, () -> this.working.bootsArmorEnabled = !this.working.bootsArmorEnabled);
        this.addRenderableWidget(controlledSlider(opacitySlider(controlX, y, pairWidth, "Boots opacity", this.working.bootsOpacity, value -> this.working.bootsOpacity = (float) value), this.working.bootsArmorEnabled, "boots"));
        this.addRenderableWidget(controlledSlider(brightnessSlider(secondControlX, y, pairWidth, "Boots brightness", this.working.bootsBrightness, value -> this.working.bootsBrightness = (float) value), this.working.bootsArmorEnabled, "boots"));
        y += MAIN_ROW_GAP;

        // The stone and pickaxe icons match the sample items the preview puts in the left and
        // right hands.
        this.addItemToggle(Items.STONE, left, y, "Left item adjustments", () -> this.working.leftHandEnabled, () -> this.working.leftHandEnabled = !this.working.leftHandEnabled);
        this.addRenderableWidget(controlledSlider(opacitySlider(controlX, y, pairWidth, "Left item opacity", this.working.leftHandOpacity, value -> this.working.leftHandOpacity = (float) value), this.working.leftHandEnabled, "left item"));
        this.addRenderableWidget(controlledSlider(brightnessSlider(secondControlX, y, pairWidth, "Left item brightness", this.working.leftHandBrightness, value -> this.working.leftHandBrightness = (float) value), this.working.leftHandEnabled, "left item"));
        y += MAIN_ROW_GAP;

        this.addItemToggle(Items.DIAMOND_PICKAXE, left, y, "Right item adjustments", () -> this.working.rightHandEnabled, () -> this.working.rightHandEnabled = !this.working.rightHandEnabled);
        this.addRenderableWidget(controlledSlider(opacitySlider(controlX, y, pairWidth, "Right item opacity", this.working.rightHandOpacity, value -> this.working.rightHandOpacity = (float) value), this.working.rightHandEnabled, "right item"));
        this.addRenderableWidget(controlledSlider(brightnessSlider(secondControlX, y, pairWidth, "Right item brightness", this.working.rightHandBrightness, value -> this.working.rightHandBrightness = (float) value), this.working.rightHandEnabled, "right item"));
        y += MAIN_ROW_GAP + 3;

        // Skin rows have one opacity slider spanning the full control width.
        this.addItemToggle(Items.DIAMOND_HELMET, left, y, "Helmet skin adjustment", () -> this.working.helmetSkinEnabled, () -> this.working.helmetSkinEnabled = !this.working.helmetSkinEnabled);
        this.addRenderableWidget(controlledSlider(opacitySlider(controlX, y, controlWidth, "Helmet skin opacity", this.working.helmetSkinOpacity, value -> this.working.helmetSkinOpacity = (float) value), this.working.helmetSkinEnabled, "helmet skin"));
        y += MAIN_ROW_GAP;

        this.addItemToggle(Items.DIAMOND_CHESTPLATE, left, y, "Chestplate skin adjustment", () -> this.working.chestplateSkinEnabled, () -> this.working.chestplateSkinEnabled = !this.working.chestplateSkinEnabled);
        this.addRenderableWidget(controlledSlider(opacitySlider(controlX, y, controlWidth, "Chestplate skin opacity", this.working.chestplateSkinOpacity, value -> this.working.chestplateSkinOpacity = (float) value), this.working.chestplateSkinEnabled, "chestplate skin"));
        y += MAIN_ROW_GAP;

        this.addItemToggle(Items.DIAMOND_LEGGINGS, left, y, "Leggings skin adjustment", () -> this.working.leggingsSkinEnabled, () -> this.working.leggingsSkinEnabled = !this.working.leggingsSkinEnabled);
        this.addRenderableWidget(controlledSlider(opacitySlider(controlX, y, controlWidth, "Leggings skin opacity", this.working.leggingsSkinOpacity, value -> this.working.leggingsSkinOpacity = (float) value), this.working.leggingsSkinEnabled, "leggings skin"));
        y += MAIN_ROW_GAP;

        this.addItemToggle(Items.DIAMOND_BOOTS, left, y, "Boots skin adjustment", () -> this.working.bootsSkinEnabled, () -> this.working.bootsSkinEnabled = !this.working.bootsSkinEnabled);
        this.addRenderableWidget(controlledSlider(opacitySlider(controlX, y, controlWidth, "Boots skin opacity", this.working.bootsSkinOpacity, value -> this.working.bootsSkinOpacity = (float) value), this.working.bootsSkinEnabled, "boots skin"));
        y += MAIN_ROW_GAP + 3;

        this.addRenderableWidget(withTooltip(cycle(left, y, innerWidth, this::itemLayerText, () -> this.working.itemLayer = this.working.itemLayer.next()), this.working.enabled, "Put held items in front of or behind the skin.", "Turn the mod on first."));
        y += MAIN_ROW_GAP;
        this.addRenderableWidget(withTooltip(toggle(left, y, columnWidth, () -> Component.literal("Glint: " + (this.working.glintAboveSkin ? "Above skin" : "Below skin") + " (broken)"), () -> this.working.glintAboveSkin = !this.working.glintAboveSkin), this.working.enabled, "Below keeps glint on armor. Above draws it over the skin.", "Turn the mod on first."));
        this.addRenderableWidget(withTooltip(cycle(right, y, columnWidth, this::capeText, () -> this.working.capeLayer = this.working.capeLayer.next()), this.working.enabled, "Put the cape in front of or behind the skin.", "Turn the mod on first."));
        y += MAIN_ROW_GAP;
        this.addRenderableWidget(withTooltip(toggle(left, y, columnWidth, this::elytraText, () -> this.working.elytraAboveSkin = !this.working.elytraAboveSkin), this.working.enabled, "Put the elytra in front of or behind the skin.", "Turn the mod on first."));
    }

    private void addCombat(int left, int right, int y, int columnWidth, int innerWidth) {
        // The swatch is reset first, so it stays hidden unless this method reaches its end.
        this.totemSwatchX = -1;
        this.totemSwatchY = -1;
        this.totemSwatchWidth = 0;
        // Combat-only tint depends on combat rules, so it is cleared whenever the rules are off,
        // even on simply opening this page.
        if (!this.working.combatSettingsEnabled) this.working.totemTintCombatOnly = false;
        if (!this.working.enabled) this.previewCombat = false;

        this.addRenderableWidget(withTooltip(toggle(left, y, columnWidth, () -> toggleText("Combat rules", this.working.combatSettingsEnabled), () -> {
            this.working.combatSettingsEnabled = !this.working.combatSettingsEnabled;
            if (!this.working.combatSettingsEnabled) this.working.totemTintCombatOnly = false;
            // Turning combat rules on or off also switches the combat preview to match, so the
            // change is visible at once.
            this.previewCombat = this.working.combatSettingsEnabled;
            this.rebuildWidgets();
        }), this.working.enabled, "Use different settings after a hit.", "Turn the mod on first."));
        Button turnOffButton = withTooltip(toggle(right, y, columnWidth, () -> toggleText("Turn off", this.working.combatTurnOff), () -> {
            this.working.combatTurnOff = !this.working.combatTurnOff;
            this.rebuildWidgets();
        }), this.working.enabled && this.working.combatSettingsEnabled, "Hide the effect during combat.", !this.working.enabled ? "Turn the mod on first." : "Turn Combat rules on first.");
        this.addRenderableWidget(turnOffButton);
        y += MAIN_ROW_GAP;

        // Combat opacity is inactive while Turn off is set, because the effect is hidden in combat
        // then. The tooltip names whichever condition fails first.
        ConfigSlider combatOpacitySlider = withTooltip(slider(left, y, innerWidth, "Combat skin opacity", skinOpacityToSlider(this.working.combatOpacityMultiplier), value -> this.working.combatOpacityMultiplier = sliderToSkinOpacity(value), value -> percent(sliderToSkinOpacity(value))), this.working.enabled && this.working.combatSettingsEnabled && !this.working.combatTurnOff, "Skin opacity during combat.", !this.working.enabled ? "Turn the mod on first." : (!this.working.combatSettingsEnabled ? "Turn Combat rules on first." : "Turn off Hide during combat first."));
        this.addRenderableWidget(combatOpacitySlider);
        y += MAIN_ROW_GAP;

        // The slider position is seconds divided by the maximum, and cooldown maps it back in
        // half-second steps.
        ConfigSlider returnDelaySlider = withTooltip(slider(left, y, innerWidth, "Return delay", this.working.combatCooldownSeconds / TranslucentArmorConfig.MAX_COMBAT_COOLDOWN_SECONDS, value -> this.working.combatCooldownSeconds = cooldown(value), value -> durationText(cooldown(value))), this.working.enabled && this.working.combatSettingsEnabled, "How long combat mode lasts after a hit.", !this.working.enabled ? "Turn the mod on first." : "Turn Combat rules on first.");
        this.addRenderableWidget(returnDelaySlider);
        y += MAIN_ROW_GAP;

        this.addRenderableWidget(withTooltip(toggle(left, y, columnWidth, () -> toggleText("Totem tint", this.working.totemTintEnabled), () -> {
            this.working.totemTintEnabled = !this.working.totemTintEnabled;
            this.rebuildWidgets();
        }), this.working.enabled, "Change colour based on visible totems.", "Turn the mod on first."));
        Button combatOnlyButton = withTooltip(toggle(right, y, columnWidth, () -> toggleText("Combat only", this.working.totemTintCombatOnly), () -> this.working.totemTintCombatOnly = !this.working.totemTintCombatOnly), this.working.enabled && this.working.totemTintEnabled && this.working.combatSettingsEnabled, "Only use the totem colour during combat.", !this.working.enabled ? "Turn the mod on first." : (!this.working.totemTintEnabled ? "Turn Totem tint on first." : "Turn Combat rules on first."));
        this.addRenderableWidget(combatOnlyButton);
        y += MAIN_ROW_GAP;

        int tintGap = 4;
        int tintWidth = Math.max(1, (innerWidth - tintGap * 2) / 3);
        int tintArmorX = left + tintWidth + tintGap;
        int tintCapeX = tintArmorX + tintWidth + tintGap;
        this.addRenderableWidget(withTooltip(toggle(left, y, tintWidth,
                () -> toggleText("Player skin", this.working.totemTintPlayer()),
                () -> this.working.totemTintPlayer = !this.working.totemTintPlayer()), this.working.enabled && this.working.totemTintEnabled, "Tint the player skin.", this.working.enabled ? "Turn Totem tint on first." : "Turn the mod on first."));
        this.addRenderableWidget(withTooltip(toggle(tintArmorX, y, tintWidth,
                () -> toggleText("Armor", this.working.totemTintArmor()),
                () -> this.working.totemTintArmor = !this.working.totemTintArmor()), this.working.enabled && this.working.totemTintEnabled, "Tint armor and Elytra.", this.working.enabled ? "Turn Totem tint on first." : "Turn the mod on first."));
        this.addRenderableWidget(withTooltip(toggle(tintCapeX, y, Math.max(1, left + innerWidth - tintCapeX),
                () -> toggleText("Cape", this.working.totemTintCape()),
                () -> this.working.totemTintCape = !this.working.totemTintCape()), this.working.enabled && this.working.totemTintEnabled, "Tint the cape.", this.working.enabled ? "Turn Totem tint on first." : "Turn the mod on first."));
        y += MAIN_ROW_GAP;

        Button editTotemButton = withTooltip(Button.builder(this.editedTotemCountText(), button -> {
            // Cycles 0, 1, 2, 0. The rebuild recreates the hue slider so it reads the colour for
            // the new count.
            this.selectedTotemCount = (this.selectedTotemCount + 1) % 3;
            this.rebuildWidgets();
        }).bounds(left, y, columnWidth, WIDGET_HEIGHT).build(), this.working.enabled && this.working.totemTintEnabled, "Pick which totem count you are editing.", !this.working.enabled ? "Turn the mod on first." : "Turn Totem tint on first.");
        this.addRenderableWidget(editTotemButton);

        this.addRenderableWidget(withTooltip(toggle(right, y, columnWidth, () -> toggleText("Damage tint", this.working.damageTintEnabled), () -> this.working.damageTintEnabled = !this.working.damageTintEnabled), this.working.enabled, "Keep Minecraft's red damage flash.", "Turn the mod on first."));
        y += MAIN_ROW_GAP;

        // Reads the hue of the colour for the selected count and writes back that colour with only
        // its hue replaced. The label shows value × 360, so 0.5 reads 180°.
        ConfigSlider totemHueSlider = slider(left, y, columnWidth, "Totem hue", ColorUtil.hue(this.working.totemColor(this.selectedTotemCount)), value -> this.working.setTotemColor(this.selectedTotemCount, ColorUtil.withHue(this.working.totemColor(this.selectedTotemCount), (float) value)), value -> String.format(Locale.ROOT, "%d°", Math.round(value * 360.0)));
        totemHueSlider.active = this.working.enabled && this.working.totemTintEnabled;
        totemHueSlider.setTooltip(Tooltip.create(Component.literal(totemHueSlider.active ? "Colour for the selected totem count." : (!this.working.enabled ? "Turn the mod on first." : "Turn Totem tint on first."))));
        this.addRenderableWidget(totemHueSlider);
        ConfigSlider tintStrengthSlider = withTooltip(slider(right, y, columnWidth, "Tint strength", this.working.totemTintStrength, value -> this.working.totemTintStrength = (float) value, TranslucentArmorConfigScreen::percent), this.working.enabled && this.working.totemTintEnabled, "How strong the totem colour is.", !this.working.enabled ? "Turn the mod on first." : "Turn Totem tint on first.");
        this.addRenderableWidget(tintStrengthSlider);
        // The swatch goes 3 px under the hue slider and is drawn by drawTotemSwatch during
        // rendering.
        this.totemSwatchX = left;
        this.totemSwatchY = y + WIDGET_HEIGHT + 3;
        this.totemSwatchWidth = columnWidth;
    }

    private void addMisc(int left, int y, int innerWidth) {
        this.addRenderableWidget(toggle(left, y, innerWidth, () -> toggleText("Title splash", this.working.splashTextEnabled), () -> this.working.splashTextEnabled = !this.working.splashTextEnabled));
    }

    private void addPreviewControls() {
        // References are cleared first, so setPreviewRotation never updates a slider from a
        // previous layout that is no longer on screen.
        this.enchantPreviewButton = null;
        this.elytraPreviewButton = null;
        this.itemPreviewButton = null;
        this.previewRotationSlider = null;
        int x = this.previewX + 6;
        int y = this.previewY + PANEL_HEADER_HEIGHT + PADDING - 3;
        int width = this.previewWidth - 12;

        if (this.previewCompact) {
            // Compact previews have no controls; the model starts just under the header and is
            // turned only by dragging.
            this.previewModelTop = this.previewY + PANEL_HEADER_HEIGHT + PADDING - 4;
            return;
        }

        int previewGap = 4;
        int pairedWidth = Math.max(1, (width - previewGap) / 2);
        // Inactive without a player, since there is then no worn armor to show.
        Button armorSourceButton = withTooltip(toggle(x, y, this.previewBelow ? pairedWidth : width, this::previewArmorSourceText, () -> {
            this.exampleArmor = !this.exampleArmor;
            this.rebuildWidgets();
        }), this.working.enabled && this.minecraft != null && this.minecraft.player != null, "Show example armour or what you are wearing.", !this.working.enabled ? "Turn the mod on first." : "Join a world to show your armour.");
        this.addRenderableWidget(armorSourceButton);
        // The side layout stacks these two buttons; the stacked layout puts them side by side in
        // one row.
        if (!this.previewBelow) y += MAIN_ROW_GAP;
        this.addRenderableWidget(withTooltip(highlightToggle(this.previewBelow ? x + pairedWidth + previewGap : x, y, this.previewBelow ? width - pairedWidth - previewGap : width, () -> toggleText("Preview combat", this.previewCombat), () -> this.previewCombat, () -> {
            this.previewCombat = !this.previewCombat;
            this.rebuildWidgets();
        }), this.working.enabled, "Show how combat mode looks.", "Turn the mod on first."));
        y += MAIN_ROW_GAP;

        if (this.exampleArmor) {
            this.addRenderableWidget(withTooltip(cycle(x, y, width, this::armorPresetText, () -> this.armorPreset = this.armorPreset.next()), this.working.enabled, "Pick an example armour set.", "Turn the mod on first."));
            y += MAIN_ROW_GAP;
            int gap = 4;
            // Three 18 px icons with 4 px gaps take 62 px and are centred. For example, width 168
            // puts the first at x + 53.
            int buttonRowWidth = ICON_BUTTON_SIZE * 3 + gap * 2;
            int buttonX = x + Math.max(0, (width - buttonRowWidth) / 2);
            this.enchantPreviewButton = this.iconToggle(buttonX, y, Items.ENCHANTED_BOOK, "Enchantment glint", () -> this.previewEnchanted, () -> {
                this.previewEnchanted = !this.previewEnchanted;
                this.rebuildWidgets();
            });
            this.enchantPreviewButton.setTooltip(Tooltip.create(Component.literal(this.working.enabled ? "Show enchantment glint." : "Turn the mod on first.")));
            this.enchantPreviewButton.active = this.working.enabled;
            this.addRenderableWidget(this.enchantPreviewButton);
            this.elytraPreviewButton = this.iconToggle(buttonX + ICON_BUTTON_SIZE + gap, y, Items.ELYTRA, "Elytra", () -> this.previewElytra, () -> {
                this.previewElytra = !this.previewElytra;
                this.rebuildWidgets();
            });
            this.elytraPreviewButton.setTooltip(Tooltip.create(Component.literal(this.working.enabled ? "Use an elytra in the preview." : "Turn the mod on first.")));
            this.elytraPreviewButton.active = this.working.enabled;
            this.addRenderableWidget(this.elytraPreviewButton);
            this.itemPreviewButton = this.iconToggle(buttonX + (ICON_BUTTON_SIZE + gap) * 2, y, Items.DIAMOND_PICKAXE, "Held items", () -> this.previewItems, () -> {
                this.previewItems = !this.previewItems;
                this.rebuildWidgets();
            });
            this.itemPreviewButton.setTooltip(Tooltip.create(Component.literal(this.working.enabled ? "Show sample items in both hands." : "Turn the mod on first.")));
            this.itemPreviewButton.active = this.working.enabled;
            this.addRenderableWidget(this.itemPreviewButton);
            y += MAIN_ROW_GAP;
        }

        // The model area starts 5 px below the last control row.
        this.previewModelTop = y + 5;
        this.previewRotationSlider = slider(x, this.previewRotationY, width, "Rotation", rotationToSlider(this.previewRotation), value -> this.previewRotation = sliderToRotation(value), value -> String.format(Locale.ROOT, "%d°", Math.round(sliderToRotation(value))));
        this.previewRotationSlider.setTooltip(Tooltip.create(Component.literal(this.working.enabled ? "Drag the model or use this slider." : "Turn the mod on first.")));
        this.previewRotationSlider.active = this.working.enabled;
        this.addRenderableWidget(this.previewRotationSlider);
    }

    private void addBottomButtons() {
        // Example at width 400: available 392, gap 4, each button min(58, 95) = 58, total 244, so
        // the row starts at x 78.
        int y = Math.max(1, this.height - 22);
        int availableWidth = Math.max(4, this.width - 8);
        int preferredGap = availableWidth < 180 ? 2 : 4;
        int gap = Math.max(0, Math.min(preferredGap, (availableWidth - 4) / 3));
        int widthEach = Math.max(1, Math.min(58, (availableWidth - gap * 3) / 4));
        int total = widthEach * 4 + gap * 3;
        int x = Math.max(2, (this.width - total) / 2);
        this.addRenderableWidget(Button.builder(Component.literal("Reset"), button -> {
            // Reset only changes the working copy and the preview fields; nothing is stored until
            // Apply or Done.
            this.working = TranslucentArmorConfig.defaults();
            this.exampleArmor = this.working.previewExampleArmor;
            this.armorPreset = ArmorPreset.fromName(this.working.previewArmorPreset);
            this.previewEnchanted = this.working.previewEnchanted;
            this.previewElytra = this.working.previewElytra;
            this.previewItems = this.working.previewItems;
            this.previewCombat = this.working.combatSettingsEnabled;
            this.selectedTotemCount = 0;
            this.rebuildWidgets();
        }).bounds(x, y, widthEach, WIDGET_HEIGHT).build());
        this.addRenderableWidget(Button.builder(Component.literal("Apply"), button -> this.applyChanges()).bounds(x + widthEach + gap, y, widthEach, WIDGET_HEIGHT).build());
        // Done applies and then closes. Cancel and onClose close without applying, so the working
        // copy is dropped.
        this.addRenderableWidget(Button.builder(Component.literal("Done"), button -> {
            this.applyChanges();
            this.closeToParent();
        }).bounds(x + (widthEach + gap) * 2, y, widthEach, WIDGET_HEIGHT).build());
        this.addRenderableWidget(Button.builder(Component.literal("Cancel"), button -> this.closeToParent()).bounds(x + (widthEach + gap) * 3, y, widthEach, WIDGET_HEIGHT).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float tickDelta) {
        this.mouseX = mouseX;
        this.mouseY = mouseY;
        this.applyPreviewSpin(tickDelta);
        context.fill(0, 0, this.width, this.height, -1609888494);
        context.fill(0, 0, this.width, 31, -535290585);
        context.fill(this.settingsX, this.settingsY, this.settingsX + this.settingsWidth, this.settingsY + this.settingsHeight, -803199696);
        if (this.previewVisible) {
            context.fill(this.previewX, this.previewY, this.previewX + this.previewWidth, this.previewY + this.previewHeight, -803726299);
        }
        context.fill(this.settingsX, this.settingsY, this.settingsX + this.settingsWidth, this.settingsY + PANEL_HEADER_HEIGHT, -534039484);
        if (this.previewVisible) {
            context.fill(this.previewX, this.previewY, this.previewX + this.previewWidth, this.previewY + PANEL_HEADER_HEIGHT, -534039484);
        }
        if (this.previewVisible) {
            this.drawPreview(context);
        }
        super.extractRenderState(context, mouseX, mouseY, tickDelta);
        if (this.width >= 380 && this.height >= 70) {
            context.text(this.font, Component.literal("ig @skinmodder"), 7, 6, -1);
            context.text(this.font, Component.literal("dc @skinmodder"), 7, 17, -5392440);
        }
        this.drawLargeTitle(context);
        context.centeredText(this.font, Component.literal(this.page.label()), this.settingsX + this.settingsWidth / 2, this.settingsY + 5, -1);
        if (this.previewVisible) {
            context.centeredText(this.font, Component.literal("Preview"), this.previewX + this.previewWidth / 2, this.previewY + 5, -1);
        }
        this.drawStatusText(context);
        this.drawTotemSwatch(context);
        this.drawPageScrollbar(context);
        if (this.appliedTicks > 0) {
            // Stays visible while appliedTicks counts down, about two seconds at 20 ticks per
            // second.
            context.text(this.font, Component.literal("Applied"), Math.max(2, this.width - 49), 9, -9371763);
        }
    }

    private void drawLargeTitle(GuiGraphicsExtractor context) {
        // Drawn only on windows at least 240 by 150. Coordinates are divided by the scale so the
        // title centre lands at width/2 after scaling; for example, width 400 gives 200 / 1.38,
        // about 145, scaled back to 200.
        if (this.width < 240 || this.height < 150) return;
        float scale = this.width >= 300 && this.height >= 70 ? 1.38F : 1.0F;
        context.pose().pushMatrix();
        context.pose().scale(scale, scale);
        context.centeredText(this.font, this.title, Math.round(this.width / 2.0F / scale), Math.round(8.0F / scale), -1);
        context.pose().popMatrix();
    }

    private void drawPreview(GuiGraphicsExtractor context) {
        // The model area runs from previewModelTop to 5 px above the rotation slider, and drawing
        // is skipped if that is 2 px or less.
        int modelTop = this.previewModelTop;
        int modelBottom = this.previewRotationY - 5;
        if (!this.previewVisible || this.previewWidth <= 10 || modelBottom - modelTop <= 2) return;

        int size = previewModelSize(modelTop, modelBottom);
        if (this.minecraft == null || this.minecraft.player == null) {
            drawStandalonePreview(context, modelTop, modelBottom, size);
            return;
        }

        // The preview items are put on the real player for one draw and restored afterwards.
        ItemStack oldHead = this.minecraft.player.getItemBySlot(EquipmentSlot.HEAD);
        ItemStack oldChest = this.minecraft.player.getItemBySlot(EquipmentSlot.CHEST);
        ItemStack oldLegs = this.minecraft.player.getItemBySlot(EquipmentSlot.LEGS);
        ItemStack oldFeet = this.minecraft.player.getItemBySlot(EquipmentSlot.FEET);
        ItemStack oldMain = this.minecraft.player.getItemInHand(InteractionHand.MAIN_HAND);
        ItemStack oldOff = this.minecraft.player.getItemInHand(InteractionHand.OFF_HAND);
        // If the player's armor source is chosen, setExampleArmor leaves the worn armor in place.
        // The hands are always replaced for the draw.
        try {
            this.setExampleArmor();
            int previewTotems = this.setExampleHands();
            // The copied preview config, the totem count and the rotation are handed to
            // PreviewConfigContext only for this draw; end() in finally closes it even if drawing
            // throws.
            PreviewConfigContext.begin(this.previewConfig(), previewTotems, this.previewRotation);
            InventoryScreen.extractEntityInInventoryFollowsMouse(
                    context,
                    this.previewX + 5,
                    modelTop,
                    this.previewX + this.previewWidth - 5,
                    modelBottom,
                    size,
                    0.0625F,
                    mouseX,
                    mouseY,
                    this.minecraft.player
            );
        } finally {
            PreviewConfigContext.end();
            this.minecraft.player.setItemSlot(EquipmentSlot.HEAD, oldHead);
            this.minecraft.player.setItemSlot(EquipmentSlot.CHEST, oldChest);
            this.minecraft.player.setItemSlot(EquipmentSlot.LEGS, oldLegs);
            this.minecraft.player.setItemSlot(EquipmentSlot.FEET, oldFeet);
            this.minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, oldMain);
            this.minecraft.player.setItemInHand(InteractionHand.OFF_HAND, oldOff);
        }
    }

    /**
     * The size is half the panel width or 42% of the model height, whichever is smaller, clamped
     * to 24..56. For example, width 150 and height 200 give min(75, 84), which is capped at 56.
     */
    private int previewModelSize(int modelTop, int modelBottom) {
        int availableHeight = Math.max(1, modelBottom - modelTop);
        int widthLimit = Math.max(24, this.previewWidth / 2);
        int heightLimit = Math.max(24, Math.round(availableHeight * 0.42F));
        return Math.max(24, Math.min(56, Math.min(widthLimit, heightLimit)));
    }

    private void drawStandalonePreview(GuiGraphicsExtractor context, int modelTop, int modelBottom, int size) {
        AvatarRenderState state = this.createStandalonePreviewState();
        float centerX = (this.previewX + 5 + this.previewX + this.previewWidth - 5) / 2.0F;
        float centerY = (modelTop + modelBottom) / 2.0F;
        // The head follows the mouse: atan of the offset over 40 px, times 20, and 0.017453292
        // converts degrees to radians. A cursor 40 px left of centre gives atan(1) × 20, about
        // 15.7.
        float yaw = (float) Math.atan((centerX - this.mouseX) / 40.0F);
        float pitch = (float) Math.atan((centerY - this.mouseY) / 40.0F);
        Quaternionf rotation = new Quaternionf().rotateZ((float) Math.PI).rotateX(pitch * 20.0F * 0.017453292F);
        Quaternionf overrideCameraAngle = new Quaternionf().rotateX(pitch * 20.0F * 0.017453292F);
        // The 180 turns the body to face the viewer before the mouse yaw and the user's rotation
        // are added.
        state.bodyRot = 180.0F + yaw * 20.0F + this.previewRotation;
        state.yRot = yaw * 20.0F;
        state.xRot = -pitch * 20.0F;
        context.entity(state, size, new Vector3f(0.0F, state.boundingBoxHeight / 2.0F + 0.0625F, 0.0F), rotation, overrideCameraAngle, this.previewX + 5, modelTop, this.previewX + this.previewWidth - 5, modelBottom);
    }

    private AvatarRenderState createStandalonePreviewState() {
        AvatarRenderState state = new AvatarRenderState();
        // No player is available here, so the example equipment is used and both hands stay empty.
        PreviewEquipment equipment = this.createPreviewEquipment(true);
        int previewTotems = this.previewHandTotems();
        state.entityType = EntityTypes.PLAYER;
        state.skin = this.previewSkinTextures();
        state.boundingBoxWidth = 0.6F;
        state.boundingBoxHeight = 1.8F;
        state.eyeHeight = 1.62F;
        state.scale = 1.0F;
        state.ageScale = 1.0F;
        state.ageInTicks = this.previewTicks;
        // The walk animation position grows with previewTicks, so the standalone model keeps
        // animating.
        state.walkAnimationPos = this.previewTicks * 0.55F;
        state.walkAnimationSpeed = 0.22F;
        state.pose = Pose.STANDING;
        state.lightCoords = 0xF000F0;
        state.outlineColor = 0;
        state.distanceToCameraSq = 0.0D;
        state.mainArm = HumanoidArm.RIGHT;
        state.attackArm = HumanoidArm.RIGHT;
        state.useItemHand = InteractionHand.MAIN_HAND;
        state.headEquipment = equipment.head();
        state.chestEquipment = equipment.chest();
        state.legsEquipment = equipment.legs();
        state.feetEquipment = equipment.feet();
        state.rightHandItemStack = ItemStack.EMPTY;
        state.leftHandItemStack = ItemStack.EMPTY;
        state.showHat = true;
        state.showJacket = true;
        state.showLeftSleeve = true;
        state.showRightSleeve = true;
        state.showLeftPants = true;
        state.showRightPants = true;
        state.showCape = true;
        state.scoreText = Component.literal(this.minecraft != null ? this.minecraft.getUser().getName() : "Player");
        ((PreviewRenderStateAccess) state).davids$setPreviewData(this.previewConfig(), previewTotems);
        return state;
    }

    private PlayerSkin previewSkinTextures() {
        // Any failure in the skin lookup falls back to the default skin for the profile.
        if (this.minecraft == null) {
            return DefaultPlayerSkin.getDefaultSkin();
        }
        try {
            return this.minecraft.getSkinManager().createLookup(this.minecraft.getGameProfile(), false).get();
        } catch (RuntimeException exception) {
            return DefaultPlayerSkin.get(this.minecraft.getGameProfile());
        }
    }

    private void setExampleArmor() {
        // Does nothing when the player's own armor was chosen, so those items stay for the draw.
        if (this.minecraft == null || this.minecraft.player == null) return;
        if (!this.exampleArmor) return;

        PreviewEquipment equipment = this.createPreviewEquipment(true);
        this.minecraft.player.setItemSlot(EquipmentSlot.HEAD, equipment.head());
        this.minecraft.player.setItemSlot(EquipmentSlot.CHEST, equipment.chest());
        this.minecraft.player.setItemSlot(EquipmentSlot.LEGS, equipment.legs());
        this.minecraft.player.setItemSlot(EquipmentSlot.FEET, equipment.feet());
    }

    private PreviewEquipment createPreviewEquipment(boolean forceExample) {
        // The elytra option replaces the chest piece. The netherite preset gets a silence trim on
        // each piece except an elytra, the mixed preset's boots get a dye colour, and glint is
        // forced on every non-empty piece.
        if (forceExample || this.minecraft == null || this.minecraft.player == null) {
            ItemStack head = this.armorPreset.stack(EquipmentSlot.HEAD);
            ItemStack chest = this.previewElytra ? new ItemStack(Items.ELYTRA) : this.armorPreset.stack(EquipmentSlot.CHEST);
            ItemStack legs = this.armorPreset.stack(EquipmentSlot.LEGS);
            ItemStack feet = this.armorPreset.stack(EquipmentSlot.FEET);
            if (this.armorPreset == ArmorPreset.NETHERITE_SILENCE) {
                this.applySilenceTrim(head);
                if (!chest.is(Items.ELYTRA)) this.applySilenceTrim(chest);
                this.applySilenceTrim(legs);
                this.applySilenceTrim(feet);
            }
            if (this.armorPreset == ArmorPreset.TURTLE_ELYTRA_GOLD_LEATHER) {
                feet.set(DataComponents.DYED_COLOR, new DyedItemColor(0x7A4A28));
            }
            if (this.previewEnchanted) {
                Arrays.asList(head, chest, legs, feet).forEach(this::addPreviewGlint);
            }
            return new PreviewEquipment(head, chest, legs, feet);
        }

        return new PreviewEquipment(
                this.minecraft.player.getItemBySlot(EquipmentSlot.HEAD),
                this.minecraft.player.getItemBySlot(EquipmentSlot.CHEST),
                this.minecraft.player.getItemBySlot(EquipmentSlot.LEGS),
                this.minecraft.player.getItemBySlot(EquipmentSlot.FEET)
        );
    }

    private TranslucentArmorConfig previewConfig() {
        // A copy is used, so preview-only flags never reach the working config or the stored one.
        TranslucentArmorConfig preview = this.working.copy();
        if (this.previewCombat) {
            preview.combatSettingsEnabled = true;
        }
        preview.previewCombatActive = this.previewCombat;
        // With target mode OTHERS the copy is switched off, so the preview draws without the
        // effect.
        if (preview.targetMode == TranslucentArmorConfig.TargetMode.OTHERS) {
            preview.enabled = false;
        }
        return preview;
    }

    private void addPreviewGlint(ItemStack stack) {
        // Empty stacks, such as the AIR from a preset slot, are left unchanged.
        if (!stack.isEmpty()) {
            stack.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
        }
    }
    private void applySilenceTrim(ItemStack stack) {
        // Trims need the level's registries, so with no level the stack stays untrimmed. A missing
        // registry entry throws, which is caught and also leaves it untrimmed.
        if (stack.isEmpty() || this.minecraft == null || this.minecraft.level == null) return;
        try {
            RegistryAccess registries = this.minecraft.level.registryAccess();
            Holder.Reference<TrimMaterial> material = registries.lookupOrThrow(Registries.TRIM_MATERIAL).getOrThrow(TrimMaterials.DIAMOND);
            Holder.Reference<TrimPattern> pattern = registries.lookupOrThrow(Registries.TRIM_PATTERN).getOrThrow(TrimPatterns.SILENCE);
            stack.set(DataComponents.TRIM, new ArmorTrim(material, pattern));
        } catch (RuntimeException ignored) {
        }
    }

    private int setExampleHands() {
        if (this.minecraft == null || this.minecraft.player == null) return 0;
        // Sample items win over the totem preview and report zero totems. The pickaxe always lands
        // in the right hand and the stone in the left, by swapping which hand is main for
        // left-handed players.
        if (this.previewItems) {
            ItemStack rightItem = new ItemStack(Items.DIAMOND_PICKAXE);
            ItemStack leftItem = new ItemStack(Items.STONE);
            if (this.minecraft.player.getMainArm() == HumanoidArm.RIGHT) {
                this.minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, rightItem);
                this.minecraft.player.setItemInHand(InteractionHand.OFF_HAND, leftItem);
            } else {
                this.minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, leftItem);
                this.minecraft.player.setItemInHand(InteractionHand.OFF_HAND, rightItem);
            }
            return 0;
        }
        // On the Combat page, a count of 1 fills only the offhand and 2 fills both hands; 0 leaves
        // both empty.
        if (this.page == Page.COMBAT) {
            this.minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, this.selectedTotemCount >= 2 ? new ItemStack(Items.TOTEM_OF_UNDYING) : ItemStack.EMPTY);
            this.minecraft.player.setItemInHand(InteractionHand.OFF_HAND, this.selectedTotemCount >= 1 ? new ItemStack(Items.TOTEM_OF_UNDYING) : ItemStack.EMPTY);
            return this.selectedTotemCount;
        }
        this.minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        this.minecraft.player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        return 0;
    }

    private int previewHandTotems() {
        // Follows the same rule as setExampleHands for the standalone preview, which has no real
        // hands to fill.
        return this.page == Page.COMBAT && !this.previewItems ? this.selectedTotemCount : 0;
    }

    private void drawStatusText(GuiGraphicsExtractor context) {
        int x = this.settingsX + 7;
        int y = this.settingsY + this.settingsHeight - 11;
        int color = -6444870;
        // Status appears only on the Combat page, 11 px above the panel bottom, while the tracker
        // reports combat for the working settings.
        if (this.page != Page.COMBAT) return;
        if (CombatTracker.isActive(this.working)) {
            String message = "Combat: " + durationText(CombatTracker.secondsRemaining(this.working)) + " remaining";
            context.text(this.font, Component.literal(message), x, y, color);
        }
    }

    private void drawTotemSwatch(GuiGraphicsExtractor context) {
        if (this.page != Page.COMBAT || this.totemSwatchX < 0) return;
        int viewportTop = this.settingsY + PANEL_HEADER_HEIGHT + PADDING - 4;
        int viewportBottom = this.settingsY + this.settingsHeight - 3;
        // The 7 px swatch is skipped once scrolling moves it outside the viewport, matching how
        // page widgets are hidden.
        if (this.totemSwatchY < viewportTop || this.totemSwatchY + 7 > viewportBottom) return;
        // The alpha byte is ORed onto the stored colour, and the swatch is dimmed when totem tint
        // is off.
        int alpha = this.working.totemTintEnabled ? 0xFF000000 : 0x66000000;
        int color = alpha | this.working.totemColor(this.selectedTotemCount);
        context.fill(this.totemSwatchX, this.totemSwatchY, this.totemSwatchX + this.totemSwatchWidth, this.totemSwatchY + 7, color);
    }

    private void drawPageScrollbar(GuiGraphicsExtractor context) {
        if (this.maxPageScroll <= 0) return;
        int trackTop = this.settingsY + PANEL_HEADER_HEIGHT + PADDING - 4;
        int trackBottom = this.settingsY + this.settingsHeight - 3;
        int trackHeight = trackBottom - trackTop;
        if (trackHeight <= 1) return;

        // The thumb is sized in proportion to how much of the content fits. Example: track 200,
        // range 100 gives a content height of 300, a thumb of 133 and 67 px of travel, so scroll
        // 50 puts the thumb 33 px down.
        int contentHeight = trackHeight + this.maxPageScroll;
        int thumbHeight = Math.max(8, trackHeight * trackHeight / contentHeight);
        thumbHeight = Math.min(trackHeight, thumbHeight);
        int travel = trackHeight - thumbHeight;
        int thumbY = trackTop + (this.maxPageScroll == 0 ? 0 : travel * this.pageScroll / this.maxPageScroll);
        int right = this.settingsX + this.settingsWidth - 2;
        context.fill(right - 2, trackTop, right, trackBottom, 0x553A4352);
        context.fill(right - 2, thumbY, right, thumbY + thumbHeight, -6575940);
    }

    @Override
    public void tick() {
        // Each tick the spin advances one full step, on top of the per-frame advance in rendering.
        if (this.appliedTicks > 0) this.appliedTicks--;
        this.previewTicks++;
        this.applyPreviewSpin(1.0F);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent click, boolean doubled) {
        // Widgets get the click first, so only clicks on empty model area start a drag; a drag
        // also stops any running spin.
        if (super.mouseClicked(click, doubled)) {
            return true;
        }
        if (this.isPreviewModelArea(click.x(), click.y())) {
            this.draggingPreview = true;
            this.previewSpinVelocity = 0.0F;
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Scrolling pages only when there is overflow and the cursor is over the settings panel;
        // anything else goes to the default handling.
        if (this.maxPageScroll <= 0 || mouseX < this.settingsX || mouseX > this.settingsX + this.settingsWidth || mouseY < this.settingsY || mouseY > this.settingsY + this.settingsHeight) {
            return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
        }
        int oldScroll = this.pageScroll;
        // Each notch moves 36 px, and scrolling up lowers the offset. From 0, one notch down gives
        // 36, capped at maxPageScroll.
        this.pageScroll = Math.max(0, Math.min(this.maxPageScroll, this.pageScroll - (int) Math.round(verticalAmount * 36.0D)));
        // The layout is rebuilt so widgets move. If the offset was already at a limit, the event
        // falls through instead.
        if (this.pageScroll != oldScroll) {
            this.rebuildWidgets();
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent click, double offsetX, double offsetY) {
        // Once started, a drag keeps turning the model even after the cursor leaves the model
        // area.
        if (!this.draggingPreview && !this.isPreviewModelArea(click.x(), click.y())) {
            return super.mouseDragged(click, offsetX, offsetY);
        }
        this.draggingPreview = true;
        // Each horizontal pixel turns 2.15 degrees, and the velocity is set to 2.4 times the last
        // step, so releasing keeps the model spinning.
        float delta = (float) offsetX * 2.15F;
        this.setPreviewRotation(this.previewRotation + delta);
        this.previewSpinVelocity = delta * 2.4F;
        return true;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent click) {
        // Ending the drag lets applyPreviewSpin resume with the last velocity.
        this.draggingPreview = false;
        return super.mouseReleased(click);
    }

    @Override
    public void onClose() {
        // Escape goes back to the parent without applying, the same as Cancel.
        this.closeToParent();
    }

    @Override
    public boolean isPauseScreen() {
        return true;
    }

    private void applyChanges() {
        // Repeats the multiplayer through-blocks rule and refreshes the mode button's label, since
        // the value may have changed since layout.
        if (TranslucentSkinFeature.isRemoteMultiplayer() && this.working.renderMode == TranslucentArmorConfig.RenderMode.THROUGH_BLOCKS) {
            this.working.renderMode = TranslucentArmorConfig.RenderMode.ARMOR_ONLY;
            if (this.renderModeButton != null) this.renderModeButton.setMessage(this.renderModeText());
        }
        // The preview choices are copied into the config so they survive the screen being
        // reopened.
        this.working.previewExampleArmor = this.exampleArmor;
        this.working.previewArmorPreset = this.armorPreset.name();
        this.working.previewEnchanted = this.previewEnchanted;
        this.working.previewElytra = this.previewElytra;
        this.working.previewItems = this.previewItems;
        // A copy is stored, so later edits on this screen do not change the config the manager
        // holds until the next apply.
        TranslucentArmorConfigManager.set(this.working.copy());
        TranslucentArmorConfigManager.save();
        this.appliedTicks = 40;
    }

    private void closeToParent() {
        if (this.minecraft != null) this.minecraft.gui.setScreen(this.parent);
    }

    /**
     * Runs the action, then asks the supplier for the new label, so the button shows the state the
     * action left behind.
     */
    private Button toggle(int x, int y, int width, TextSupplier text, Runnable action) {
        // The array lets the press handler refer to the button it belongs to.
        Button[] holder = new Button[1];
        holder[0] = Button.builder(text.get(), button -> {
            action.run();
            holder[0].setMessage(text.get());
        }).bounds(x, y, width, WIDGET_HEIGHT).build();
        return holder[0];
    }

    /**
     * Works like toggle, but the button also draws a tint while the highlighted supplier is true.
     */
    private Button highlightToggle(int x, int y, int width, TextSupplier text, BooleanSupplier highlighted, Runnable action) {
        HighlightToggleButton[] holder = new HighlightToggleButton[1];
        holder[0] = new HighlightToggleButton(x, y, width, text.get(), highlighted, () -> {
            action.run();
            holder[0].setMessage(text.get());
        });
        return holder[0];
    }

    private final class HighlightToggleButton extends Button {
        private final BooleanSupplier highlighted;

        private HighlightToggleButton(int x, int y, int width, Component message, BooleanSupplier highlighted, Runnable action) {
            super(x, y, width, WIDGET_HEIGHT, message, button -> action.run(), DEFAULT_NARRATION);
            this.highlighted = highlighted;
        }

        @Override
        protected void extractContents(GuiGraphicsExtractor context, int mouseX, int mouseY, float partialTick) {
            this.extractDefaultSprite(context);
            if (this.highlighted.getAsBoolean()) {
                // The tint is drawn inside a 1 px border over the normal sprite, and the label is
                // drawn after it so it stays readable.
                context.fill(this.getX() + 1, this.getY() + 1, this.getRight() - 1, this.getBottom() - 1, 0x9960A850);
            }
            // The 9 px text line is centred vertically: in a 17 px button, (17 - 9) / 2 + 1 puts
            // it 5 px down. Inactive buttons get grey text.
            context.centeredText(TranslucentArmorConfigScreen.this.font, this.getMessage(), this.getX() + this.getWidth() / 2, this.getY() + (this.getHeight() - 9) / 2 + 1, this.active ? -1 : -6250336);
        }
    }

    /**
     * An inactive button used only as a labelled divider, so it takes part in page scrolling and
     * hiding like other page widgets.
     */
    private final class SectionHeading extends Button {
        private SectionHeading(int x, int y, int width, Component message) {
            super(x, y, width, WIDGET_HEIGHT, message, button -> {
            }, DEFAULT_NARRATION);
            this.active = false;
        }

        @Override
        protected void extractContents(GuiGraphicsExtractor context, int mouseX, int mouseY, float partialTick) {
            int centerX = this.getX() + this.getWidth() / 2;
            int centerY = this.getY() + this.getHeight() / 2;
            int halfTextWidth = TranslucentArmorConfigScreen.this.font.width(this.getMessage()) / 2;
            int lineColor = 0x887F8A9A;
            // Lines run from each edge to 6 px short of the centred text on each side.
            context.fill(this.getX(), centerY, centerX - halfTextWidth - 6, centerY + 1, lineColor);
            context.fill(centerX + halfTextWidth + 6, centerY, this.getRight(), centerY + 1, lineColor);
            context.centeredText(TranslucentArmorConfigScreen.this.font, this.getMessage(), centerX, this.getY() + (this.getHeight() - 9) / 2 + 1, -4668975);
        }
    }

    private Button iconToggle(int x, int y, Item item, String label, BooleanSupplier enabled, Runnable action) {
        return new IconToggleButton(x, y, new ItemStack(item), label, enabled, action);
    }

    private void addItemToggle(Item item, int x, int y, String label, BooleanSupplier enabled, Runnable action) {
        // Rebuilds after toggling so the row's sliders pick up their new active state. The tooltip
        // shows the ON/OFF state at build time.
        this.addRenderableWidget(withTooltip(iconToggle(x, y, item, label, enabled, () -> {
            action.run();
            this.rebuildWidgets();
        }), this.working.enabled, label + ": " + (enabled.getAsBoolean() ? "ON" : "OFF"), "Turn the mod on first."));
    }

    private ConfigSlider controlledSlider(ConfigSlider slider, boolean rowEnabled, String rowName) {
        // Called after the helper sliders set their own state. It overrides that with the row
        // switch and names the row in the tooltip.
        slider.active = this.working.enabled && rowEnabled;
        slider.setTooltip(Tooltip.create(Component.literal(slider.active ? "Adjust this value." : (!this.working.enabled ? "Turn the mod on first." : "Turn the " + rowName + " button on first."))));
        return slider;
    }

    private static final class IconToggleButton extends Button {
        private final ItemStack icon;
        private final BooleanSupplier enabled;

        private IconToggleButton(int x, int y, ItemStack icon, String label, BooleanSupplier enabled, Runnable action) {
            // The toggleText message is fixed at construction, and only the item icon is drawn.
            // The rebuild in addItemToggle keeps both up to date.
            super(x, y, ICON_BUTTON_SIZE, ICON_BUTTON_SIZE, toggleText(label, enabled.getAsBoolean()), button -> action.run(), DEFAULT_NARRATION);
            this.icon = icon;
            this.enabled = enabled;
        }

        @Override
        protected void extractContents(GuiGraphicsExtractor context, int mouseX, int mouseY, float partialTick) {
            this.extractDefaultSprite(context);
            // A 16 px item centred in the 18 px button sits 1 px in from each edge, and a dark
            // overlay marks the off state.
            int iconX = this.getX() + (this.getWidth() - 16) / 2;
            int iconY = this.getY() + (this.getHeight() - 16) / 2;
            context.item(this.icon, iconX, iconY);
            if (!this.enabled.getAsBoolean()) {
                context.fill(iconX, iconY, iconX + 16, iconY + 16, 0x88000000);
            }
        }
    }

    private Button keybindButton(int x, int y, int width, String label, KeyMapping keyBinding) {
        Button button = Button.builder(keybindText(label, keyBinding), pressed -> this.openKeybindsScreen())
                .bounds(x, y, width, WIDGET_HEIGHT)
                .build();
        button.setTooltip(Tooltip.create(Component.literal("Click to open Key Binds.")));
        return button;
    }

    private Component keybindText(String label, KeyMapping keyBinding) {
        // A null mapping shows "Unbound" instead of a key name.
        Component bound = keyBinding == null ? Component.literal("Unbound") : keyBinding.getTranslatedKeyMessage();
        return Component.literal(label + ": ").append(bound);
    }

    private void openKeybindsScreen() {
        if (this.minecraft != null) {
            // This screen is passed as the parent, so leaving key binds returns here with the
            // working edits intact.
            this.minecraft.gui.setScreen(new KeyBindsScreen(this, this.minecraft.options));
        }
    }

    private Button cycle(int x, int y, int width, TextSupplier text, Runnable action) {
        // Same behaviour as toggle; the name marks buttons that step through several values.
        return toggle(x, y, width, text, action);
    }

    private ConfigSlider opacitySlider(int x, int y, int width, String label, double value, DoubleConsumer listener) {
        // Opacity values are stored directly as the 0..1 slider position.
        ConfigSlider widget = slider(x, y, width, label, value, listener, TranslucentArmorConfigScreen::percent);
        widget.active = this.working.enabled;
        widget.setTooltip(Tooltip.create(Component.literal(this.working.enabled ? "How see-through this is." : "Turn the mod on first.")));
        return widget;
    }

    private ConfigSlider brightnessSlider(int x, int y, int width, String label, double value, DoubleConsumer listener) {
        // Brightness spans 0.25..1 on the slider, so the label shows 25% to 100%.
        ConfigSlider widget = slider(x, y, width, label, brightnessToSlider((float) value), sliderValue -> listener.accept(sliderToBrightness(sliderValue)), sliderValue -> String.format(Locale.ROOT, "%d%%", Math.round(sliderToBrightness(sliderValue) * 100.0F)));
        widget.active = this.working.enabled;
        widget.setTooltip(Tooltip.create(Component.literal(this.working.enabled ? "How bright this looks." : "Turn the mod on first.")));
        return widget;
    }

    private ConfigSlider slider(int x, int y, int width, String label, double value, DoubleConsumer listener, DoubleFunction<String> formatter) {
        return new ConfigSlider(x, y, width, WIDGET_HEIGHT, label, value, listener, formatter);
    }

    /**
     * Keeps a 0..1 position. Each user change passes it to the listener and relabels the slider as
     * "label: formatted value".
     */
    private static final class ConfigSlider extends AbstractSliderButton {
        private final String label;
        private final DoubleConsumer listener;
        private final DoubleFunction<String> formatter;

        private ConfigSlider(int x, int y, int width, int height, String label, double initial, DoubleConsumer listener, DoubleFunction<String> formatter) {
            // The starting value is clamped, so out-of-range config values show at an end of the
            // slider.
            super(x, y, width, height, Component.literal(""), clamp(initial, 0.0D, 1.0D));
            this.label = label;
            this.listener = listener;
            this.formatter = formatter;
            // Sets the label at once; the super constructor is given an empty message.
            this.updateMessage();
        }

        @Override
        protected void updateMessage() {
            this.setMessage(Component.literal(this.label + ": " + this.formatter.apply(this.value)));
        }

        @Override
        protected void applyValue() {
            this.listener.accept(this.value);
            this.updateMessage();
        }

        /**
         * Moves the slider without calling the listener, so syncing from a drag does not feed back
         * into the rotation.
         */
        private void setRawValue(double value) {
            this.value = clamp(value, 0.0D, 1.0D);
            this.updateMessage();
        }
    }

    private static <T extends AbstractWidget> T withTooltip(T widget, String text) {
        widget.setTooltip(Tooltip.create(Component.literal(text)));
        return widget;
    }

    /**
     * Sets the active state and chooses the tooltip text from the same flag, so the tooltip
     * explains why a control is off.
     */
    private static <T extends AbstractWidget> T withTooltip(T widget, boolean active, String enabledText, String disabledText) {
        widget.active = active;
        widget.setTooltip(Tooltip.create(Component.literal(active ? enabledText : disabledText)));
        return widget;
    }

    private Component renderModeText() {
        // In remote multiplayer the label always reads armor-only, whatever the stored mode is.
        return Component.literal(TranslucentSkinFeature.isRemoteMultiplayer() ? "Mode: Through armor only (online)" : "Mode: " + this.working.renderMode.label());
    }

    private Component targetText() {
        return Component.literal("Targets: " + this.working.targetMode.label());
    }

    private Component previewArmorSourceText() {
        return Component.literal("Armor: " + (this.exampleArmor ? "Example" : "Yours"));
    }

    private Component armorPresetText() {
        return Component.literal("Set: " + this.armorPreset.label());
    }

    private Component capeText() {
        return Component.literal("Cape: " + this.working.capeLayer.label());
    }

    private Component elytraText() {
        return Component.literal(this.working.elytraAboveSkin ? "Elytra: Above skin" : "Elytra: Below skin");
    }

    private Component itemLayerText() {
        return Component.literal("Items: " + this.working.itemLayer.label());
    }

    private boolean skinOverCape() {
        return this.working.capeLayer == TranslucentArmorConfig.CapeLayer.BELOW_SKIN;
    }

    private Component editedTotemCountText() {
        // Only a count of 1 drops the plural: 0 totems, 1 totem, 2 totems.
        return Component.literal("Editing: " + this.selectedTotemCount + " totem" + (this.selectedTotemCount == 1 ? "" : "s"));
    }

    private static Component toggleText(String label, boolean value) {
        return Component.literal(label + ": " + (value ? "ON" : "OFF"));
    }

    private static Component onOffText(boolean value) {
        return Component.literal(value ? "ON" : "OFF");
    }

    private static String percent(double value) {
        // Rounds to a whole percent, so 0.455 shows 46%.
        return String.format(Locale.ROOT, "%d%%", (int) Math.round(value * 100.0D));
    }

    // Distance -1 means unlimited and sits on the last slider step, after 0..64 blocks.
    private static double distanceToSlider(float distance) {
        // Finite distances are rounded and clamped to 0..64 blocks; for example, 10 blocks gives
        // 10 / 65, about 0.154.
        int step = distance == TranslucentArmorConfig.INFINITE_DISTANCE ? 65 : Math.max(0, Math.min(64, Math.round(distance)));
        return step / 65.0D;
    }

    private static float sliderToDistance(double value) {
        // Example: 0.5 × 65 = 32.5 rounds to 33 blocks; a position of 1.0 gives step 65, which is
        // unlimited.
        int step = (int) Math.round(clamp(value, 0.0D, 1.0D) * 65.0D);
        return step == 65 ? TranslucentArmorConfig.INFINITE_DISTANCE : (float) step;
    }

    private static double skinOpacityToSlider(float opacity) {
        // The opacity is first normalised by the config, then a span of 0.99 above
        // MIN_SKIN_OPACITY is mapped onto 0..1. sliderToSkinOpacity is the inverse.
        return (TranslucentArmorConfig.skinOpacity(opacity) - TranslucentArmorConfig.MIN_SKIN_OPACITY) / 0.99F;
    }

    private static float sliderToSkinOpacity(double value) {
        return TranslucentArmorConfig.skinOpacity((float) (TranslucentArmorConfig.MIN_SKIN_OPACITY + clamp(value, 0.0D, 1.0D) * 0.99F));
    }

    private static String distanceText(float distance) {
        if (distance == TranslucentArmorConfig.INFINITE_DISTANCE) return "Infinite";
        if (distance == 0.0F) return "Disabled";
        return String.format(Locale.ROOT, "%.0f blocks", distance);
    }

    private static double brightnessToSlider(float brightness) {
        // Brightness 0.25 gives 0, 0.625 gives 0.5, and 1 gives 1; values outside are clamped
        // first.
        return (clamp(brightness, 0.25D, 1.0D) - 0.25D) / 0.75D;
    }

    private static float sliderToBrightness(double value) {
        return (float) (0.25D + clamp(value, 0.0D, 1.0D) * 0.75D);
    }

    private static double rotationToSlider(float rotation) {
        // Rotation -180 gives 0, 0 gives 0.5, and 180 gives 1.
        return (rotation + 180.0F) / 360.0F;
    }

    private static float sliderToRotation(double value) {
        return (float) (clamp(value, 0.0D, 1.0D) * 360.0D - 180.0D);
    }

    private void setPreviewRotation(float rotation) {
        // The wrapped value is also pushed to the slider without calling its listener, so drag and
        // spin keep the slider in step.
        this.previewRotation = wrapRotation(rotation);
        if (this.previewRotationSlider != null) {
            this.previewRotationSlider.setRawValue(rotationToSlider(this.previewRotation));
        }
    }

    private void applyPreviewSpin(float deltaTicks) {
        // Nothing happens while dragging, or once the speed is at or below 0.01 degrees per tick.
        if (this.draggingPreview || Math.abs(this.previewSpinVelocity) <= 0.01F) {
            return;
        }
        // The step is clamped to 0.25..1.5 ticks, and speed falls by 0.965 per tick. For example,
        // a velocity of 10 turns 10 degrees and drops to 9.65.
        float step = Math.max(0.25F, Math.min(1.5F, deltaTicks));
        this.setPreviewRotation(this.previewRotation + this.previewSpinVelocity * step);
        this.previewSpinVelocity = (float) (this.previewSpinVelocity * Math.pow(0.965F, step));
    }

    private boolean isPreviewModelArea(double x, double y) {
        // The hit area is the model region: 5 px inside the panel sides, from the model top to 5
        // px above the rotation slider.
        return this.previewVisible && x >= this.previewX + 5 && x <= this.previewX + this.previewWidth - 5 && y >= this.previewModelTop && y <= this.previewRotationY - 5;
    }

    private static float wrapRotation(float rotation) {
        while (rotation <= -180.0F) rotation += 360.0F;
        while (rotation > 180.0F) rotation -= 360.0F;
        return rotation;
    }

    // Maps the slider to 0..120 seconds in half-second steps.
    private static float cooldown(double value) {
        // Example: a position of 0.3 gives 0.3 × max × 2 rounded, then halved; with a max of 120
        // that is 72 / 2 = 36 seconds.
        return (float) (Math.round(clamp(value, 0.0D, 1.0D) * TranslucentArmorConfig.MAX_COMBAT_COOLDOWN_SECONDS * 2.0D) / 2.0D);
    }

    private static String durationText(float seconds) {
        // A minute or more reads as minutes and padded seconds, for example 90.4 gives 1m 30s. If
        // the rounded seconds reach 60, they carry into the minutes, so 119.7 gives 2m 00s.
        if (seconds >= 60.0F) {
            int minutes = (int) (seconds / 60.0F);
            int remaining = Math.round(seconds - minutes * 60.0F);
            if (remaining == 60) {
                minutes++;
                remaining = 0;
            }
            return String.format(Locale.ROOT, "%dm %02ds", minutes, remaining);
        }
        // Under a minute, one decimal is shown, for example 12.5s.
        return String.format(Locale.ROOT, "%.1fs", seconds);
    }

    private static double clamp(double value, double min, double max) {
        // Returns min for values below it and max for values above it.
        return Math.max(min, Math.min(max, value));
    }
}
