/* Stand-in for the WiEngine particle system (see com.wiyun.engine.BaseWYObject): it keeps its
 * settings; no particle is drawn. */
package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;

/**
 * Ignores the direction, speed, acceleration, size and color settings and the life variance, which
 * WiEngine applies to each emitted particle.
 */
public abstract class ParticleSystem extends Node {
	private final int maxParticles;
	private float duration, life, emissionRate;
	private Texture2D texture;

	protected ParticleSystem(int maxParticles) {
		this.maxParticles = maxParticles;
	}

	public void setDuration(float d) {
		duration = d;
	}

	public void setDirectionAngleVariance(float angle, float variance) {
	}

	public void setSpeedVariance(float speed, float variance) {
	}

	public void setRadialAccelerationVariance(float accel, float variance) {
	}

	public void setTangentialAccelerationVariance(float accel, float variance) {
	}

	public void setLifeVariance(float life, float variance) {
		this.life = life;
	}

	public void setStartSizeVariance(float size, float variance) {
	}

	public int getMaxParticleCount() {
		return maxParticles;
	}

	public float getLife() {
		return life;
	}

	public void setEmissionRate(float rate) {
		emissionRate = rate;
	}

	public void setStartColorVariance(float r, float g, float b, float a, float rv, float gv, float bv, float av) {
	}

	public void setEndColorVariance(float r, float g, float b, float a, float rv, float gv, float bv, float av) {
	}

	public void setTexture(Texture2D t) {
		texture = t;
	}
}
