package com.telbelia.photovideomaker;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * The children a ContainerDrawable chooses from; only the first childCount slots are used. A copy
 * starts with the same children as its original.
 */
public abstract class ContainerState extends Drawable.ConstantState {
    public final ContainerDrawable owner;
    public Drawable[] children;
    public int childCount;

    public ContainerState(ContainerState orig, ContainerDrawable owner, Resources res) {
        this.owner = owner;
        if (orig != null) {
            children = orig.children.clone();
            childCount = orig.childCount;
        } else {
            children = new Drawable[10];
        }
    }

    public Drawable getChild(int index) {
        return children[index];
    }

    public void mutate() {
        for (int i = 0; i < childCount; i++) {
            if (children[i] != null) {
                children[i].mutate();
            }
        }
    }

    @Override
    public int getChangingConfigurations() {
        return 0;
    }
}
