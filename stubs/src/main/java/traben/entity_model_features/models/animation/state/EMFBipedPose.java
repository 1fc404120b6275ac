// Stand-in for the EMF model mod's EMFBipedPose: only what the mod and the stand-in game use.
package traben.entity_model_features.models.animation.state;

import java.util.Locale;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;

/** A copy of a biped model's pose (the x, y, z rotations of head, body, arms and legs) when it was made. */
public final class EMFBipedPose {
    private final float[] head;
    private final float[] body;
    private final float[] rightArm;
    private final float[] leftArm;
    private final float[] rightLeg;
    private final float[] leftLeg;

    EMFBipedPose(HumanoidModel<?> model) {
        this.head = rotation(model.head);
        this.body = rotation(model.body);
        this.rightArm = rotation(model.rightArm);
        this.leftArm = rotation(model.leftArm);
        this.rightLeg = rotation(model.rightLeg);
        this.leftLeg = rotation(model.leftLeg);
    }

    private static float[] rotation(ModelPart part) {
        return new float[] {part.xRot, part.yRot, part.zRot};
    }

    private static String text(float[] rotation) {
        return String.format(Locale.ROOT, "(%.3f,%.3f,%.3f)", rotation[0], rotation[1], rotation[2]);
    }

    @Override
    public String toString() {
        return "head=" + text(this.head) + " body=" + text(this.body) + " right_arm=" + text(this.rightArm)
                + " left_arm=" + text(this.leftArm) + " right_leg=" + text(this.rightLeg) + " left_leg=" + text(this.leftLeg);
    }
}
