/*
 * Drives a WaveView through three ObjectAnimators that the constructor builds once and plays
 * together in one AnimatorSet. The shift ratio loops from 0 to 1 forever. The water level ratio
 * rises once from 0 to 0.5 over ten seconds. The amplitude ratio swells and ebbs between 0.0001
 * and 0.05 forever. ObjectAnimator reaches each property through the view's public setter of the
 * matching name, so renaming setWaveShiftRatio, setWaterLevelRatio or setAmplitudeRatio would
 * leave that property unanimated.
 */
package com.zalleza.widget.wave;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Animates a WaveView: the waves run sideways without end, the water rises to its level once,
 * and the amplitude swells and ebbs.
 */
public class WaveHelper {

    private final WaveView waveView;
    private AnimatorSet animatorSet;

    public WaveHelper(WaveView waveView) {
        this.waveView = waveView;
        initAnimation();
    }

    public void start() {
        // This has to come before the set starts: onDraw draws no water while showWave is false,
        // so the animated ratios would change nothing on screen.
        waveView.setShowWave(true);
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    public void cancel() {
        if (animatorSet != null) {
            // end, unlike a cancel, moves the animators to their end values, so the level is left
            // at 0.5 rather than where it stopped. showWave stays true after this.
            animatorSet.end();
        }
    }

    private void initAnimation() {
        List<Animator> animators = new ArrayList<>();

        // One full cycle per second, linear. drawWave multiplies shift by 2π, so 0 to 1 is exactly
        // one wavelength, and the jump from 1 back to 0 at each repeat is invisible because sine
        // repeats every 2π.
        ObjectAnimator shift = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        shift.setRepeatCount(ValueAnimator.INFINITE);
        shift.setDuration(1000);
        shift.setInterpolator(new LinearInterpolator());
        animators.add(shift);

        // This runs once with a decelerating curve, so the water rises fast at first and settles
        // at half the height. Its first frame sets the level to 0, replacing WaveView's default of
        // 0.5.
        ObjectAnimator level = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", 0f, 0.5f);
        level.setDuration(10000);
        level.setInterpolator(new DecelerateInterpolator());
        animators.add(level);

        // REVERSE turns each 5 s pass around: 0.0001 up to 0.05, then back down. One full swell
        // and ebb takes 10 s. At 0.05 the crests reach 5% of the view height above and below
        // waterTop.
        ObjectAnimator amplitude = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", 0.0001f, 0.05f);
        amplitude.setRepeatCount(ValueAnimator.INFINITE);
        amplitude.setRepeatMode(ValueAnimator.REVERSE);
        amplitude.setDuration(5000);
        amplitude.setInterpolator(new AccelerateDecelerateInterpolator());
        animators.add(amplitude);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
    }
}
