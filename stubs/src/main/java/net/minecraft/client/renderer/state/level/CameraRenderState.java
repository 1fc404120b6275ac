// Stand-in for Minecraft's CameraRenderState: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {
}
