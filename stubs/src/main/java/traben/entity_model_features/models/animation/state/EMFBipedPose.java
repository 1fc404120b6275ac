// Stand-in for the EMF model mod's EMFBipedPose: only what the mod and the stand-in game use.
package traben.entity_model_features.models.animation.state;

import net.minecraft.client.model.HumanoidModel;

/** A biped model's pose, staged for a submit. */
public final class EMFBipedPose {
    EMFBipedPose(HumanoidModel<?> model) {
    }
}
