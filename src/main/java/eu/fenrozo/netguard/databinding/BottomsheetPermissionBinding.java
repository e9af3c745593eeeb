/*
 * Holds the views of the permission bottom sheet: two buttons, a title card with icon and title
 * text, and a permission text. inflate builds the layout and passes its root to bind, which
 * resolves each required child in turn and returns the binding only when all six are found.
 */
package eu.fenrozo.netguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.shortc.adfree.adblocker.R;

public final class BottomsheetPermissionBinding {
  private final ConstraintLayout rootView;

  /**
   * Public final fields are set once in the constructor, so they stay the same for as long as the
   * binding is held.
   */
  public final Button btAllow;

  public final Button btCancel;

  public final CardView cvTitle;

  public final ImageView ivTitleIcon;

  public final TextView tvPermission;

  public final TextView tvTitle;

  private BottomsheetPermissionBinding(ConstraintLayout rootView, Button btAllow,
      Button btCancel, CardView cvTitle, ImageView ivTitleIcon,
      TextView tvPermission, TextView tvTitle) {
    this.rootView = rootView;
    this.btAllow = btAllow;
    this.btCancel = btCancel;
    this.cvTitle = cvTitle;
    this.ivTitleIcon = ivTitleIcon;
    this.tvPermission = tvPermission;
    this.tvTitle = tvTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BottomsheetPermissionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching is done
    // afterwards with addView when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottomsheet_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomsheetPermissionBinding bind(View rootView) {
    int id;
    // Lookups run in a fixed order and id always holds the one being searched, so if both buttons
    // are missing the message names bt_allow, the first checked.
    missingId: {
      id = R.id.bt_allow;
      Button btAllow = ViewBindings.findChildViewById(rootView, id);
      if (btAllow == null) {
        break missingId;
      }

      id = R.id.bt_cancel;
      Button btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.cv_title;
      CardView cvTitle = ViewBindings.findChildViewById(rootView, id);
      if (cvTitle == null) {
        break missingId;
      }

      id = R.id.iv_title_icon;
      ImageView ivTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleIcon == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new BottomsheetPermissionBinding((ConstraintLayout) rootView, btAllow, btCancel,
          cvTitle, ivTitleIcon, tvPermission, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
