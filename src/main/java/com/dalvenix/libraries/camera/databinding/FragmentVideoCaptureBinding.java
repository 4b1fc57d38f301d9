/*
 * Binds a video-capture layout whose root is a PreviewView, kept as both rootView and previewView
 * so that getRoot and previewView return the same object.
 */
package com.dalvenix.libraries.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.libraries.camera.R;

public final class FragmentVideoCaptureBinding implements ViewBinding {
    public final PreviewView rootView;

    public final PreviewView previewView;

    public FragmentVideoCaptureBinding(final PreviewView rootView, final PreviewView previewView) {
        this.rootView = rootView;
        this.previewView = previewView;
    }

    public static FragmentVideoCaptureBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
            final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.fragment_video_capture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast throws ClassCastException if the layout root is not a PreviewView; with
        // attachToParent true, a null parent fails earlier, at addView.
        PreviewView previewView = (PreviewView) root;
        return new FragmentVideoCaptureBinding(previewView, previewView);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
