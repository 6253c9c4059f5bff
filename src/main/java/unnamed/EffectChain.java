/*
 * The audio processors and video effects applied to an item, in order.
 */
package unnamed;

import java.util.Collection;

public final class EffectChain {
    public static final EffectChain NONE = new EffectChain(FixedList.EMPTY, FixedList.EMPTY);

    public final Collection audioProcessors;
    public final Collection videoEffects;

    public EffectChain(Collection audioProcessors, Collection videoEffects) {
        this.audioProcessors = audioProcessors;
        this.videoEffects = videoEffects;
    }
}
