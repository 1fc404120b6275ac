// Stand-in for Minecraft's ZombieRenderer: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.state.ZombieRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.zombie.Zombie;

public class ZombieRenderer extends HumanoidMobRenderer<Zombie, ZombieRenderState, HumanoidModel<ZombieRenderState>> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/zombie/zombie.png");

    public ZombieRenderer(EntityRendererProvider.Context context) {
        // The models are built straight from the humanoid mesh, not baked from the game's model
        // layers, and no baby model is made.
        super(context, model(CubeDeformation.NONE, 64), 0.5F);
        this.addLayer(new HumanoidArmorLayer<>(this, model(new CubeDeformation(0.5F), 32), model(new CubeDeformation(1.0F), 32)));
    }

    private static HumanoidModel<ZombieRenderState> model(CubeDeformation deformation, int textureHeight) {
        return new HumanoidModel<>(LayerDefinition.create(HumanoidModel.createMesh(deformation, 0.0F), 64, textureHeight).bakeRoot());
    }

    @Override
    public ZombieRenderState createRenderState() {
        return new ZombieRenderState();
    }

    @Override
    public Identifier getTextureLocation(ZombieRenderState state) {
        return TEXTURE;
    }
}
