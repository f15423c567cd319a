/*
 * Creates a one-off particle burst by adding a particle source built from the constant's settings
 * to the given particle system.
 */
package com.example.julian.endlessroll.entities;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.particles.ParticleSource;
import com.example.julian.endlessroll.entities.particles.ParticleSystem;
import com.example.julian.endlessroll.entities.textures.TexturePack;

/**
 * Effects shown where something is destroyed.
 */
public enum DestroyEffect {

    // particles burst outwards for 100 ms and live 500 ms each
    EXPLOSION(0.001f, 500, 100, 0.3f);

    /**
     * Speed is in units per millisecond, lifetime and duration are in milliseconds, matching
     * ParticleSource's parameters.
     */
    private float speed;
    private float particleLifetime;
    private float duration;
    private float particlesPerMillisecond;

    DestroyEffect(float speed, float particleLifetime, float duration, float particlesPerMillisecond) {
        this.speed = speed;
        this.particleLifetime = particleLifetime;
        this.duration = duration;
        this.particlesPerMillisecond = particlesPerMillisecond;
    }

    public void createEffect(ParticleSystem particleSystem, TexturePack texturePack, Vector position) {
        // The position is copied so the burst stays where it began even if the entity's vector
        // changes later; spawn radius 0 starts every particle at that point, and 100 ms at 0.3 per
        // ms gives about 30 particles.
        particleSystem.addSource(new ParticleSource(new Vector(position.x, position.y), texturePack.particle,
                0, speed, particleLifetime, duration, particlesPerMillisecond));
    }
}
