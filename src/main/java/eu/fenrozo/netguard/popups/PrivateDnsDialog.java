/*
 * Shows a title-less dialog with two buttons: one opens the system Settings screen and then
 * dismisses, the other only dismisses. The view comes from a generated binding in onCreateView,
 * while click wiring and an event-bus subscription to DnsSynced events are set up in
 * onViewCreated. The subscription is disposed in onDestroyView, so each view lifetime owns one
 * subscription. Callers create and show the dialog through the static showDialog, which forwards
 * to the companion.
 */
package eu.fenrozo.netguard.popups;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.shortc.adfree.adblocker.R;

import eu.fenrozo.netguard.data.eventbus.RxBus;
import eu.fenrozo.netguard.data.eventbus.RxEvents;
import eu.fenrozo.netguard.databinding.PopupDnsBinding;

import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

public final class PrivateDnsDialog extends DialogFragment implements View.OnClickListener {
    public static final Companion Companion = new Companion();

    /**
     * Set in onCreateView and read through getBinding, which throws while it is still null.
     */
    public PopupDnsBinding binding;
    private Disposable dnsSyncedSubscription;


    @Override
    public void onClick(View view) {
        Integer viewId;
        if (view != null) {
            viewId = Integer.valueOf(view.getId());
        } else {
            viewId = null;
        }
        // A null view, or an id matching neither button, falls through with no effect.
        if (viewId != null && viewId.intValue() == R.id.tv_setting) {
            // Settings.ACTION_SETTINGS opens the device's top-level settings screen, not a
            // specific page; the dialog closes right after launching it.
            startActivity(new Intent(Settings.ACTION_SETTINGS));
            dismiss();
        } else if (viewId != null && viewId.intValue() == R.id.tv_cancel) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogDark);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The binding is inflated first, so getBinding works for the rest of this method and in
        // onViewCreated.
        setBinding(PopupDnsBinding.inflate(layoutInflater, viewGroup, false));
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the inflated layout's own shape and corners
                // show instead of the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        getBinding().tvSetting.setOnClickListener(this);
        getBinding().tvCancel.setOnClickListener(this);
        // The subscription is stored so onDestroyView can dispose it; a recreated view subscribes
        // again.
        dnsSyncedSubscription = RxBus.INSTANCE.listen(RxEvents.DnsSynced.class).subscribe(PrivateDnsDialog::onDnsSynced);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onViewCreated having run for this view, since the field is only assigned
        // there.
        dnsSyncedSubscription.dispose();
    }

    // Reads the synced event's components without acting on them.
    private static void onDnsSynced(RxEvents.DnsSynced dnsSynced) {
        dnsSynced.component1();
        dnsSynced.component2();
    }


    public final PopupDnsBinding getBinding() {
        PopupDnsBinding popupDnsBinding = this.binding;
        if (popupDnsBinding != null) {
            return popupDnsBinding;
        }
        // Throws Kotlin's UninitializedPropertyAccessException naming the property, so the return
        // below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final void setBinding(PopupDnsBinding popupDnsBinding) {
        this.binding = popupDnsBinding;
    }

    public static void showDialog(FragmentManager fragmentManager, String tag) {
        Companion.showDialog(fragmentManager, tag);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Creates a fresh instance on each call; the tag is what the FragmentManager uses to find
         * the dialog later.
         */
        public final void showDialog(FragmentManager fragmentManager, String tag) {
            new PrivateDnsDialog().show(fragmentManager, tag);
        }
    }
}
