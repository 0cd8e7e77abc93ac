/*
 * Collects the controls of the detail_player layout, a ConstraintLayout root. The controls are
 * rewind, play/pause, forward, a speed label, the elapsed and total time labels, a seek bar and a
 * loading spinner. bind finds all eight by id in a fixed order. It stops at the first missing one
 * and throws with that view's resource name, so a built binding always has all eight fields set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalrevex.jalrevex.R;
import com.jalrevex.jalrevex.support.ui.customview.FontTextView;

/** Binding for detail_player: its root and the views the code looks up. */
public final class DetailPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView rewindButton;

  @NonNull
  public final AppCompatImageView playPauseButton;

  @NonNull
  public final AppCompatImageView forwardButton;

  @NonNull
  public final FontTextView speedButton;

  @NonNull
  public final FontTextView timeProgress;

  @NonNull
  public final FontTextView timeTotal;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final ProgressBar podcastLoader;

  /**
   * Private, so a binding comes into being only through bind, after every lookup has succeeded.
   */
  private DetailPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView rewindButton, @NonNull AppCompatImageView playPauseButton, @NonNull AppCompatImageView forwardButton, @NonNull FontTextView speedButton, @NonNull FontTextView timeProgress, @NonNull FontTextView timeTotal, @NonNull AppCompatSeekBar seekBar, @NonNull ProgressBar podcastLoader) {
    this.rootView = rootView;
    this.rewindButton = rewindButton;
    this.playPauseButton = playPauseButton;
    this.forwardButton = forwardButton;
    this.speedButton = speedButton;
    this.timeProgress = timeProgress;
    this.timeTotal = timeTotal;
    this.seekBar = seekBar;
    this.podcastLoader = podcastLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the inflated root, which bind casts to ConstraintLayout.
    // parent, if given, still supplies layout params. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.detail_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPlayerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so at a break it names the view that was not found.
    // Lookups run rewind_button through podcast_loader in field order, and only the first absent
    // view is reported.
    missingId: {
      id = R.id.rewind_button;
      AppCompatImageView rewindButton = ViewBindings.findChildViewById(rootView, id);
      if (rewindButton == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      AppCompatImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.forward_button;
      AppCompatImageView forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.speed_button;
      FontTextView speedButton = ViewBindings.findChildViewById(rootView, id);
      if (speedButton == null) {
        break missingId;
      }

      id = R.id.time_progress;
      FontTextView timeProgress = ViewBindings.findChildViewById(rootView, id);
      if (timeProgress == null) {
        break missingId;
      }

      id = R.id.time_total;
      FontTextView timeTotal = ViewBindings.findChildViewById(rootView, id);
      if (timeTotal == null) {
        break missingId;
      }

      // Example: a layout that has everything but seek_bar passes the first six checks. It breaks
      // here with id = R.id.seek_bar, and the message ends in id/seek_bar.
      id = R.id.seek_bar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.podcast_loader;
      ProgressBar podcastLoader = ViewBindings.findChildViewById(rootView, id);
      if (podcastLoader == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new DetailPlayerBinding((ConstraintLayout) rootView, rewindButton, playPauseButton, forwardButton, speedButton, timeProgress, timeTotal, seekBar, podcastLoader);
    }
    // getResourceName turns the failing int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
