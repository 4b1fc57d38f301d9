/*
 * Wraps a layout whose root is a camera PreviewView, exposing that one view both through getRoot
 * and as previewView, and builds it in one step through inflate.
 */
package com.dalvenix.libraries.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

public final class FragmentImageCaptureBinding implements ViewBinding {
    public final PreviewView rootView;

    public final PreviewView previewView;

    public FragmentImageCaptureBinding(final PreviewView rootView, final PreviewView previewView) {
        this.rootView = rootView;
        this.previewView = previewView;
    }

    /**
     * Inflates without attaching, so parent only supplies layout params, then adds the root itself
     * when asked; passing true for attachToParent needs a non-null parent.
     */
    public static FragmentImageCaptureBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
            final boolean attachToParent) {
        final View root = inflater.inflate(2131558629, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        if (root == null) {
            throw new NullPointerException("rootView");
        }

        // The layout's root is the preview itself
        PreviewView previewView = (PreviewView) root;
        return new FragmentImageCaptureBinding(previewView, previewView);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
