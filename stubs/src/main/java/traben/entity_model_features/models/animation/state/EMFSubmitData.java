// Stand-in for the EMF model mod's EMFSubmitData: only what the mod and the stand-in game use.
package traben.entity_model_features.models.animation.state;

/** The biped pose staged for the next model submit, or null. */
public final class EMFSubmitData {
    public static EMFBipedPose AWAITING_bipedPose;

    private EMFSubmitData() {
    }
}
