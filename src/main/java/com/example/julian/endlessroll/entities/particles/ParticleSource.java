package com.example.julian.endlessroll.entities.particles;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.textures.Texture;

import java.util.List;
import java.util.Random;

/**
 * Emits particles in random directions: each starts spawnRadius away from the source's position
 * and moves outwards with speed (inwards where speed is negative).
 */
public class ParticleSource {

    private static final Random RANDOM = new Random();

    private Vector position;
    private Texture texture;
    private float spawnRadius;
    private float speed;
    private float particleLifetime;
    private float remainingTime;
    private float particlesPerMillisecond;
    private float due;

    /**
     * @param duration how long the source emits in milliseconds, negative for as long as it exists
     */
    public ParticleSource(Vector position, Texture texture, float spawnRadius, float speed,
                          float particleLifetime, float duration, float particlesPerMillisecond) {
        this.position = position;
        this.texture = texture;
        this.spawnRadius = spawnRadius;
        this.speed = speed;
        this.particleLifetime = particleLifetime;
        this.remainingTime = duration;
        this.particlesPerMillisecond = particlesPerMillisecond;
    }

    // Adds the particles due in this frame; returns whether the source goes on emitting
    public boolean emit(float frameTime, List<Particle> particles) {
        due += frameTime * particlesPerMillisecond;
        for (; due >= 1; due--) {
            double angle = RANDOM.nextDouble() * 2 * Math.PI;
            float dx = (float) Math.cos(angle);
            float dy = (float) Math.sin(angle);
            particles.add(new Particle(texture,
                    new Vector(position.x + dx * spawnRadius, position.y + dy * spawnRadius),
                    new Vector(dx * speed, dy * speed), particleLifetime));
        }
        if (remainingTime < 0) return true;
        remainingTime -= frameTime;
        return remainingTime > 0;
    }
}
