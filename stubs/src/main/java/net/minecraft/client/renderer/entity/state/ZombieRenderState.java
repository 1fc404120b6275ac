// Stand-in for Minecraft's ZombieRenderState: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.entity.state;

public class ZombieRenderState extends HumanoidRenderState {
}
