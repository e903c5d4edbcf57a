// Stand-in for FML's FMLEnvironment: the host runs the client and its server in one process.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;
}
