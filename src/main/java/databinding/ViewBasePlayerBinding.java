/*
 * Binds view_base_player. inflate creates the ConstraintLayout-rooted tree, and bind resolves the
 * play/pause image, the two time texts, the seek bar and the loader. The binding is the only
 * reference the caller needs to reach these five views. A missing view, or a root that is not a
 * ConstraintLayout, makes binding fail.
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

/** Binding for view_base_player: its root and the views the code looks up. */
public final class ViewBasePlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView playPauseButton;

  @NonNull
  public final FontTextView timeProgress;

  @NonNull
  public final FontTextView timeTotal;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final ProgressBar loader;

  private ViewBasePlayerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView playPauseButton, @NonNull FontTextView timeProgress, @NonNull FontTextView timeTotal, @NonNull AppCompatSeekBar seekBar, @NonNull ProgressBar loader) {
    this.rootView = rootView;
    this.playPauseButton = playPauseButton;
    this.timeProgress = timeProgress;
    this.timeTotal = timeTotal;
    this.seekBar = seekBar;
    this.loader = loader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBasePlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is false here, so the root is always passed to bind. parent still sets the root's
    // layout params, and addView then attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_base_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBasePlayerBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so it names the failing view when control reaches the throw.
    int id;
    // Five lookups run in order, and the first null breaks out. For example, if seek_bar is
    // missing, the first three views resolve, loader is not looked up, and the exception reads
    // "Missing required view with ID: " followed by seek_bar's full resource name.
    missingId: {
      id = R.id.play_pause_button;
      AppCompatImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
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

      id = R.id.seek_bar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      return new ViewBasePlayerBinding((ConstraintLayout) rootView, playPauseButton, timeProgress, timeTotal, seekBar, loader);
    }
    // getResourceName gives the id's package:type/entry name, so the message identifies the view
    // by its layout id rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
