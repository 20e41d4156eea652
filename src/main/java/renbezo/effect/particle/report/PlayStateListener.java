package renbezo.effect.particle.report;

/** Told when a named video element of a scene starts or pauses playing. */
public interface PlayStateListener {
    void onPlay(String name);

    void onPause(String name);
}
