/*
 * Picks the audio track for an ExoPlayer renderer. It scans the track groups in order, scores each
 * supported track, and keeps the best track of the first group that yields any candidate. The
 * result is a fixed selection of that one track. The class also holds one listener, which outside
 * code notifies through notifySelectionActivated once a selection becomes active.
 */
package com.tortavio.tvplayer;

import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.util.Assertions;

public class CBTrackSelector extends DefaultTrackSelector {
  /**
   * Single listener slot; while it is null, notifications are dropped.
   */
  private OnSelectionActivatedListener onSelectionActivatedListener;


  @Override
  protected Pair<ExoTrackSelection.Definition, AudioTrackScore> selectAudioTrack(
      TrackGroupArray groups,
      int[][] formatSupport,
      int rendererIndex, Parameters params, boolean enableAdaptiveTrackSelection)
      throws ExoPlaybackException {
    int selectedGroupIndex = C.INDEX_UNSET;
    int selectedTrackIndex = C.INDEX_UNSET;
    AudioTrackScore selectedTrackScore = null;
    for (int groupIndex = 0; groupIndex < groups.length; groupIndex++) {
      TrackGroup trackGroup = groups.get(groupIndex);
      int[] trackFormatSupport = formatSupport[groupIndex];
      for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
        // Only tracks that pass the support check for their format-support flags are scored; the
        // parameters' exceed-capabilities flag is passed through to that check.
        if (isSupported(trackFormatSupport[trackIndex], params.exceedRendererCapabilitiesIfNecessary)) {
          Format format = trackGroup.getFormat(trackIndex);
          AudioTrackScore trackScore = new AudioTrackScore(format, params, trackFormatSupport[trackIndex]);
          // A track outside the audio constraints still competes when
          // exceedAudioConstraintsIfNecessary is set.
          if (trackScore.isWithinConstraints
              || params.exceedAudioConstraintsIfNecessary) {
            // Only a strictly greater score replaces the current pick, so among equal scores the
            // earlier track in the group wins.
            if (selectedTrackScore == null || trackScore.compareTo(selectedTrackScore) > 0) {
              selectedGroupIndex = groupIndex;
              selectedTrackIndex = trackIndex;
              selectedTrackScore = trackScore;
            }
          }
        }
      }
      //选中后不再检查后面的轨道组，使用先出现的
      if (selectedGroupIndex != C.INDEX_UNSET) {
        // Example: group 0 has one playable track and group 1 has a higher-scoring one; the loop
        // exits after group 0, and group 1 is never scored.
        break;
      }
    }
    // If no group has a candidate, null is returned, meaning this renderer gets no audio track.
    if (selectedGroupIndex == C.INDEX_UNSET) {
      return null;
    }
    TrackGroup selectedGroup = groups.get(selectedGroupIndex);

    // Add the corresponding adaptive track, if any.
    ExoTrackSelection.Definition definition = null;
    if (!params.forceHighestSupportedBitrate && !params.forceLowestBitrate && enableAdaptiveTrackSelection) {
      int[] adaptiveTracks = {selectedTrackIndex}; // 2.14.2 keeps getAdaptiveAudioTracks private
      if (adaptiveTracks.length > 1) {
        definition = new ExoTrackSelection.Definition(selectedGroup, adaptiveTracks);
      }
    }

    // Falls back to a fixed selection of the single chosen track in the chosen group.
    if (definition == null) {
      definition = new ExoTrackSelection.Definition(selectedGroup, selectedTrackIndex);
    }

    // The score is set together with the indices, so it is non-null once the unset check above has
    // passed.
    return Pair.create(definition, Assertions.checkNotNull(selectedTrackScore));
  }


  // 2.14.2 makes onSelectionActivated(Object) final: the player calls this when a selection is activated.
  public void notifySelectionActivated() {
    // Calls the listener only if one is set; otherwise the notification is lost.
    if (onSelectionActivatedListener != null) {
      onSelectionActivatedListener.onSelectionActivated();
    }
  }

  /**
   * Replaces any earlier listener; passing null stops notifications.
   */
  public void setOnSelectionActivatedListener(OnSelectionActivatedListener onSelectionActivatedListener) {
    this.onSelectionActivatedListener = onSelectionActivatedListener;
  }


  public interface OnSelectionActivatedListener {
    public void onSelectionActivated();
  }

}
