// Stand-in for Minecraft's start (Main): the stand-in game's console, one command a line.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.terraformersmc.modmenu.gui.ModsScreen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.SplashRenderer;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.lwjgl.glfw.GLFW;

public final class Main {
    private final Minecraft minecraft;
    private final PrintStream out;
    private double mouseX;
    private double mouseY;

    public Main(Path gameDir, PrintStream out) {
        this.out = out;
        this.minecraft = new Minecraft(gameDir, out);
    }

    public static void main(String[] args) throws IOException {
        // The first argument, or "run" when there is none, is the game directory, and commands
        // come one per line from standard input. Minecraft's Main instead parses named options
        // such as --gameDir and runs the game window until it closes.
        Main game = new Main(Path.of(args.length > 0 ? args[0] : "run"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && game.run(line)) {
            System.out.flush();
        }
    }

    /** Runs one command; false after quit. A bad command prints one line and the game goes on. */
    public boolean run(String line) {
        // Each command line here replaces what Minecraft gets from its window and menus: key
        // presses, mouse clicks, drags, scrolls, resizes, and joining or leaving a world.
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "" -> {
                }
                case "quit" -> {
                    return false;
                }
                case "world" -> {
                    boolean remote = words.length > 1 && words[1].equals("remote");
                    this.minecraft.joinWorld(remote);
                    this.out.println(remote ? "joined a multiplayer server" : "joined a singleplayer world");
                }
                case "leave" -> {
                    this.minecraft.disconnect();
                    this.out.println("left the world");
                }
                case "equip" -> {
                    this.player().setItemSlot(slot(words[1]), stack(words[2], 1));
                    this.out.println("wearing " + words[2] + " on " + words[1]);
                }
                case "hold" -> {
                    InteractionHand hand = switch (words[1]) {
                        case "main" -> InteractionHand.MAIN_HAND;
                        case "off" -> InteractionHand.OFF_HAND;
                        default -> throw new IllegalArgumentException("no hand " + words[1]);
                    };
                    int count = words.length > 3 ? Integer.parseInt(words[3]) : 1;
                    this.player().setItemInHand(hand, stack(words[2], count));
                    this.out.println("holding " + count + " " + words[2] + " in the " + words[1] + " hand");
                }
                case "key" -> this.key(key(words[1]));
                case "bind" -> {
                    KeyMapping mapping = KeyMapping.get(words[1]);
                    if (mapping == null) {
                        throw new IllegalArgumentException("no key mapping " + words[1]);
                    }
                    mapping.setKey(words[2].equalsIgnoreCase("none") ? InputConstants.UNKNOWN : key(words[2]));
                    this.out.println(words[1] + " bound to " + mapping.getTranslatedKeyMessage().getString());
                }
                case "tick" -> {
                    int count = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                    for (int i = 0; i < count; i++) {
                        this.minecraft.tick();
                    }
                }
                case "attack" -> {
                    boolean attacked = this.minecraft.gameMode.attack(this.player(), new Zombie(this.minecraft.level));
                    this.out.println(attacked ? "attacked a zombie" : "the attack was cancelled");
                }
                case "hurt" -> {
                    this.player().animateHurt(0.0F);
                    this.out.println("you were hurt");
                }
                case "render" -> this.render(words.length > 1 ? words[1] : "self", words.length > 2 ? Double.parseDouble(words[2]) : 4.0D);
                case "mods" -> {
                    ModsScreen mods = new ModsScreen();
                    this.minecraft.gui.setScreen(mods);
                    this.out.println(mods.configure("translucentarmor") ? "opened the mod's settings from the mods list" : "the mod has no settings screen");
                }
                case "screen" -> this.printScreen();
                case "click" -> {
                    if (words.length == 3 && words[1].matches("-?\\d+") && words[2].matches("-?\\d+")) {
                        this.click(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                    } else {
                        AbstractWidget widget = this.widget(line.trim().substring(6), false);
                        this.click(widget.getX() + widget.getWidth() / 2.0D, widget.getY() + widget.getHeight() / 2.0D);
                    }
                }
                case "slide" -> {
                    double fraction = Double.parseDouble(words[words.length - 1]);
                    String text = line.trim().substring(6, line.trim().lastIndexOf(' '));
                    AbstractWidget slider = this.widget(text, true);
                    this.click(slider.getX() + 4 + fraction * (slider.getWidth() - 8), slider.getY() + slider.getHeight() / 2.0D);
                }
                case "drag" -> {
                    double x = Double.parseDouble(words[1]);
                    double y = Double.parseDouble(words[2]);
                    double dx = Double.parseDouble(words[3]);
                    Screen screen = this.screen();
                    // A drag is one press, a single move of dx and a release, all at once, whereas
                    // Minecraft sends a drag event for each mouse move while the button is held.
                    boolean taken = screen.mouseClicked(new MouseButtonEvent(x, y, 0), false);
                    boolean dragged = screen.mouseDragged(new MouseButtonEvent(x + dx, y, 0), dx, 0.0D);
                    screen.mouseReleased(new MouseButtonEvent(x + dx, y, 0));
                    this.mouseX = x + dx;
                    this.mouseY = y;
                    this.out.println(taken || dragged ? "dragged" : "nothing to drag there");
                }
                case "scroll" -> {
                    boolean taken = this.screen().mouseScrolled(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0.0D, Double.parseDouble(words[3]));
                    this.out.println(taken ? "scrolled" : "nothing scrolled");
                }
                case "esc" -> this.key(InputConstants.getKey(GLFW.GLFW_KEY_ESCAPE));
                case "splash" -> {
                    int count = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                    Map<String, Integer> counts = new LinkedHashMap<>();
                    for (int i = 0; i < count; i++) {
                        SplashRenderer splash = this.minecraft.getSplashManager().getSplash();
                        Integer color = splash.splash() instanceof MutableComponent mutable ? mutable.getColor() : null;
                        String text = "\"" + splash.splash().getString() + "\"" + (color == null ? "" : String.format(Locale.ROOT, " colour %06x", color));
                        counts.merge(text, 1, Integer::sum);
                    }
                    counts.forEach((text, times) -> this.out.println("splash " + text + " x" + times));
                }
                case "size" -> {
                    this.minecraft.gui.resize(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                    this.out.println("window is " + words[1] + " by " + words[2]);
                }
                default -> this.out.println("unknown command: " + words[0]);
            }
        } catch (IllegalArgumentException | IllegalStateException | IndexOutOfBoundsException exception) {
            this.out.println("cannot " + words[0] + ": " + exception.getMessage());
        }
        return true;
    }

    private LocalPlayer player() {
        if (this.minecraft.player == null) {
            throw new IllegalStateException("join a world first");
        }
        return this.minecraft.player;
    }

    private Screen screen() {
        if (this.minecraft.gui.screen() == null) {
            throw new IllegalStateException("no screen is open");
        }
        return this.minecraft.gui.screen();
    }

    private static EquipmentSlot slot(String name) {
        return switch (name) {
            case "head" -> EquipmentSlot.HEAD;
            case "chest" -> EquipmentSlot.CHEST;
            case "legs" -> EquipmentSlot.LEGS;
            case "feet" -> EquipmentSlot.FEET;
            default -> throw new IllegalArgumentException("no slot " + name);
        };
    }

    private static ItemStack stack(String name, int count) {
        if (name.equals("none")) {
            return ItemStack.EMPTY;
        }
        Item item = Items.byName(name);
        if (item == null) {
            throw new IllegalArgumentException("no item " + name);
        }
        return new ItemStack(item, count);
    }

    private static InputConstants.Key key(String name) {
        InputConstants.Key key = InputConstants.getKey(name);
        if (key == null) {
            throw new IllegalArgumentException("no key " + name);
        }
        return key;
    }

    /** With a screen open the screen takes the key; otherwise every key mapping bound to it counts a click. */
    private void key(InputConstants.Key key) {
        Screen screen = this.minecraft.gui.screen();
        if (screen != null) {
            screen.keyPressed(key.getValue());
        } else {
            KeyMapping.click(key);
        }
        this.out.println("pressed " + key.getDisplayName().getString());
    }

    private void click(double x, double y) {
        Screen screen = this.screen();
        this.mouseX = x;
        this.mouseY = y;
        String before = describe(screen, x, y);
        // Press and release are sent straight after each other, with no frames or ticks in between
        // as there would be in the game.
        boolean taken = screen.mouseClicked(new MouseButtonEvent(x, y, 0), false);
        screen.mouseReleased(new MouseButtonEvent(x, y, 0));
        this.out.println(taken ? "clicked " + before : String.format(Locale.ROOT, "nothing to click at %.0f,%.0f", x, y));
    }

    private static String describe(Screen screen, double x, double y) {
        for (GuiEventListener child : screen.children()) {
            if (child instanceof AbstractWidget widget && widget.visible && widget.isMouseOver(x, y)) {
                return "\"" + widget.getMessage().getString() + "\"";
            }
        }
        return String.format(Locale.ROOT, "%.0f,%.0f", x, y);
    }

    private AbstractWidget widget(String text, boolean slider) {
        for (GuiEventListener child : this.screen().children()) {
            if (child instanceof AbstractWidget widget && widget.visible && widget.getMessage().getString().startsWith(text)
                    && (!slider || widget instanceof AbstractSliderButton)) {
                return widget;
            }
        }
        throw new IllegalArgumentException("no visible " + (slider ? "slider" : "widget") + " \"" + text + "\"");
    }

    private void printScreen() {
        Screen screen = this.minecraft.gui.screen();
        if (screen == null) {
            this.out.println("no screen is open");
            return;
        }
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, (int) this.mouseX, (int) this.mouseY, 1.0F);
        this.out.println("screen \"" + screen.getTitle().getString() + "\" " + screen.getClass().getSimpleName());
        graphics.lines().forEach(this.out::println);
        for (GuiEventListener child : screen.children()) {
            if (child instanceof AbstractWidget widget) {
                this.out.printf(Locale.ROOT, "widget \"%s\" at %d,%d size %dx%d active=%s visible=%s tooltip=%s%n",
                        widget.getMessage().getString(), widget.getX(), widget.getY(), widget.getWidth(), widget.getHeight(),
                        widget.active, widget.visible, widget.getTooltip() == null ? "-" : "\"" + widget.getTooltip().message().getString() + "\"");
            }
        }
    }

    /** The entity wears and holds what the local player does, DISTANCE blocks from the camera. */
    private void render(String who, double distance) {
        LivingEntity player = this.player();
        LivingEntity entity = switch (who) {
            case "self" -> player;
            case "other" -> {
                GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Alex".getBytes()), "Alex");
                yield new RemotePlayer(this.minecraft.level, profile, this.minecraft.getSkinManager().createLookup(profile, false).get());
            }
            case "zombie" -> new Zombie(this.minecraft.level);
            default -> throw new IllegalArgumentException("render self, other or zombie");
        };
        if (entity != player) {
            for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
                entity.setItemSlot(slot, player.getItemBySlot(slot).copy());
            }
            entity.setItemInHand(InteractionHand.MAIN_HAND, player.getItemInHand(InteractionHand.MAIN_HAND).copy());
            entity.setItemInHand(InteractionHand.OFF_HAND, player.getItemInHand(InteractionHand.OFF_HAND).copy());
        }
        entity.setPos(0.0D, 0.0D, distance);
        EntityRenderDispatcher dispatcher = this.minecraft.getEntityRenderDispatcher();
        SubmitNodeStorage storage = new SubmitNodeStorage();
        dispatcher.submit(dispatcher.extractEntity(entity, 1.0F), new PoseStack(), storage);
        this.out.println("render " + who + String.format(Locale.ROOT, " at %.1f blocks", distance));
        storage.lines().forEach(this.out::println);
    }
}
