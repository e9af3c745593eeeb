/*
 * Binds the DNS popup layout, a LinearLayout with a cancel text and a settings text. inflate
 * builds the view and bind resolves both texts, returning the binding or throwing when either is
 * absent.
 */
package eu.fenrozo.netguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.shortc.adfree.adblocker.R;

public final class PopupDnsBinding {
  private final LinearLayout rootView;

  public final TextView tvCancel;

  public final TextView tvSetting;

  private PopupDnsBinding(LinearLayout rootView, TextView tvCancel,
      TextView tvSetting) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvSetting = tvSetting;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PopupDnsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_dns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * tv_cancel is checked before tv_setting, so when both are missing the error names tv_cancel.
   */
  public static PopupDnsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so this binding only fits layouts whose root is that
      // type.
      return new PopupDnsBinding((LinearLayout) rootView, tvCancel, tvSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
