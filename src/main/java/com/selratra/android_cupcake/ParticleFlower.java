/*
 * Builds a short burst of star particles using the star image from the UI folder, with random
 * size, direction, acceleration and colour for each particle. make() is the factory for it, and
 * the default instance holds 900 particles.
 */
package com.selratra.android_cupcake;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;

public class ParticleFlower extends QuadParticleSystem {

    public static ParticleSystem make() {
        return new ParticleFlower();
    }

    protected ParticleFlower() {
        this(900);
    }

    protected ParticleFlower(int totalParticles) {
        super(totalParticles);

        setDuration(0.2f);
        setDirectionAngleVariance(90 , 360);
        
         setSpeedVariance(120, 10);
        setRadialAccelerationVariance(-60 , 30);
        setTangentialAccelerationVariance(30 , 30);
        setLifeVariance(2 , 1);
        setStartSizeVariance(30 , 10);
        // The emission rate is the pool size divided by particle life, so the pool fills over one
        // lifetime; for example, 900 particles and a life of 2 give 450 per second.
        float emissionRate = getMaxParticleCount() / getLife();
        setEmissionRate(emissionRate);
        setStartColorVariance(0.5f, 0.5f, 0.5f, 1f, 0.5f, 0.5f, 0.5f, 1f);
        setEndColorVariance(0.1f, 0.1f, 0.1f, 0.2f, 0.1f, 0.1f, 0.1f, 0.2f);
        setTexture(Texture2D.make(CupApplication.uiPath + "stars.png"));
    }
}
