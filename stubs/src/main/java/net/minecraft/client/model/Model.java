// Stand-in for Minecraft's Model: only what the mod and the stand-in game use.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

/** A tree of parts posed from a render state of type S. */
public abstract class Model<S> {
    protected final ModelPart root;
    private final Function<Identifier, RenderType> renderType;

    protected Model(ModelPart root, Function<Identifier, RenderType> renderType) {
        this.root = root;
        this.renderType = renderType;
    }

    public final RenderType renderType(Identifier texture) {
        return this.renderType.apply(texture);
    }

    /** Poses the parts for the state; here, back to their initial pose. */
    public void setupAnim(S state) {
        this.root.resetPose();
    }

    /** The names of the parts that would be drawn: each visible part whose parents are all visible. */
    public List<String> visiblePartNames() {
        List<String> names = new ArrayList<>();
        if (this.root.visible) {
            this.root.addVisiblePartNames(names);
        }
        return names;
    }
}
