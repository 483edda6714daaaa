/*
 * Wraps one object and implements several callback interfaces by casting that object to the type
 * each method expects and handing it to a static helper on that type. Every method except
 * getTarget casts, so on a given instance only the methods whose expected type matches the wrapped
 * object can succeed; the others throw ClassCastException. getTarget returns the object without
 * casting or looking at its argument.
 */
package com.telbelia.photovideomaker;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.RequirementsWatcher;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;

public final /* synthetic */ class ForwardingAdapter implements InstanceFactory, ObjectFunction, SynchronizationGuard.CriticalSection, RequirementsWatcher.Listener, DrmSessionManagerProvider, TrackSelectionUtil.AdaptiveTrackSelectionFactory {
    public final /* synthetic */ Object target;

    public /* synthetic */ ForwardingAdapter(Object target) {
        this.target = target;
    }

    @Override // com.google.android.exoplayer2.drm.DrmSessionManagerProvider
    public final DrmSessionManager get(MediaItem mediaItem) {
        // Passes the wrapped DrmSessionManager and the media item to the DashMediaSource factory
        // helper and returns whatever manager it gives back.
        return com.google.android.exoplayer2.source.dash.DashMediaSource.Factory.OooO00o((DrmSessionManager) this.target, mediaItem);
    }

    @Override // com.google.android.exoplayer2.scheduler.RequirementsWatcher.Listener
    public final void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int notMetRequirements) {
        // Forwards the watcher and its unmet-requirements flags, together with the wrapped
        // DownloadManager, to that class's static helper.
        DownloadManager.OooO00o((DownloadManager) this.target, requirementsWatcher, notMetRequirements);
    }

    @Override // com.google.android.exoplayer2.trackselection.TrackSelectionUtil.AdaptiveTrackSelectionFactory
    public final ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        // Target must be a RandomTrackSelection.Factory; the definition is handed on with it and
        // the helper's selection is returned.
        return com.google.android.exoplayer2.trackselection.RandomTrackSelection.Factory.OooO00o((RandomTrackSelection.Factory) this.target, definition);
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        // Runs the WorkInitializer helper inside the guard's critical section and returns its
        // result.
        return WorkInitializer.OooO00o((WorkInitializer) this.target);
    }

    /**
     * input must be a TransformInput and target an ItemTransformer, or the casts throw.
     */
    @Override // ObjectFunction
    public final Object apply(Object input) {
        return ItemTransformer.transform((ItemTransformer) this.target, (TransformInput) input);
    }

    @Override // InstanceFactory
    public final Object getTarget(InstanceContainer container) {
        // The container is ignored; the wrapped object is returned as given.
        return this.target;
    }
}
