/* Stand-in for the WiEngine quad particle system (see com.wiyun.engine.BaseWYObject). */
package com.wiyun.engine.particle;

public class QuadParticleSystem extends ParticleSystem {
	public QuadParticleSystem(int maxParticles) {
		super(maxParticles);
	}
}
