// Stand-in for the Iris shader mod's API (IrisApi): only what the mod and the stand-in game use.
package net.irisshaders.iris.api.v0;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps which program each assigned pipeline is drawn with, and how many assignments were made. */
public final class IrisApi {
    private static final IrisApi INSTANCE = new IrisApi();

    private final Map<RenderPipeline, IrisProgram> programs = new LinkedHashMap<>();
    private int assignments;

    private IrisApi() {
    }

    public static IrisApi getInstance() {
        return INSTANCE;
    }

    public int getMinorApiRevision() {
        return 3;
    }

    public synchronized void assignPipeline(RenderPipeline pipeline, IrisProgram program) {
        this.programs.put(pipeline, program);
        this.assignments++;
    }

    /** The program assigned to the pipeline, or null. */
    public synchronized IrisProgram getProgram(RenderPipeline pipeline) {
        return this.programs.get(pipeline);
    }

    public synchronized int getAssignmentCount() {
        return this.assignments;
    }

    /** Every assigned pipeline with its program, in the order first assigned. */
    public synchronized Map<RenderPipeline, IrisProgram> getPrograms() {
        return new LinkedHashMap<>(this.programs);
    }
}
