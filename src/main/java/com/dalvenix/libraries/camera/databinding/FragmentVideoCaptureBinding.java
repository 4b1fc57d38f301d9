package com.dalvenix.libraries.camera.databinding;

import android.view.View;

import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

public final class FragmentVideoCaptureBinding implements ViewBinding {
    public final PreviewView rootView;

    public final PreviewView previewView;

    public FragmentVideoCaptureBinding(final PreviewView rootView, final PreviewView previewView) {
        this.rootView = rootView;
        this.previewView = previewView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
