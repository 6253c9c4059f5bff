/*
 * What an export makes: sequences of items, how their audio is mixed and the effects on the
 * whole. It is its own builder: build and toBuilder both return a copy.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class CompositionSpec {
    public Collection sequences = FixedList.EMPTY;
    public MixerSettings mixer = MixerSettings.DEFAULT;
    public EffectChain effects = EffectChain.NONE;

    public CompositionSpec build() {
        CompositionSpec copy = new CompositionSpec();
        copy.sequences = sequences;
        copy.mixer = mixer;
        copy.effects = effects;
        return copy;
    }

    public CompositionSpec toBuilder() {
        return build();
    }

    public void setSequences(List sequences) {
        this.sequences = FixedList.copyOf(sequences);
    }
}
