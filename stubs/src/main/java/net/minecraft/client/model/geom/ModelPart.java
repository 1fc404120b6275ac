// Stand-in for Minecraft's ModelPart: only what the mod and the stand-in game use.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/** A part of a model: its pose, whether it is shown, and its named children. */
public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    public boolean visible = true;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(Map<String, ModelPart> children) {
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart child = this.children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public void setInitialPose(PartPose pose) {
        this.initialPose = pose;
        this.loadPose(pose);
    }

    public void loadPose(PartPose pose) {
        this.x = pose.x();
        this.y = pose.y();
        this.z = pose.z();
        this.xRot = pose.xRot();
        this.yRot = pose.yRot();
        this.zRot = pose.zRot();
    }

    /** Puts this part and its children back in their initial pose. */
    public void resetPose() {
        this.loadPose(this.initialPose);
        this.children.values().forEach(ModelPart::resetPose);
    }

    /** Adds the names of the children that are visible, and of their visible children, depth first. */
    public void addVisiblePartNames(List<String> names) {
        this.children.forEach((name, child) -> {
            if (child.visible) {
                names.add(name);
                child.addVisiblePartNames(names);
            }
        });
    }
}
