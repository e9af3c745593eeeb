/*
 * Binds the error bottom sheet layout: an animation view, an action button, and title and message
 * texts. inflate creates the layout from its resource and bind collects the four children, so
 * callers get either a complete binding or an exception naming the first view not found.
 */
package eu.fenrozo.netguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.shortc.adfree.adblocker.R;

public final class ErrorBottomSheetBinding {
  private final ConstraintLayout rootView;

  /**
   * Found by searching the root's children and their descendants, not the root view itself.
   */
  public final LottieAnimationView animationError;

  public final Button btAction;

  public final TextView tvErrorMessage;

  public final TextView tvTitleError;

  private ErrorBottomSheetBinding(ConstraintLayout rootView,
      LottieAnimationView animationError, Button btAction, TextView tvErrorMessage,
      TextView tvTitleError) {
    this.rootView = rootView;
    this.animationError = animationError;
    this.btAction = btAction;
    this.tvErrorMessage = tvErrorMessage;
    this.tvTitleError = tvTitleError;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ErrorBottomSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ErrorBottomSheetBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out with id still set, so the name of that id, read from the
    // root's resources, goes into the NullPointerException message.
    missingId: {
      id = R.id.animation_error;
      LottieAnimationView animationError = ViewBindings.findChildViewById(rootView, id);
      if (animationError == null) {
        break missingId;
      }

      id = R.id.bt_action;
      Button btAction = ViewBindings.findChildViewById(rootView, id);
      if (btAction == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tv_title_error;
      TextView tvTitleError = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleError == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded; the root must be a ConstraintLayout for the
      // cast to pass.
      return new ErrorBottomSheetBinding((ConstraintLayout) rootView, animationError, btAction,
          tvErrorMessage, tvTitleError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
