// Stand-in for the Iris shader mod's API (IrisProgram): only what the mod and the stand-in game use.
package net.irisshaders.iris.api.v0;

/** The shader-pack programs a pipeline can be drawn with. */
public enum IrisProgram {
    ENTITIES,
    ENTITIES_TRANSLUCENT
}
