// Stand-in for Fabric Loader's launcher (Knot and its Mixin bootstrap): only what the mod and the stand-in game use.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * A Java agent ({@code -javaagent}) that starts Mixin with the {@code mixins} configs of every
 * {@code fabric.mod.json} on the class path, then applies them to each class the system class loader
 * defines. A config or mixin that fails stops the start or the class's loading, loudly.
 */
public final class MixinAgent implements ClassFileTransformer {
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/asm/", "com/google/", "net/fabricmc/loader/impl/launch/"};
    private static final ThreadLocal<Boolean> TRANSFORMING = ThreadLocal.withInitial(() -> false);

    private final IMixinTransformer transformer;

    private MixinAgent(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    public static void premain(String args, Instrumentation instrumentation) {
        try {
            MixinBootstrap.init();
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            for (JsonObject mod : readModJsons()) {
                for (JsonElement config : mod.has("mixins") ? mod.getAsJsonArray("mixins") : List.<JsonElement>of()) {
                    Mixins.addConfiguration(config.isJsonObject()
                            ? config.getAsJsonObject().get("config").getAsString() : config.getAsString());
                }
            }
            // Past PREINIT, or nothing applies; Mixin keeps this step to its own launchers.
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            IMixinTransformer transformer = AgentMixinService.transformerFactory.createTransformer();
            // Prepares the configs now: a bad one fails here rather than leaving later classes unmixed.
            transformer.couldTransformClass(MixinEnvironment.getCurrentEnvironment(), "net.minecraft.client.main.Main");
            instrumentation.addTransformer(new MixinAgent(transformer));
        } catch (Throwable e) {
            System.err.println("Mixin agent: could not start Mixin");
            e.printStackTrace();
            System.exit(1);
        }
    }

    /** Every {@code fabric.mod.json} on the system class path, parsed. */
    public static List<JsonObject> readModJsons() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                } catch (RuntimeException e) {
                    throw new IllegalStateException("Unreadable " + url, e);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader != ClassLoader.getSystemClassLoader() || name == null || redefined != null || TRANSFORMING.get()) {
            return null;
        }
        for (String prefix : SKIPPED) {
            if (name.startsWith(prefix)) {
                return null;
            }
        }
        TRANSFORMING.set(true);
        try {
            byte[] result = transformer.transformClass(MixinEnvironment.getCurrentEnvironment(), name.replace('/', '.'), bytes);
            return result == bytes ? null : result;
        } catch (Throwable e) {
            // The JVM would swallow this and define the class unmixed: define nothing instead.
            System.err.println("Mixin agent: could not apply mixins to " + name);
            e.printStackTrace();
            return "mixin failed".getBytes(StandardCharsets.US_ASCII);
        } finally {
            TRANSFORMING.set(false);
        }
    }
}
