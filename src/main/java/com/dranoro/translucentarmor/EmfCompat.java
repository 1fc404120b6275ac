/*
 * Lets the held-item renderer stage a pose object in a static field of an optional mod and undo it
 * afterwards, all through reflection. The field and the pose constructor are looked up once,
 * lazily, and kept in a Bridge; a missing mod or a failed lookup caches null, so every later push
 * returns a sentinel. pushBipedPose must be paired with restoreBipedPose, passing back exactly
 * what push returned; the sentinel makes that restore do nothing. Reflection failures print one
 * warning and otherwise act like an absent mod.
 */
package com.dranoro.translucentarmor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import net.minecraft.client.model.player.PlayerModel;

/**
 * Optional Entity Model Features bridge for held-item rendering.
 *
 * Stages an EMFBipedPose built from a source player model in EMF's
 * AWAITING_bipedPose field and restores the previous value afterwards.
 * These helpers do nothing when EMF is absent.
 */
public final class EmfCompat {
    private static final String EMF_SUBMIT_DATA_CLASS =
            "traben.entity_model_features.models.animation.state.EMFSubmitData";
    private static final String EMF_BIPED_POSE_CLASS =
            "traben.entity_model_features.models.animation.state.EMFBipedPose";
    /**
     * A private sentinel rather than null, because null can be a real previous field value that
     * must still be written back.
     */
    private static final Object UNCHANGED = new Object();

    private static volatile Bridge bridge;
    /**
     * Set only after bridge is assigned, and both are volatile, so a thread that sees true also
     * sees the final bridge, including a cached null.
     */
    private static volatile boolean initialized;
    private static volatile boolean warned;

    private EmfCompat() {
    }

    /**
     * Stages the source player's pose and returns the previous value for
     * restoration.
     */
    public static Object pushBipedPose(PlayerModel sourceModel) {
        Bridge emf = bridge();

        if (emf == null || sourceModel == null)
            return UNCHANGED;

        return emf.push(sourceModel);
    }

    public static void restoreBipedPose(Object previousPose) {
        if (previousPose == UNCHANGED)
            return;

        // Reads the field directly instead of calling bridge(), because any value other than
        // UNCHANGED came from a push that already initialized it.
        Bridge emf = bridge;

        if (emf != null)
            emf.restore(previousPose);
    }

    /**
     * Double-checked on the initialized flag rather than on bridge, so a null result is cached and
     * the class lookup is not retried on every call.
     */
    private static Bridge bridge() {
        if (initialized)
            return bridge;

        synchronized (EmfCompat.class) {
            if (initialized)
                return bridge;

            bridge = createBridge();
            initialized = true;

            return bridge;
        }
    }

    private static Bridge createBridge() {
        try {
            ClassLoader loader = EmfCompat.class.getClassLoader();
            // Passing false loads the class without running its static initializers.
            Class<?> emfSubmitDataClass = Class.forName(EMF_SUBMIT_DATA_CLASS, false, loader);
            Class<?> bipedPoseClass = Class.forName(EMF_BIPED_POSE_CLASS, false, loader);
            // getField finds only public fields; get(null) and set(null) later mean the field is
            // static.
            Field awaitingPose = emfSubmitDataClass.getField("AWAITING_bipedPose");
            Constructor<?> poseFactory = findBipedPoseConstructor(bipedPoseClass);

            // No suitable constructor is treated like an absent mod and logs nothing.
            if (poseFactory == null)
                return null;

            awaitingPose.setAccessible(true);
            poseFactory.setAccessible(true);

            return new Bridge(awaitingPose, poseFactory);
        } catch (ClassNotFoundException ignored) {
            // Normal case when EMF is not installed.
            return null;
        } catch (ReflectiveOperationException | LinkageError exception) {
            warn(exception);
            return null;
        }
    }

    private static Constructor<?> findBipedPoseConstructor(Class<?> poseClass) {
        for (Constructor<?> constructor : poseClass.getDeclaredConstructors()) {
            Class<?>[] parameters = constructor.getParameterTypes();
            // Accepts a constructor whose single parameter is PlayerModel or a supertype, so a
            // PlayerModel can be passed to it.
            if (parameters.length == 1
                    && parameters[0].isAssignableFrom(PlayerModel.class))
                return constructor;
        }

        return null;
    }

    private static void warn(Throwable throwable) {
        // Only the first failure is printed; later failures are silently swallowed by their
        // callers.
        if (warned)
            return;

        warned = true;
        System.err.println(
                "David's Skin Over Armor: EMF pose bridge failed: " + throwable);
    }

    private record Bridge(Field awaitingPose, Constructor<?> poseFactory) {
        private Object push(PlayerModel sourceModel) {
            try {
                // Reads the old value before writing, so the caller can hand it back to restore;
                // if any step throws, UNCHANGED is returned and the matching restore does nothing.
                Object previousPose = awaitingPose.get(null);
                Object stagedPose = poseFactory.newInstance(sourceModel);
                awaitingPose.set(null, stagedPose);

                return previousPose;
            } catch (ReflectiveOperationException | LinkageError exception) {
                warn(exception);
                return UNCHANGED;
            }
        }

        private void restore(Object previousPose) {
            try {
                awaitingPose.set(null, previousPose);
            } catch (ReflectiveOperationException | LinkageError exception) {
                warn(exception);
            }
        }
    }
}
