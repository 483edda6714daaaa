/*
 * Drawable that shows one child from a set, picking the child whose state spec matches the
 * drawable's current state. StateListState keeps the int[][] specs next to the container's
 * children. Drawables built from the same constant state share those specs until mutate() copies
 * them. setConstantState also caches the state as stateListState, which onStateChange and mutate
 * rely on.
 */
package com.telbelia.photovideomaker;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

@SuppressLint("RestrictedAPI")
public class StatefulDrawable extends ContainerDrawable {
    public boolean mutated;
    public StateListState stateListState;

    public StatefulDrawable(StateListState stateListState, Resources res) {
        // The given state is copied and bound to this drawable, then a child is chosen for the
        // current state right away.
        setConstantState(new StateListState(stateListState, this, res));
        onStateChange(getState());
    }

    public StatefulDrawable(StateListState stateListState) {}

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public ContainerState cloneConstantState() {
        return createConstantState();
    }

    public StateListState createConstantState() {
        return new StateListState(stateListState, this, null);
    }

    @Override
    public void setConstantState(ContainerState state) {
        containerState = state;
        // A negative currentIndex means no child is selected, so nothing is re-resolved.
        if (currentIndex >= 0) {
            Drawable drawable = state.getChild(currentIndex);
            currentDrawable = drawable;
            if (drawable != null) {
                initDrawableForDisplay(drawable);
            }
        }
        lastDrawable = null;
        if (state instanceof StateListState) {
            stateListState = (StateListState) state;
        }
    }

    @Override
    public void applyTheme(Resources.Theme theme) {
        super.applyTheme(theme);
        onStateChange(getState());
    }

    @Override
    public Drawable mutate() {
        // The flag makes the copy happen only once; later calls just return this.
        if (!mutated) {
            super.mutate();
            stateListState.mutate();
            mutated = true;
        }
        return this;
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean changed = super.onStateChange(stateSet);
        // The first matching spec wins, so entry order sets priority. If none matches, the first
        // entry matching the empty wildcard set is used, and -1 is passed on if that also fails.
        int idx = stateListState.indexOfState(stateSet);
        if (idx < 0) {
            idx = stateListState.indexOfState(StateSet.WILD_CARD);
        }
        // Reports a change if either the container or the child selection changed.
        return selectChild(idx) || changed;
    }

    public static class StateListState extends ContainerState {
        public int[][] stateSets;

        public StateListState(StateListState orig, StatefulDrawable owner, Resources res) {
            super(orig, owner, res);

            if (orig != null) {
                // The specs array is shared with the original state, not copied; mutate() breaks
                // this sharing.
                stateSets = orig.stateSets;
            } else {
                // A new state starts with one null spec slot per child.
                stateSets = new int[children.length][];
            }
        }

        @Override
        public void mutate() {
            final int[][] sets = stateSets;
            final int N = stateSets.length;
            final int[][] newSets = new int[N][];
            for (int i = N - 1; i >= 0; i--) {
                // Each spec is cloned so later edits stay within this state; null specs stay null.
                newSets[i] = sets[i] != null ? sets[i].clone() : null;
            }
            stateSets = newSets;
        }

        public int indexOfState(int[] stateSet) {
            final int[][] stateSets = this.stateSets;
            final int N = childCount;
            for (int i = 0; i < N; i++) {
                if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public Drawable newDrawable() {
            return new StatefulDrawable(this, null);
        }

        @Override
        public Drawable newDrawable(Resources res) {
            return new StatefulDrawable(this, res);
        }
    }
}
