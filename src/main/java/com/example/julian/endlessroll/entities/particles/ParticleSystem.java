/*
 * Keeps sources and live particles in copy-on-write lists; update asks each source for this
 * frame's particles, ages the existing ones, and drops sources and particles that report they are
 * done.
 */
package com.example.julian.endlessroll.entities.particles;

import com.example.julian.endlessroll.main.game.Timer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the particle sources and the particles they emitted.
 */
public class ParticleSystem {

    private List<ParticleSource> sources = new CopyOnWriteArrayList<>();
    private List<Particle> particles = new CopyOnWriteArrayList<>();

    public void addSource(ParticleSource source) {
        sources.add(source);
    }

    // Emits new particles, then moves and ages all of them
    public void update(Timer timer) {
        float frameTime = timer.getFrameTime();
        // New particles are gathered separately and appended only after the aging loop, so they
        // are not moved in the frame they appear.
        List<Particle> emitted = new ArrayList<>();
        for (ParticleSource source : sources) {
            // Removing while iterating works because copy-on-write iterators walk a snapshot.
            if (!source.emit(frameTime, emitted)) sources.remove(source);
        }
        for (Particle particle : particles) {
            if (!particle.update(frameTime)) particles.remove(particle);
        }
        particles.addAll(emitted);
    }

    public void deleteAllSources() {
        sources.clear();
    }

    public void deactivateAllParticles() {
        particles.clear();
    }

    public List<Particle> getParticles() {
        return particles;
    }
}
