/*
 * Shows a single drawable in an untitled, frameless dialog with a close button. Each factory
 * stores the drawable id under "image", and the keeping variant also stores "isfinish" as false.
 * onCreateView reads the image back, and onDismiss reads the flag to decide whether the host
 * activity ends. The lifecycle methods read getArguments() directly, so the fragment must be built
 * with one of the factories.
 */
package com.dordenia.baichuanim.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.mobileim.R;

/**
 * An image-only dialog. Dismissing it also finishes the host activity unless it was built with
 * newDialogFragmentKeepingActivity.
 */
public class CustomDialogFragment extends DialogFragment {
    @BindView(R.id.image)
    ImageView imageView;

    /**
     * Leaves "isfinish" unset, so onDismiss falls back to its default of true and dismissal
     * finishes the activity.
     */
    public static CustomDialogFragment newDialogFragment(@DrawableRes int imageres) {
        CustomDialogFragment fragment = new CustomDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("image", imageres);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The arguments are the same as newDialogFragment's plus isfinish=false, so dismissing leaves
     * the host activity running.
     */
    public static CustomDialogFragment newDialogFragmentKeepingActivity(@DrawableRes int imageres) {
        CustomDialogFragment fragment = new CustomDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("image", imageres);
        bundle.putBoolean("isfinish", false);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from the app's R class, while the ids used by @BindView and @OnClick
        // come from the imported library R class.
        View v = inflater.inflate(com.dordenia.baichuanim.baichuanim.R.layout.fragment_dialog, container, false);
        ButterKnife.bind(this, v);
        // ButterKnife.bind must run first, otherwise imageView is still null here.
        imageView.setImageResource(getArguments().getInt("image"));

        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature has to be requested before the dialog's content is set, and
        // DialogFragment sets that content after this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent background, so only the inflated layout shows, without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A missing flag counts as true. The check runs on every dismissal, including from the
        // close button and the back key.
        if(getArguments().getBoolean("isfinish", true)) {
            getActivity().finish();
        }
    }

    /**
     * Dismissing here goes through onDismiss, so the close button may also finish the activity.
     */
    @OnClick(R.id.close)
    void onCloseClicked() {
        dismiss();
    }
}
