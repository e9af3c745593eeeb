/*
 * Wraps the YouTube player layout: inflate loads it and hands the root to bind, which looks up the
 * single YouTubePlayerView child and throws if it is absent. Callers reach the player through the
 * public field and place getRoot into their screen.
 */
package eu.fenrozo.netguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.shortc.adfree.adblocker.R;

import eu.fenrozo.netguard.youtubeplayer.player.views.YouTubePlayerView;

public final class ActivityYoutubePlayerBinding {
  private final LinearLayout rootView;

  public final YouTubePlayerView youtubePlayerView;

  private ActivityYoutubePlayerBinding(LinearLayout rootView,
      YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.youtubePlayerView = youtubePlayerView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params and is not attached
   * anywhere.
   */
  public static ActivityYoutubePlayerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityYoutubePlayerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching, when asked, is done by addView so bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_youtube_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityYoutubePlayerBinding bind(View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      return new ActivityYoutubePlayerBinding((LinearLayout) rootView, youtubePlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
